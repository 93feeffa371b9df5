/*
 * Carries another user's profile between screens as an Android Parcelable, and as a Gson-mapped
 * object when it is a request or an answer. A Parcel holds no field names, so the Parcel
 * constructor and writeToParcel must handle the same fields in the same order and with the same
 * kinds: strings, two ints, a string array and three nested Parcelables. CREATOR is how Android
 * rebuilds the object from a Parcel through that constructor. The public no-argument constructor
 * makes an empty object for a caller to fill in as a request.
 */
package com.rentalix.mianju.home.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.rentalix.mianju.common.entity.ShareInfo;
import com.rentalix.mianju.home.entity.FriendInfo;
import com.rentalix.mianju.personal.model.PersonalListBean;

/**
 * Another user's profile. As a request it names the user and the parts wanted ("Y" in
 * getfriendly, getphotoheader, ...); the answer fills the rest.
 */
public class OtherUserInfoReqParam implements Parcelable {

    public String userid;
    public String getfriendly;
    public String getphotoheader;
    public String gettrendheader;
    public String gethonorheader;
    public String getgiftheader;

    public String usernum;
    public String nickname;
    public String nickname_color;
    /** "1" man, "2" woman. */
    public String sex;
    public String age;
    public String headpho;
    public String midleheadpho;
    /**
     * The answer's JSON field is "memosound" while the Java field is memoSound; Gson matches them
     * through this annotation, so renaming the field alone does not change the mapping.
     */
    @SerializedName("memosound")
    public String memoSound;
    public String memotext;
    public String verify;
    /** Real-person verification: 0 under review, 1 verified, 2 not verified. */
    public int auth_status;
    public String charmvalue;
    public String plutevalue;
    public String face_value;
    public String trendscount;
    public String photoscount;
    public String shortVideoNum;
    /** "Y" when the signed-in user blacklisted this user. */
    public String isblack;
    /** "Y" when the signed-in user follows this user. */
    public String isfollow;
    public String is_hide_all_gift;
    /**
     * An int, unlike most flags here, so it travels through writeInt/readInt; keep that pairing if
     * its type changes.
     */
    public int is_say_hello_gift;
    /** The golden house the two share, if any. */
    public String house_id;
    /**
     * Sent with writeStringArray and read back with createStringArray, which keep a null array
     * null rather than turning it into an empty one.
     */
    public String[] show_medal;
    /**
     * vipInfo, friendInfo and share go through writeParcelable and come back through
     * readParcelable with their own class's loader, so each of these three types must itself
     * implement Parcelable.
     */
    public PersonalListBean.VipInfo vipInfo;
    public FriendInfo friendInfo;
    public ShareInfo share;

    public OtherUserInfoReqParam() {
    }

    /** A gift shown on the profile. */
    public static class GiftBean {
        private String id;
        private String name;
        private String image;
        private String anim_type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getAnim_type() {
            return anim_type;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added, removed or moved
     * in one method must change the same way in the other, or every later field reads the wrong
     * data.
     */
    protected OtherUserInfoReqParam(Parcel in) {
        userid = in.readString();
        getfriendly = in.readString();
        getphotoheader = in.readString();
        gettrendheader = in.readString();
        gethonorheader = in.readString();
        getgiftheader = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        nickname_color = in.readString();
        sex = in.readString();
        age = in.readString();
        headpho = in.readString();
        midleheadpho = in.readString();
        memoSound = in.readString();
        memotext = in.readString();
        verify = in.readString();
        auth_status = in.readInt();
        charmvalue = in.readString();
        plutevalue = in.readString();
        face_value = in.readString();
        trendscount = in.readString();
        photoscount = in.readString();
        shortVideoNum = in.readString();
        isblack = in.readString();
        isfollow = in.readString();
        is_hide_all_gift = in.readString();
        is_say_hello_gift = in.readInt();
        house_id = in.readString();
        show_medal = in.createStringArray();
        vipInfo = in.readParcelable(PersonalListBean.VipInfo.class.getClassLoader());
        friendInfo = in.readParcelable(FriendInfo.class.getClassLoader());
        share = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    /**
     * Write order is the contract for the Parcel constructor; flags are passed on to the nested
     * Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(getfriendly);
        dest.writeString(getphotoheader);
        dest.writeString(gettrendheader);
        dest.writeString(gethonorheader);
        dest.writeString(getgiftheader);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(nickname_color);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(headpho);
        dest.writeString(midleheadpho);
        dest.writeString(memoSound);
        dest.writeString(memotext);
        dest.writeString(verify);
        dest.writeInt(auth_status);
        dest.writeString(charmvalue);
        dest.writeString(plutevalue);
        dest.writeString(face_value);
        dest.writeString(trendscount);
        dest.writeString(photoscount);
        dest.writeString(shortVideoNum);
        dest.writeString(isblack);
        dest.writeString(isfollow);
        dest.writeString(is_hide_all_gift);
        dest.writeInt(is_say_hello_gift);
        dest.writeString(house_id);
        dest.writeStringArray(show_medal);
        dest.writeParcelable(vipInfo, flags);
        dest.writeParcelable(friendInfo, flags);
        dest.writeParcelable(share, flags);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static CREATOR field is what Android looks up to rebuild this type from a Parcel, for
     * example when it is passed in an Intent or Bundle.
     */
    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel in) {
            return new OtherUserInfoReqParam(in);
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            return new OtherUserInfoReqParam[size];
        }
    };
}
