/*
 * Turns the profile-page response into one bean and lets that bean cross a Parcel. parseJsonData
 * takes the menu and ticker arrays from the response's top-level object (getJsonResp) and the
 * profile values from its data object (getJsonData), copying each scalar only when its key is
 * present and non-null and handing nested objects and arrays to Gson. It also keeps the box and
 * line menus a second time as JSON text in boxmenujson and linemenujson. writeToParcel and the
 * Parcel constructor carry a fixed subset of fields in one shared order; the three lists travel as
 * JSON strings rebuilt through readJsonList, and vipInfo travels as its own Parcelable.
 */
package com.rentalix.mianju.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.rentalix.mianju.common.base.BaseHttpService;
import com.rentalix.mianju.common.base.ResponseResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面数据
 */
public class PersonalListBean extends BaseModel implements Parcelable {
    /**
     * parseJsonData never sets id, so a parsed bean has 0; it is the first value written to and
     * read from a Parcel.
     */
    public long id;
    /**
     * fansNum, followNum and friendNum are copied by parseJsonData from data keys of the same
     * names but are not parcelled, so they are null on an instance rebuilt from a Parcel.
     */
    public String fansNum;
    public String followNum;
    public String friendNum;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("telephone_pair")
    public String telephone_pair;
    @SerializedName("telephone_pair_voice")
    public String telephone_pair_voice;
    /**
     * memotext and pwd are parsed from the data object but are not in the Parcel sequence either.
     */
    public String memotext;
    public String pwd;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("videourl")
    public String videourl;
    @SerializedName("verify")
    public String verify;
    @SerializedName("hint")
    public String hint;
    @SerializedName("rechargemoney")
    public String rechargemoney;
    @SerializedName("rechargemoneydesc")
    public String rechargemoneydesc;
    @SerializedName("gopay")
    public String gopay;
    @SerializedName("goexchange")
    public String goexchange;
    @SerializedName("earnedmoney")
    public String earnedmoney;
    @SerializedName("earnedmoneydesc")
    public String earnedmoneydesc;
    @SerializedName("helps_url")
    public String helps_url;
    /**
     * JSON text of boxmenu, made at the end of parseJsonData; when boxmenu is null Gson produces
     * the text "null", not a null reference.
     */
    public String boxmenujson;
    /**
     * parseJsonData reads this object from the data key "vip_info", not "vipInfo", and Gson maps
     * it onto VipInfo's own keys.
     */
    @SerializedName("vipInfo")
    public VipInfo vipInfo;
    public String linemenujson;

    /**
     * linead, list_big_icon and show_medal are set only by parseJsonData and are not parcelled, so
     * they are null after a Parcel round trip.
     */
    public LineAd linead;
    public List<IconList> list_big_icon;
    public String[] show_medal;

    /**
     * boxmenu, linemenu and toplist come from the top-level response object, not from data, and
     * stay null after parsing when the server sends JSON null.
     */
    @SerializedName("boxmenu")
    public List<BoxmenuBean> boxmenu;
    @SerializedName("linemenu")
    public List<LinemenuBean> linemenu;

    /**
     * 聊天房顶部 藤蔓榜跑马灯
     */
    @SerializedName("toplist")
    public List<TopListBean> toplist;

