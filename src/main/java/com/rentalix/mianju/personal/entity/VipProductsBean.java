/*
 * Carries one VIP product between screens as a Parcelable. The Parcel constructor reads the six
 * fields back in exactly the order writeToParcel writes them, and CREATOR is what Android uses to
 * rebuild the object from a Parcel.
 */
package com.rentalix.mianju.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One VIP product: its name, icon, privileges (hint; the first is the headline), card colours
 * (background_s to background_e) and how long it lasts (validity).
 */
public class VipProductsBean implements Parcelable {
    public String name_next;
    public String url;
    public List<String> hint = new ArrayList<>();
    public String background_s;
    public String background_e;
    public String validity;

    /**
     * Leaves hint as an empty list until something fills it.
     */
    public VipProductsBean() {
    }

    /**
     * The reads must follow writeToParcel's order. If a null list was written, hint comes back as
     * null instead of the default empty list.
     */
    protected VipProductsBean(Parcel in) {
        name_next = in.readString();
        url = in.readString();
        hint = in.createStringArrayList();
        background_s = in.readString();
        background_e = in.readString();
        validity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name_next);
        dest.writeString(url);
        dest.writeStringList(hint);
        dest.writeString(background_s);
        dest.writeString(background_e);
        dest.writeString(validity);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<VipProductsBean> CREATOR = new Creator<VipProductsBean>() {
        @Override
        public VipProductsBean createFromParcel(Parcel in) {
            return new VipProductsBean(in);
        }

        @Override
        public VipProductsBean[] newArray(int size) {
            return new VipProductsBean[size];
        }
    };
}
