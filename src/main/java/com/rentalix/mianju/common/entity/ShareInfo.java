/*
 * Carries the text, image, link and share app ids of one share between Android components as a
 * Parcelable. The fields are written and read back one by one in a single fixed order.
 */
package com.rentalix.mianju.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share shows (title, body, image, link), plus the share app ids a link may override.
 */
public class ShareInfo implements Parcelable {
    public String title;
    public String body;
    public String imgurl;
    public String url;
    public String wx_shareappid;
    public String wx_shareapp_key;
    public String qq_shareappid;
    public String qq_shareapp_key;

    public ShareInfo() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. Every field is a
     * String, so a swapped pair would quietly land in the wrong fields rather than fail.
     */
    protected ShareInfo(Parcel in) {
        title = in.readString();
        body = in.readString();
        imgurl = in.readString();
        url = in.readString();
        wx_shareappid = in.readString();
        wx_shareapp_key = in.readString();
        qq_shareappid = in.readString();
        qq_shareapp_key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(imgurl);
        dest.writeString(url);
        dest.writeString(wx_shareappid);
        dest.writeString(wx_shareapp_key);
        dest.writeString(qq_shareappid);
        dest.writeString(qq_shareapp_key);
    }

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable to rebuild the object from a Parcel and to make typed arrays of it.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