    /**
     * Carried inside PersonalListBean's Parcel through writeParcelable, so it needs its own
     * Parcelable support and CREATOR.
     */
    public static class VipInfo implements Parcelable {
        /**
         * 普通vip
         */
        @SerializedName("yellow")
        public String yellow;
        /**
         * 蓝钻
         */
        @SerializedName("blue")
        public String blue;
        /**
         * 紫钻
         */
        @SerializedName("purple")
        public String purple;
        /**
         * 红钻
         */
        @SerializedName("red")
        public String red;
        /**
         * 显示新的vip标签
         */
        @SerializedName("new_vip")
        public String new_vip;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.yellow);
            dest.writeString(this.blue);
            dest.writeString(this.purple);
            dest.writeString(this.red);
            dest.writeString(this.new_vip);
        }

        public VipInfo() {
        }

        /**
         * Must read in the order writeToParcel writes: yellow, blue, purple, red, new_vip.
         */
        protected VipInfo(Parcel in) {
            this.yellow = in.readString();
            this.blue = in.readString();
            this.purple = in.readString();
            this.red = in.readString();
            this.new_vip = in.readString();
        }

        public static final Creator<VipInfo> CREATOR = new Creator<VipInfo>() {
            @Override
            public VipInfo createFromParcel(Parcel source) {
                return new VipInfo(source);
            }

            @Override
            public VipInfo[] newArray(int size) {
                return new VipInfo[size];
            }
        };
    }

    public class TopListBean {
        @SerializedName("title_1")
        public String title_1;
        @SerializedName("title_2")
        public String title_2;
        @SerializedName("content")
        public String content;
        @SerializedName("url")
        public String url;
        @SerializedName("type")
        public String type;
        @SerializedName("bg")
        public String bg;
    }

    public class LinemenuBean {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("img")
        public String img;
        @SerializedName("hint")
        public String hint;
        @SerializedName("url")
        public String url;
        @SerializedName("right_name")
        public String right_name;
        @SerializedName("right_url")
        public String right_url;
    }

    public static class BoxmenuBean {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("img")
        public String img;
        @SerializedName("hint")
        public String hint;
        @SerializedName("url")
        public String url;
        @SerializedName("location")
        public String location;
        @SerializedName("line")
        public String line;
        @SerializedName("right_name")
        public String right_name;
        @SerializedName("right_url")
        public String right_url;
    }

    /**
     * 大图片活动图标
     */
    public static class IconList {
        public String icon_img;
        public String url;
    }

    /**
     * Likewise mapped by field name, from the linead keys img and url.
     */
    public static class LineAd {
        public String img;
        public String url;
    }

    /**
     * Leaves every reference field null and id at 0; parseJsonData starts from this and fills only
     * what the response carries.
     */
    public PersonalListBean() {

    }

    public void deleteByUsernum() {
    }

    /**
     * Returns a new bean, or null when any step throws, so callers must check for null before use.
     */
    public static PersonalListBean parseJsonData(String jsonDataStr) {

        PersonalListBean personalListBean = new PersonalListBean();
        try {
            ResponseResult responseResultData = BaseHttpService.parseResponseResult(jsonDataStr);
            Gson gson = new Gson();
            JsonArray boxmenuJsonArray = null, linemenuJsonArray = null;
            JsonArray toplistJsonArray = null;
            List<BoxmenuBean> boxmenuBeanlist = new ArrayList<>();
            List<LinemenuBean> linemenuBeanlist = new ArrayList<>();
            List<TopListBean> topListBeanList = new ArrayList<>();
            // get returns null for an absent key, so boxmenu and linemenu must both be present: a
            // missing one throws and the whole parse returns null, while an explicit JSON null
            // just leaves the array null.
            if (!responseResultData.getJsonResp().get("boxmenu").isJsonNull()) {
                boxmenuJsonArray = responseResultData.getJsonResp().get("boxmenu").getAsJsonArray();
            }
            if (!responseResultData.getJsonResp().get("linemenu").isJsonNull()) {
                linemenuJsonArray = responseResultData.getJsonResp().get("linemenu").getAsJsonArray();
            }
            // toplist has its own try, so a missing key or a non-array value leaves
            // toplistJsonArray null without failing the parse.
            try {
                if (!responseResultData.getJsonResp().get("toplist").isJsonNull()) {
                    toplistJsonArray = responseResultData.getJsonResp().get("toplist").getAsJsonArray();
                }
            } catch (Exception e) {
            }

            // The data element must be a JSON object; anything else throws into the outer catch.
            JsonObject data = responseResultData.getJsonData().getAsJsonObject();
            // Gson returns null for a null JsonElement, so a JSON null menu or ticker becomes a
            // null list rather than an empty one.
            boxmenuBeanlist = gson.fromJson(boxmenuJsonArray, new TypeToken<List<BoxmenuBean>>() {
            }.getType());
            linemenuBeanlist = gson.fromJson(linemenuJsonArray, new TypeToken<List<LinemenuBean>>() {
            }.getType());
            topListBeanList = gson.fromJson(toplistJsonArray, new TypeToken<List<TopListBean>>() {
            }.getType());
            data.has("usernum");
            personalListBean.boxmenu = boxmenuBeanlist;
            personalListBean.linemenu = linemenuBeanlist;
            personalListBean.toplist = topListBeanList;
            // Each scalar is copied only when its key exists and is not JSON null, otherwise the
            // field stays null; getAsString turns a number into its text, so 12 becomes "12",
            // while an object value throws and nulls the whole result.
            if (data.has("usernum") && !data.get("usernum").isJsonNull()) {
                personalListBean.usernum = data.get("usernum").getAsString();
            }
            if (data.has("nickname") && !data.get("nickname").isJsonNull()) {
                personalListBean.nickname = data.get("nickname").getAsString();
            }
            if (data.has("telephone_pair") && !data.get("telephone_pair").isJsonNull()) {
                personalListBean.telephone_pair = data.get("telephone_pair").getAsString();
            }
            if (data.has("telephone_pair_voice") && !data.get("telephone_pair_voice").isJsonNull()) {
                personalListBean.telephone_pair_voice = data.get("telephone_pair_voice").getAsString();
            }
            if (data.has("memotext") && !data.get("memotext").isJsonNull()) {
                personalListBean.memotext = data.get("memotext").getAsString();
            }
            if (data.has("pwd") && !data.get("pwd").isJsonNull()) {
                personalListBean.pwd = data.get("pwd").getAsString();
            }
            if (data.has("verify") && !data.get("verify").isJsonNull()) {
                personalListBean.verify = data.get("verify").getAsString();
            }
            if (data.has("headpho") && !data.get("headpho").isJsonNull()) {
                personalListBean.headpho = data.get("headpho").getAsString();
            }
            if (data.has("videourl") && !data.get("videourl").isJsonNull()) {
                personalListBean.videourl = data.get("videourl").getAsString();
            }
            if (data.has("hint") && !data.get("hint").isJsonNull()) {
                personalListBean.hint = data.get("hint").getAsString();
            }
            if (data.has("rechargemoney") && !data.get("rechargemoney").isJsonNull()) {
                personalListBean.rechargemoney = data.get("rechargemoney").getAsString();
            }
            if (data.has("rechargemoneydesc") && !data.get("rechargemoneydesc").isJsonNull()) {
                personalListBean.rechargemoneydesc = data.get("rechargemoneydesc").getAsString();
            }
            if (data.has("earnedmoney") && !data.get("earnedmoney").isJsonNull()) {
                personalListBean.earnedmoney = data.get("earnedmoney").getAsString();
            }
            if (data.has("fansNum") && !data.get("fansNum").isJsonNull()) {
                personalListBean.fansNum = data.get("fansNum").getAsString();
            }
            if (data.has("followNum") && !data.get("followNum").isJsonNull()) {
                personalListBean.followNum = data.get("followNum").getAsString();
            }
            if (data.has("friendNum") && !data.get("friendNum").isJsonNull()) {
                personalListBean.friendNum = data.get("friendNum").getAsString();
            }
            if (data.has("earnedmoneydesc") && !data.get("earnedmoneydesc").isJsonNull()) {
                personalListBean.earnedmoneydesc = data.get("earnedmoneydesc").getAsString();
            }
            if (data.has("gopay") && !data.get("gopay").isJsonNull()) {
                personalListBean.gopay = data.get("gopay").getAsString();
            }
            if (data.has("helps_url") && !data.get("helps_url").isJsonNull()) {
                personalListBean.helps_url = data.get("helps_url").getAsString();
            }
            if (data.has("goexchange") && !data.get("goexchange").isJsonNull()) {
                personalListBean.goexchange = data.get("goexchange").getAsString();
            }
            if (data.has("vip_info") && !data.get("vip_info").isJsonNull()) {
                JsonObject vip_info = data.get("vip_info").getAsJsonObject();
                personalListBean.vipInfo = gson.fromJson(vip_info, VipInfo.class);
            }
            /**
             * 解析活动位图片数据
             */
            if (data.has("linead") && !data.get("linead").isJsonNull()) {
                JsonObject linead = data.get("linead").getAsJsonObject();
                personalListBean.linead = gson.fromJson(linead, LineAd.class);
            }
            /**
             * 解析活动位大图片数据
             */
            if (data.has("list_big_icon") && !data.get("list_big_icon").isJsonNull()) {
                // Each entry becomes an IconList; an empty array gives an empty list.
                JsonArray list_big_icon = data.get("list_big_icon").getAsJsonArray();
                personalListBean.list_big_icon = gson.fromJson(list_big_icon, new TypeToken<List<PersonalListBean.IconList>>() {
                }.getType());
            }
            /**
             * 解析展示徽章位数据
             */
            if (data.has("show_medal") && !data.get("show_medal").isJsonNull()) {
                JsonArray show_medal = data.get("show_medal").getAsJsonArray();
                // An empty show_medal array leaves the field null rather than a zero-length array;
                // otherwise each element is read as a string, so [3, 5] gives {"3", "5"}.
                if (show_medal != null && show_medal.size() > 0) {
                    String[] show_medalArray = new String[show_medal.size()];
                    for (int i = 0; i < show_medal.size(); i++) {
                        show_medalArray[i] = show_medal.get(i).getAsString();
                    }
                    personalListBean.show_medal = show_medalArray;
                }
            }
            // Done after the lists are assigned, so the text matches the parsed lists; a null list
            // gives "null".
            String boxmenuJson = gson.toJson(personalListBean.boxmenu);
            personalListBean.boxmenujson = boxmenuJson;
            String linemenuJson = gson.toJson(personalListBean.linemenu);
            personalListBean.linemenujson = linemenuJson;
        } catch (Exception e) {
            // Any exception above discards the partly filled bean.
            personalListBean = null;
        }

        return personalListBean;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the scalar subset, then vipInfo (a null one is written as a null marker and read back
     * as null), then the three lists as Gson JSON strings; the Parcel constructor reads the same
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.usernum);
        dest.writeString(this.nickname);
        dest.writeString(this.telephone_pair);
        dest.writeString(this.telephone_pair_voice);
        dest.writeString(this.headpho);
        dest.writeString(this.videourl);
        dest.writeString(this.verify);
        dest.writeString(this.hint);
        dest.writeString(this.rechargemoney);
        dest.writeString(this.rechargemoneydesc);
        dest.writeString(this.gopay);
        dest.writeString(this.goexchange);
        dest.writeString(this.earnedmoney);
        dest.writeString(this.earnedmoneydesc);
        dest.writeString(this.helps_url);
        dest.writeString(this.boxmenujson);
        dest.writeString(this.linemenujson);
        dest.writeParcelable(this.vipInfo, flags);
        // A null list is written as the text "null", which readJsonList turns into no items.
        Gson gson = new Gson();
        dest.writeString(gson.toJson(this.boxmenu));
        dest.writeString(gson.toJson(this.linemenu));
        dest.writeString(gson.toJson(this.toplist));
    }

    /**
     * Reads exactly one string and parses it as a list of the given type, keeping later reads
     * aligned; when parsing gives null (a null string or the text "null") out is left unchanged,
     * otherwise every parsed item is appended.
     */
    private static <T> void readJsonList(Parcel in, List<T> out, Type type) {
        List<T> items = new Gson().fromJson(in.readString(), type);
        if (items != null) {
            out.addAll(items);
        }
    }

    protected PersonalListBean(Parcel in) {
        this.id = in.readLong();
        this.usernum = in.readString();
        this.nickname = in.readString();
        this.telephone_pair = in.readString();
        this.telephone_pair_voice = in.readString();
        this.headpho = in.readString();
        this.videourl = in.readString();
        this.verify = in.readString();
        this.hint = in.readString();
        this.rechargemoney = in.readString();
        this.rechargemoneydesc = in.readString();
        this.gopay = in.readString();
        this.goexchange = in.readString();
        this.earnedmoney = in.readString();
        this.earnedmoneydesc = in.readString();
        this.helps_url = in.readString();
        this.boxmenujson = in.readString();
        this.linemenujson = in.readString();
        // readParcelable needs a class loader that can load VipInfo to rebuild it from the Parcel.
        this.vipInfo = in.readParcelable(VipInfo.class.getClassLoader());
        // Lists are created empty before readJsonList fills them, so a rebuilt instance has non-null
        // lists even when parseJsonData left them null.
        this.boxmenu = new ArrayList<>();
        readJsonList(in, this.boxmenu, new TypeToken<List<BoxmenuBean>>() {
        }.getType());
        this.linemenu = new ArrayList<>();
        readJsonList(in, this.linemenu, new TypeToken<List<LinemenuBean>>() {
        }.getType());
        this.toplist = new ArrayList<>();
        readJsonList(in, this.toplist, new TypeToken<List<TopListBean>>() {
        }.getType());
    }

    public static final Parcelable.Creator<PersonalListBean> CREATOR = new Parcelable.Creator<PersonalListBean>() {
        @Override
        public PersonalListBean createFromParcel(Parcel source) {
            return new PersonalListBean(source);
        }

        @Override
        public PersonalListBean[] newArray(int size) {
            return new PersonalListBean[size];
        }
    };
}
