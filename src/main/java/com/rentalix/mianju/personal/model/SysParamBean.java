/*
 * Holds the app's system parameters and moves them between screens as a Parcelable. paseSysPamData
 * turns a raw answer into a bean through BaseHttpService.parseResponseResult and Gson. It returns
 * null instead of throwing, so callers test for null. The nested NearlistBean, Offical and Config
 * types each parcel their own fields, and the parent writes them after its strings in
 * writeToParcel. TopMenuBean is not parcelled and is not a field here.
 */
package com.rentalix.mianju.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;

import java.util.List;

/**
 * The app's system parameters ("data" of the sys-param answer, cached under
 * HttpApi.Setting.GET_SYS_PARAM): home tabs, speed-match icons, official accounts, support ids.
 */
public class SysParamBean implements Parcelable {

    public String video_icon;
    public String voice_icon;
    /** The start-up hint to show; empty for none. */
    public String start_show;
    /** "false" hides the video entries from women. */
    public String video_but_show;
    /** The home tabs. */
    public List<NearlistBean> nearlist;
    /**
     * Each entry's id is read through Offical.getUserId. The list is null when the answer has no
     * official_account.
     */
    public List<Offical> official_account;
    public Config config;

    public SysParamBean() {
    }

    /**
     * Reads a whole sys-param answer; null when it is empty, not a success or unreadable.
     */
    public static SysParamBean paseSysPamData(String response) {
        // A null or empty answer counts as "no parameters": it returns null rather than an error.
        if (response == null || response.isEmpty()) {
            return null;
        }
        try {
            ResponseResult result = BaseHttpService.parseResponseResult(response);
            // Only a successful answer whose data is a JSON object is parsed. For example, data
            // that is an array or null returns null here instead of reaching Gson.
            if (!result.isSuccess() || result.getJsonData() == null || !result.getJsonData().isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(result.getJsonData(), SysParamBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** A home tab: its key (sent as the list's tab), title and list style. */
    public static class NearlistBean implements Parcelable {
        public String key;
        public String title;
        public String list;

        public NearlistBean() {
        }

        protected NearlistBean(Parcel in) {
            key = in.readString();
            title = in.readString();
            list = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(title);
            dest.writeString(list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
            @Override
            public NearlistBean createFromParcel(Parcel in) {
                return new NearlistBean(in);
            }

            @Override
            public NearlistBean[] newArray(int size) {
                return new NearlistBean[size];
            }
        };
    }

    /** An official account, kept out of the user's own lists. */
    public static class Offical implements Parcelable {
        /**
         * Private, with a getter only, so outside code can read the id but not change it.
         */
        private String userId;

        public Offical() {
        }

        public String getUserId() {
            return userId;
        }

        protected Offical(Parcel in) {
            userId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Offical> CREATOR = new Creator<Offical>() {
            @Override
            public Offical createFromParcel(Parcel in) {
                return new Offical(in);
            }

            @Override
            public Offical[] newArray(int size) {
                return new Offical[size];
            }
        };
    }

    /**
     * Extra settings. customer_service_wx is its only field, and the only one it parcels.
     */
    public static class Config implements Parcelable {
        /** Customer-service WeChat ids. */
        public List<String> customer_service_wx;

        public Config() {
        }

        protected Config(Parcel in) {
            customer_service_wx = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(customer_service_wx);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }

    /** An entry of the home top menu (sent with the home list). */
    public static class TopMenuBean {
        /** Badge picture; empty for none. */
        public String mark;
        public String img;
        public String name;
        public String url;
    }

    /**
     * The reads must follow writeToParcel's order. The lists come back through the nested
     * CREATORs. config is loaded with Config's class loader so its CREATOR can be found.
     */
    protected SysParamBean(Parcel in) {
        video_icon = in.readString();
        voice_icon = in.readString();
        start_show = in.readString();
        video_but_show = in.readString();
        // A null list written by writeTypedList reads back as null, not as an empty list.
        nearlist = in.createTypedArrayList(NearlistBean.CREATOR);
        official_account = in.createTypedArrayList(Offical.CREATOR);
        config = in.readParcelable(Config.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video_icon);
        dest.writeString(voice_icon);
        dest.writeString(start_show);
        dest.writeString(video_but_show);
        dest.writeTypedList(nearlist);
        dest.writeTypedList(official_account);
        // config may be null: writeParcelable then writes a null marker that readParcelable turns
        // back into null.
        dest.writeParcelable(config, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel in) {
            return new SysParamBean(in);
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };
}
