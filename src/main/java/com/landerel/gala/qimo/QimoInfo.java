/*
 * Gives the shape that Gson fills from a Qimo JSON message: control names the command to run and
 * value carries its arguments. Every scalar, numbers and flags included, is read as a String, so
 * converting it falls to the code that reads the field. Keys missing from the message leave their
 * fields null.
 */
package com.landerel.gala.qimo;

import java.util.List;

/**
 * One Qimo message as Gson reads it: the command in control, its arguments in value.
 */
public class QimoInfo {

    public String control;
    /**
     * Stays null when the message has no value object, and is then passed on to the command as
     * null.
     */
    public Value value;

    /**
     * Gson maps each JSON key to the field of the same name, since no naming policy or annotation
     * is set here. Renaming a field stops its key from being read, which is why the underscored
     * names are kept.
     */
    public static class Value {
        public String aid;
        public String tvid;
        public String title;
        public String key;
        public String session;
        public String platform;
        public String boss;
        public String ctype;
        public String history;
        public String skip_info;
        public String channel_id;
        public String collection_id;
        public String source;
        public String res;
        public String auth;
        public String audiotrack;
        public String ad_skip;
        public String cache_video_id;
        public String download_cache;
        public String weburl;
        public String v;
        public String fc;
        public String offline;
        public String offline_url;
        public String episode;
        public String open_for_oversea;
        public String predeploy;
        public String time_stamp;
        public String url;
        public String thumbnailurl;
        public String direction;
        public PictureItem picture;
        public Preload preload;
        public List<QimoListItem> list;
    }

    public static class PictureItem {
        public String url;
        public String originurl;
        public String thumburl;
    }

    public static class Preload {
        public List<PictureItem> before;
        public List<PictureItem> after;
    }

    public static class QimoListItem {
        public String aid;
        public String tvid;
        public String title;
        public String boss;
        public String ctype;
        public String history;
        public String channel_id;
        public String collection_id;
        public String source;
        public String res;
        public String weburl;
        public String url;
    }
}
