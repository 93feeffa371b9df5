/*
 * Carries three text values between screens as a Parcelable: the friendliness value, a title and a
 * coin figure. The Parcel constructor reads the strings in the order writeToParcel writes them:
 * friendly, then friendtitle, then goldcoin. CREATOR rebuilds instances on the receiving side.
 * Changing the order in only one of the two places would swap the values.
 */
package com.rentalix.mianju.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The friendliness between the signed-in user and another user.
 */
public class FriendInfo implements Parcelable {
    /** Friendliness value, e.g. "12.5"; "0.0" when there is none. */
    public String friendly;
    public String friendtitle;
    public String goldcoin;

    public FriendInfo() {
    }

    protected FriendInfo(Parcel in) {
        friendly = in.readString();
        friendtitle = in.readString();
        goldcoin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendly);
        dest.writeString(friendtitle);
        dest.writeString(goldcoin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel in) {
            return new FriendInfo(in);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };
}
