package com.rentalix.mianju.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.rentalix.mianju.common.entity.ShareInfo;
import com.rentalix.mianju.home.params.OtherUserInfoReqParam;
import com.rentalix.mianju.home.params.UserTrendsReqParam;

import java.util.List;

/**
 * One post (trend) of a user, as the post lists show it (item type 1).
 */
public class TrendsModel implements MultiItemEntity {

    public String userid;
    public String trendid;
    public String nickname;
    public String smallheadpho;
    /** "1" man, "2" woman. */
    public String gender;
    public String age;
    public String verify;
    public String title;
    /** Seconds since the epoch. */
    public String dateline;
    /** Likes. */
    public String evaluationok;
    /** "Y" when the signed-in user liked it. */
    public String is_up;
    public String isfollow;
    /** "Y" while it must be unlocked. */
    public String islock;
    public String isvideo;
    public String lockhint;
    /** Review: "0" pending, "1" passed, "2" refused (reason says why). */
    public String status;
    public String reason;
    public int is_say_hello_gift;
    public ShareInfo share;
    public List<PicturesBean> pictures;
    public List<UserTrendsReqParam.UserBean> recomm_user;
    /** pictures and share as JSON, filled after parsing. */
    public String picturesJson;
    public String shareJson;

    /**
     * The multi-type adapter picks the row layout from this. 1 is the post row, and setItemType
     * switches the same object to another layout.
     */
    private int itemType = 1;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The poster as a user profile (JSON), for the user cache.
     */
    public String convertToOtherUserInfo() {
        // Only fields the post shares with a profile are copied. The rest of the profile keeps its
        // defaults.
        OtherUserInfoReqParam info = new OtherUserInfoReqParam();
        info.userid = userid;
        info.nickname = nickname;
        // The small head photo is stored as headpho, so the cached profile carries the small size.
        info.headpho = smallheadpho;
        // The "1"/"2" gender code passes through unchanged as sex.
        info.sex = gender;
        info.age = age;
        info.verify = verify;
        info.isfollow = isfollow;
        return new Gson().toJson(info);
    }

    /** A picture or video of the post. */
    public static class PicturesBean implements Parcelable {
        public String url;
        /** Cover picture of a video. */
        public String converurl;
        /** "1" for a video. */
        public String isvideo;

        public PicturesBean() {
        }

        /**
         * Same order as writeToParcel: url, converurl, isvideo.
         */
        protected PicturesBean(Parcel in) {
            url = in.readString();
            converurl = in.readString();
            isvideo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(converurl);
            dest.writeString(isvideo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PicturesBean> CREATOR = new Creator<PicturesBean>() {
            @Override
            public PicturesBean createFromParcel(Parcel in) {
                return new PicturesBean(in);
            }

            @Override
            public PicturesBean[] newArray(int size) {
                return new PicturesBean[size];
            }
        };
    }
}
