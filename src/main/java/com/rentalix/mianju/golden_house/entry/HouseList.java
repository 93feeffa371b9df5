/*
 * Holds the parsed golden-house list page. The top level has an error code, a message and a data
 * part. The data part gives the black-house count, the banners, the user's houses and the
 * recommended women through getters. ListBean is the only Parcelable here, so a house can travel
 * as an Intent extra. HouseInfo.DataBean extends ListBean with a product id. RecommendBean has
 * only setters and public fields.
 */
package com.rentalix.mianju.golden_house.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The golden-house list page: {errno, content, data: {black_count, banner, list, recommend}}.
 */
public class HouseList {

    public int errno;
    public String content;
    public DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Women put in the black house. */
        public int black_count;
        public List<BannerBean> banner;
        /** The user's own houses. */
        public List<ListBean> list;
        /** Women recommended for a new house. */
        public List<RecommendBean> recommend;

        public int getBlack_count() {
            return black_count;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public static class BannerBean {
            public String img;
        }

        /** One house; handed to the house screen. */
        public static class ListBean implements Parcelable {
            /**
             * The house screen treats a null id as "no house handed over" and skips drawing the
             * header.
             */
            public String id;
            public String to_user_id;
            public String user_id;
            public String girl_name;
            public String boy_name;
            public String title;
            public String desc;
            /** Days left: "0" expired, "-1" for ever. */
            public String past_time;
            public String list_bg;
            public String boy_head;
            public String girl_head;

            /**
             * A no-argument constructor next to the Parcel one, so a ListBean can be made without
             * a parcel.
             */
            public ListBean() {
            }

            /**
             * Reads the eleven strings in exactly the order writeToParcel writes them. A new field
             * must go in the same position in both, or values shift into the wrong fields.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                to_user_id = in.readString();
                user_id = in.readString();
                girl_name = in.readString();
                boy_name = in.readString();
                title = in.readString();
                desc = in.readString();
                past_time = in.readString();
                list_bg = in.readString();
                boy_head = in.readString();
                girl_head = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(to_user_id);
                dest.writeString(user_id);
                dest.writeString(girl_name);
                dest.writeString(boy_name);
                dest.writeString(title);
                dest.writeString(desc);
                dest.writeString(past_time);
                dest.writeString(list_bg);
                dest.writeString(boy_head);
                dest.writeString(girl_head);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            /**
             * Android looks up this public static field by the name CREATOR to rebuild a ListBean
             * on the receiving side, for example in getParcelableExtra.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Returns an array of the given size with every slot null. The framework fills
                    // it.
                    return new ListBean[size];
                }
            };
        }

        public static class RecommendBean {
            public String user_id;
            public String nickname;
            public String headpho;

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setHeadpho(String headpho) {
                this.headpho = headpho;
            }
        }
    }
}
