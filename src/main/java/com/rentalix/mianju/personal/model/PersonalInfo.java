/*
 * Holds one user's profile, device identifiers, prices and balance values as public string fields
 * that Gson fills through their @SerializedName keys, and extends DBFlow's BaseModel. It is
 * Parcelable: writeToParcel writes a fixed sequence of fields, and the Parcel constructor reads
 * the same sequence back when CREATOR is asked to rebuild an instance. Only part of the fields is
 * in that sequence, so the others come back from a Parcel with their initializer values rather
 * than the values that were written. Any change to one side of the sequence has to be made at the
 * same position on the other side.
 */
package com.rentalix.mianju.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */
public class PersonalInfo extends BaseModel implements Parcelable {

    /**
     * deviceId is not in the Parcel sequence, so an instance rebuilt from a Parcel has it null
     * whatever the sender held.
     */
    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("udid")
    public String udid;
    @SerializedName("sex")
    public String sex;
    @SerializedName("imei")
    public String imei;
    @SerializedName("mac")
    public String mac;
    @SerializedName("imsi")
    public String imsi;
    @SerializedName("pwd")
    public String pwd;

    public long id;

    /**
     * From here on most fields start as empty strings, so an instance made through a constructor
     * here has them non-null until something stores null.
     */
    @SerializedName("userid")
    public String userid = "";
    @SerializedName("usersig")
    public String usersig = "";
    @SerializedName("usernum")
    public String usernum = "";
    @SerializedName("nickname")
    public String nickname = "";
    @SerializedName("birthday")
    public String birthday = "";
    @SerializedName("memotext")
    public String memoText = "";
    @SerializedName("memosound")
    public String memoSound = "";
    @SerializedName("age")
    public String age = "";
    @SerializedName("area")
    public String area = "";
    @SerializedName("interest")
    public String interest = "";
    @SerializedName("work")
    public String work = "";
    @SerializedName("height")
    public String height = "";
    @SerializedName("wc")
    public String wc = "";
    @SerializedName("headpho")
    public String headpho = "";
    /**
     * midleheadpho is left out of the Parcel sequence, which goes from headpho straight to
     * smallheadpho, so after a round trip it is back to "".
     */
    @SerializedName("midleheadpho")
    public String midleheadpho = "";
    @SerializedName("smallheadpho")
    public String smallheadpho = "";
    @SerializedName("videourl")
    public String videourl = "";
    @SerializedName("verify")
    public String verify = "";
    @SerializedName("checkheadpho")
    public String checkHeadpho = "";
    @SerializedName("checkvideourl")
    public String checkvideourl = "";
    /**
     * canvideo and canvoice default to "1" and are parcelled, so a rebuilt instance keeps the
     * sender's values.
     */
    @SerializedName("canvideo")
    public String canvideo = "1";
    @SerializedName("canvoice")
    public String canvoice = "1";

    /**
     * canxxoo and married also default to "1" but are not parcelled, so an instance rebuilt from a
     * Parcel has "1" in both.
     */
    @SerializedName("canxxoo")
    public String canxxoo = "1";
    @SerializedName("married")
    public String married = "1";
    /**
     * token has no initializer and is not parcelled, so it is null after a Parcel round trip.
     */
    @SerializedName("token")
    public String token;
    @SerializedName("videoprice")
    public String videoprice = "";
    @SerializedName("soundprice")
    public String soundprice = "";
    @SerializedName("assess")
    public String assess = "";
    @SerializedName("plutevalue")
    public String plutevalue = "";
    @SerializedName("charmvalue")
    public String charmvalue = "";
    @SerializedName("minsoundprice")
    public String minsoundprice = "";
    @SerializedName("maxsoundprice")
    public String maxsoundprice = "";
    @SerializedName("price_interval")
    public String price_interval = "";
    @SerializedName("minvideoprice")
    public String minvideoprice = "";
    @SerializedName("maxvideoprice")
    public String maxvideoprice = "";
    @SerializedName("pricedesc")
    public String pricedesc = "";
    @SerializedName("memomemotime")
    public String memomemotime = "";
    /**
     * 用户余额
     */
    @SerializedName("rechargemoney")
    public String rechargemoney = "";
    /**
     * 用户余额显示文本内容
     */
    @SerializedName("rechargemoneydesc")
    public String rechargemoneydesc = "";
    /**
     * 用户可提现余额
     */
    @SerializedName("earnedmoney")
    public String earnedmoney = "";
    /**
     * 用户可提现余额显示文本内容
     */
    @SerializedName("earnedmoneydesc")
    public String earnedmoneydesc = "";
    /**
     * 绑定qq昵称
     */
    @SerializedName("bind_qq_nickname")
    public String bind_qq_nickname = "";
    /**
     * 绑定微信昵称
     */
    @SerializedName("bind_wx_nickname")
    public String bind_wx_nickname = "";
    /**
     * 绑定推特昵称
     */
    @SerializedName("bind_twitter_nickname")
    public String bind_twitter_nickname = "";
    /**
     * 绑定谷歌昵称
     */
    @SerializedName("bind_google_nickname")
    public String bind_google_nickname = "";
    /**
     * 绑定ios fb昵称
     */
    @SerializedName("bind_facebook_nickname")
    public String bind_facebook_nickname = "";
    /* 七牛上传图像与视频数据接口 */
    public List<QiniuUploadParams> qiniuUploadParams = new ArrayList<>();

