package com.rentalix.mianju.home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One user of the home list. The list sets the item type from show_content (ads are type 1).
 */
public class UserlistInfo implements MultiItemEntity {

    public String userid;
    public String nickname;
    public String nickname_color;
    public String headpho;
    public String smallheadpho;
    public String age;
    public String area;
    /** "1" man, "2" woman. */
    public String gender;
    public String verify;
    public String is_online;
    public String assess;
    public String memosound;
    public String memotext;
    public String medal_img;
    public String left_top_img;
    public String name_top_img;
    /** For an ad item: the link it opens. */
    public String choiceness;
    /** 1 once today's greeting gift was sent. */
    public int is_say_hello_gift;
    public int married;
    public int canxxoo;
    /**
     * show_medal is null when the answer lacks it, so check it before reading its length.
     */
    public String[] show_medal;
    public ShowContent show_content;

    /**
     * itemType is not part of the answer and stays 0 until the list calls setItemType.
     */
    private int itemType;

    public UserlistInfo() {
    }

    /**
     * Call this before the list binds the item, because the adapter picks the row layout from
     * getItemType.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /** What the item shows: its layout type, a picture or video, a text and picture links. */
    public static class ShowContent {
        /**
         * contentType is the layout type the list copies into itemType, with 1 meaning an ad.
         */
        private int contentType;
        private String contentUrl;
        private String text;
        /**
         * url is null when the answer lacks it, so check it before reading its length.
         */
        private String[] url;

        public int getContentType() {
            return contentType;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getText() {
            return text;
        }

        public String[] getUrl() {
            return url;
        }
    }
}
