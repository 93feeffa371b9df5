/*
 * Holds a list of picked users and can be sent whole through a Parcel. The outer object writes
 * errno, then content, then the user list as a typed list. Each DataBean writes its id, nickname
 * and picture as three strings. On reading, the outer object uses DataBean.CREATOR to rebuild each
 * user in that same order.
 */
package com.rentalix.mianju.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Users picked for charm matching: {errno, content, data: [user]}.
 */
public class RandSendUserBean implements Parcelable {

    private int errno;
    private String content;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        public String userid;
        public String nickname;
        public String headpho;

        public DataBean() {
        }

        /**
         * Reads userid, nickname and headpho in the order writeToParcel writes them.
         */
        protected DataBean(Parcel in) {
            userid = in.readString();
            nickname = in.readString();
            headpho = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userid);
            dest.writeString(nickname);
            dest.writeString(headpho);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    public RandSendUserBean() {
    }

    /**
     * Reads errno as an int and content as a string, matching the two writes that come first in
     * writeToParcel.
     */
    protected RandSendUserBean(Parcel in) {
        errno = in.readInt();
        content = in.readString();
        // A fresh list is created here because readTypedList adds into a list it is given rather
        // than returning a new one.
        data = new ArrayList<>();
        in.readTypedList(data, DataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        dest.writeString(content);
        // Writes the user count and then each DataBean through its own writeToParcel. The
        // constructor reads them back with DataBean.CREATOR.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RandSendUserBean> CREATOR = new Creator<RandSendUserBean>() {
        @Override
        public RandSendUserBean createFromParcel(Parcel in) {
            return new RandSendUserBean(in);
        }

        @Override
        public RandSendUserBean[] newArray(int size) {
            return new RandSendUserBean[size];
        }
    };
}