    public PersonalInfo() {
    }

    /**
     * Sets only the avatar, nickname and memo text; every other field keeps its initializer value.
     */
    public PersonalInfo(String headpho, String nickname, String memoText) {
        this.headpho = headpho;
        this.nickname = nickname;
        this.memoText = memoText;
    }

    /**
     * Reads in exactly the order writeToParcel writes, from udid to rechargemoneydesc; a mismatch
     * shifts every later value into the wrong field. Fields declared after rechargemoneydesc, such
     * as earnedmoney, the bound account nicknames and qiniuUploadParams, are not read and keep
     * their initializers.
     */
    protected PersonalInfo(Parcel in) {
        udid = in.readString();
        sex = in.readString();
        imei = in.readString();
        mac = in.readString();
        imsi = in.readString();
        pwd = in.readString();
        id = in.readLong();
        userid = in.readString();
        usersig = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        birthday = in.readString();
        memoText = in.readString();
        memoSound = in.readString();
        age = in.readString();
        area = in.readString();
        interest = in.readString();
        work = in.readString();
        height = in.readString();
        wc = in.readString();
        headpho = in.readString();
        smallheadpho = in.readString();
        videourl = in.readString();
        verify = in.readString();
        checkHeadpho = in.readString();
        checkvideourl = in.readString();
        canvideo = in.readString();
        canvoice = in.readString();
        videoprice = in.readString();
        soundprice = in.readString();
        assess = in.readString();
        plutevalue = in.readString();
        charmvalue = in.readString();
        minsoundprice = in.readString();
        maxsoundprice = in.readString();
        price_interval = in.readString();
        minvideoprice = in.readString();
        maxvideoprice = in.readString();
        pricedesc = in.readString();
        memomemotime = in.readString();
        rechargemoney = in.readString();
        rechargemoneydesc = in.readString();
    }

    /**
     * 0 means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used, so the same bytes are written in every context; the long id sits between
     * pwd and userid and must be read at that spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(udid);
        dest.writeString(sex);
        dest.writeString(imei);
        dest.writeString(mac);
        dest.writeString(imsi);
        dest.writeString(pwd);
        dest.writeLong(id);
        dest.writeString(userid);
        dest.writeString(usersig);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(birthday);
        dest.writeString(memoText);
        dest.writeString(memoSound);
        dest.writeString(age);
        dest.writeString(area);
        dest.writeString(interest);
        dest.writeString(work);
        dest.writeString(height);
        dest.writeString(wc);
        dest.writeString(headpho);
        dest.writeString(smallheadpho);
        dest.writeString(videourl);
        dest.writeString(verify);
        dest.writeString(checkHeadpho);
        dest.writeString(checkvideourl);
        dest.writeString(canvideo);
        dest.writeString(canvoice);
        dest.writeString(videoprice);
        dest.writeString(soundprice);
        dest.writeString(assess);
        dest.writeString(plutevalue);
        dest.writeString(charmvalue);
        dest.writeString(minsoundprice);
        dest.writeString(maxsoundprice);
        dest.writeString(price_interval);
        dest.writeString(minvideoprice);
        dest.writeString(maxvideoprice);
        dest.writeString(pricedesc);
        dest.writeString(memomemotime);
        dest.writeString(rechargemoney);
        dest.writeString(rechargemoneydesc);
    }

    /**
     * The Android framework finds this static field by the name CREATOR to rebuild instances and
     * typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<PersonalInfo> CREATOR = new Parcelable.Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel source) {
            return new PersonalInfo(source);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new PersonalInfo[size];
        }
    };
}
