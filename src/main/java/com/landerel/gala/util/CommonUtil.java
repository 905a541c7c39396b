/*
 * Converts incoming media descriptions (Qimo values and list items, DLNA media, QPlay tracks) into
 * the unified MediaInfo holder. Each transform creates a MediaInfo of the matching type, which
 * pre-creates the matching sub-info. It then stamps a session made of a source prefix plus the
 * current milliseconds and copies fields across. Numeric strings go through parseLong, which maps
 * empty or unparsable text to 0, and DLNA audio text passes through asciiToString to decode
 * numeric character entities.
 */
package com.landerel.gala.util;

import android.text.TextUtils;

import com.landerel.dlna.DLNAMedia;
import com.landerel.gala.qimo.QimoInfo;
import com.landerel.qplay.QPlayTrack;
import org.apache.commons.text.StringEscapeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量及媒体数据转换工具类
 */
public class CommonUtil {

    /**
     * These prefixes are concatenated with System.currentTimeMillis() to build MediaInfo.session,
     * for example "dlna" followed by the millisecond count.
     */
    public static final String FIX_GALA = "gala";
    public static final String FIX_DLNA = "dlna";
    public static final String FIX_NET = "net";
    public static final String FIX_QPLAY = "qplay";
    public static final String FIX_AIRPLAY = "airplay";

    public static String FEATURE_BITMAP = "1";//播放页面中支持的功能 1：局部选集， 2：局部api
    public static String APP_VERSION = "1";//播放页面的app版本
    public static String DEVICE_VERSION = "1";//播放页面的设备版本

    /**
     * 将Gala视频Value类转化为MediaInfo
     */
    public static MediaInfo transformGalaVideo(QimoInfo.Value value) {

        // MEDIA_TYPE_VIDEO makes the constructor create videoInfo, so the field writes below never
        // meet a null holder.
        MediaInfo mediaItem = new MediaInfo(MediaInfo.MEDIA_TYPE_VIDEO);
        // The outer session is generated locally, while videoInfo.session below carries the
        // session string supplied in the value.
        mediaItem.session = FIX_GALA + String.valueOf(System.currentTimeMillis());

        mediaItem.videoInfo.albumId = value.aid;
        mediaItem.videoInfo.tvId = value.tvid;
        mediaItem.videoInfo.name = value.title;
        mediaItem.videoInfo.uuid = value.key;
        mediaItem.videoInfo.session = value.session;
        mediaItem.videoInfo.platform = value.platform;
        mediaItem.videoInfo.boss = value.boss;
        mediaItem.videoInfo.ctype = value.ctype;
        // parseLong gives 0 for null, empty or non-numeric text, and the next line clamps
        // negatives to 0, so "-5" stores 0 while "1200" stores 1200.
        long history = parseLong(value.history);
        mediaItem.videoInfo.history = history > 0 ? history : 0;//为了负值不透传
        // Only the exact string "1" yields true, and null, "0" or anything else yields false,
        // overriding the VideoInfo default of true. ad_skip and download_cache follow the same
        // rule.
        mediaItem.videoInfo.skipHeadAndTail = !TextUtils.equals(value.skip_info, "1") ? false : true;//所有播放指令都会根据此字段去执行执行或跳过片头片尾
        mediaItem.videoInfo.cid = value.channel_id;
        mediaItem.videoInfo.collection_id = value.collection_id;
        mediaItem.videoInfo.source = value.source;
        mediaItem.videoInfo.res = value.res;
        mediaItem.videoInfo.landerelAuth = value.auth;
        mediaItem.videoInfo.audiotrack = value.audiotrack;//接收多音轨相关信息
        mediaItem.videoInfo.ad_skip = !TextUtils.equals(value.ad_skip, "1") ? false : true;
        mediaItem.videoInfo.cache_video_id = value.cache_video_id;
        mediaItem.videoInfo.download_cache = !TextUtils.equals(value.download_cache, "1") ? false : true;
        mediaItem.videoInfo.weburl = value.weburl;
        mediaItem.videoInfo.v = value.v;
        mediaItem.videoInfo.fc = value.fc;
        mediaItem.videoInfo.offline = value.offline;
        mediaItem.videoInfo.offline_url = value.offline_url;
        mediaItem.videoInfo.episode = value.episode;
        mediaItem.videoInfo.open_for_oversea = value.open_for_oversea;
        mediaItem.videoInfo.predeploy = value.predeploy;
        // An absent or unparsable time_stamp becomes 0.
        mediaItem.videoInfo.timestamp = parseLong(value.time_stamp);
        return mediaItem;
    }

    /**
     * 将Gala图片Value类转化为MediaInfo
     */
    public static MediaInfo transformGalaPicture(QimoInfo.Value value) {
        MediaInfo mediaInfo = new MediaInfo(MediaInfo.MEDIA_TYPE_PICTURE);
        mediaInfo.session = FIX_GALA + String.valueOf(System.currentTimeMillis());

        // The MediaInfo constructor does not create the picture item, so it is allocated here, and
        // value.picture itself must be non-null or the reads below throw.
        mediaInfo.pictureInfo.picture = new MediaInfo.PictureInfoItem();
        mediaInfo.pictureInfo.picture.url = value.picture.url;
        mediaInfo.pictureInfo.picture.originurl = value.picture.originurl;
        mediaInfo.pictureInfo.picture.thumburl = value.picture.thumburl;
        mediaInfo.pictureInfo.direction = value.direction;

        // 预加载的参数接收
        if (value.preload != null && value.preload.before != null) {
            mediaInfo.pictureInfo.before = new ArrayList<>();
            for (QimoInfo.PictureItem item : value.preload.before) {
                mediaInfo.pictureInfo.before.add(transformPictureItem(item));
            }
        }
        if (value.preload != null && value.preload.after != null) {
            mediaInfo.pictureInfo.after = new ArrayList<>();
            for (QimoInfo.PictureItem item : value.preload.after) {
                mediaInfo.pictureInfo.after.add(transformPictureItem(item));
            }
        }
        return mediaInfo;
    }

    /**
     * Only the three URL fields are copied, so type keeps PICTURE_TYPE_DEFAULT.
     */
    private static MediaInfo.PictureInfoItem transformPictureItem(QimoInfo.PictureItem item) {
        MediaInfo.PictureInfoItem info = new MediaInfo.PictureInfoItem();
        info.url = item.url;
        info.originurl = item.originurl;
        info.thumburl = item.thumburl;
        return info;
    }

    /**
     * 将net视频Value类转化为MediaInfo
     */
    public static MediaInfo transformNetVideo(QimoInfo.Value value) {

        MediaInfo mediaItem = new MediaInfo(MediaInfo.MEDIA_TYPE_VIDEO);
        mediaItem.session = FIX_NET + String.valueOf(System.currentTimeMillis());

        // A null title becomes "" to match the field's default, whereas the other fields are
        // copied as-is and may be null.
        mediaItem.videoInfo.name = value.title == null ? "" : value.title;
        mediaItem.videoInfo.uri = value.url;
        mediaItem.videoInfo.source = value.source;
        mediaItem.videoInfo.tvId = value.tvid;
        mediaItem.videoInfo.uuid = value.key;
        mediaItem.videoInfo.res = value.res;
        // Unlike transformGalaVideo, negative history values are kept here rather than clamped to
        // 0.
        mediaItem.videoInfo.history = parseLong(value.history);
        mediaItem.videoInfo.platform = value.platform;
        mediaItem.videoInfo.session = value.session;
        mediaItem.videoInfo.thumbnailUrl = value.thumbnailurl;
        return mediaItem;
    }


    /**
     * 转化MediaItem工具类，video List数组
     */
    public static List<MediaInfo> transformGalaVideoList(List<QimoInfo.QimoListItem> list) {
        // The input list must be non-null, and an empty list returns an empty result.
        List<MediaInfo> mediaInfoList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            QimoInfo.QimoListItem value = list.get(i);

            MediaInfo mediaItem = new MediaInfo(MediaInfo.MEDIA_TYPE_VIDEO);

            // Items built within the same millisecond receive identical session strings.
            mediaItem.session = FIX_GALA + String.valueOf(System.currentTimeMillis());//id

            mediaItem.videoInfo.albumId = value.aid;
            mediaItem.videoInfo.tvId = value.tvid;
            mediaItem.videoInfo.name = value.title;
            mediaItem.videoInfo.boss = value.boss;
            mediaItem.videoInfo.ctype = value.ctype;
            long history = parseLong(value.history);
            mediaItem.videoInfo.history = history > 0 ? history : 0;//为了负值不透传

            mediaItem.videoInfo.cid = value.channel_id;
            mediaItem.videoInfo.collection_id = value.collection_id;
            mediaItem.videoInfo.source = value.source;
            mediaItem.videoInfo.res = value.res;
            mediaItem.videoInfo.weburl = value.weburl;
            mediaInfoList.add(mediaItem);

        }
        return mediaInfoList;
    }

    /**
     * 转化MediaItem工具类，net video List数组
     */
    public static List<MediaInfo> transformNetVideoList(List<QimoInfo.QimoListItem> list) {
        List<MediaInfo> mediaInfoList = new ArrayList<>();//返回得list

        for (int i = 0; i < list.size(); i++) {
            QimoInfo.QimoListItem tempItem = list.get(i);

            MediaInfo mediaItem = new MediaInfo(MediaInfo.MEDIA_TYPE_VIDEO);

            mediaItem.session = FIX_NET + String.valueOf(System.currentTimeMillis());
            mediaItem.videoInfo.uri = tempItem.url;
            mediaItem.videoInfo.albumId = tempItem.aid;
            mediaItem.videoInfo.tvId = tempItem.tvid;
            mediaItem.videoInfo.name = tempItem.title;
            mediaItem.videoInfo.boss = tempItem.boss;
            mediaItem.videoInfo.ctype = tempItem.ctype;
            // No clamping is applied, so a negative parsed history is stored as-is.
            mediaItem.videoInfo.history = parseLong(tempItem.history);
            mediaItem.videoInfo.cid = tempItem.channel_id;
            mediaInfoList.add(mediaItem);
        }

        return mediaInfoList;
    }

    /**
     * 将dlna音频Media类转化为MediaInfo
     */
    public static MediaInfo transformDLNAAudio(DLNAMedia dlnaMedia) {
        MediaInfo mediaItem = new MediaInfo(MediaInfo.MEDIA_TYPE_AUDIO);
        mediaItem.session = FIX_DLNA + String.valueOf(System.currentTimeMillis());
        // asciiToString dereferences its argument, so album, artist and title must be non-null
        // here.
        mediaItem.audioInfo.album = asciiToString(dlnaMedia.getAlbum());
        mediaItem.audioInfo.albumUri = dlnaMedia.getAlbumiconuri();
        mediaItem.audioInfo.artist = asciiToString(dlnaMedia.getArtist());
        mediaItem.audioInfo.name = asciiToString(dlnaMedia.getTitle());
        mediaItem.audioInfo.uri = dlnaMedia.getUri();
        // The song id is derived from the uri's hash, so "a" gives "97", while a null or empty uri
        // gives "0".
        mediaItem.audioInfo.songId = TextUtils.isEmpty(mediaItem.audioInfo.uri) ? "0" : String.valueOf(mediaItem.audioInfo.uri.hashCode());
        return mediaItem;
    }

    /**
     * 将dlna图片Media类转化为MediaInfo
     */
    public static MediaInfo transformDLNAPicture(DLNAMedia dlnaMedia) {
        MediaInfo mediaItem = new MediaInfo(MediaInfo.MEDIA_TYPE_PICTURE);
        mediaItem.session = FIX_DLNA + String.valueOf(System.currentTimeMillis());
        mediaItem.pictureInfo.picture = new MediaInfo.PictureInfoItem();
        mediaItem.pictureInfo.picture.url = dlnaMedia.getUri();
        return mediaItem;
    }

    /**
     * 将dlna视频Media类转化为MediaInfo
     */
    public static MediaInfo transformDLNAVideo(DLNAMedia dlnaMedia) {

        MediaInfo mediaItem = new MediaInfo(MediaInfo.MEDIA_TYPE_VIDEO);
        mediaItem.session = FIX_DLNA + String.valueOf(System.currentTimeMillis());

        // The title is copied without entity decoding, unlike the DLNA audio path.
        mediaItem.videoInfo.name = dlnaMedia.getTitle();
        // The DLNA uri may carry HTML entities such as &amp;, which are decoded before playback.
        mediaItem.videoInfo.uri = StringEscapeUtils.unescapeHtml4(dlnaMedia.getUri());

        return mediaItem;
    }

    /**
     * QPlay音频转MedialInfo
     */
    public static MediaInfo transformQPlayAudio(QPlayTrack track) {
        MediaInfo mediaInfo = new MediaInfo(MediaInfo.MEDIA_TYPE_AUDIO);

        mediaInfo.session = FIX_QPLAY + String.valueOf(System.currentTimeMillis());
        mediaInfo.audioInfo.album = track.album;
        mediaInfo.audioInfo.albumUri = track.albumArtURI;
        mediaInfo.audioInfo.artist = track.creator;
        mediaInfo.audioInfo.name = track.title;
        mediaInfo.audioInfo.songId = track.songID;
        mediaInfo.audioInfo.source = "tencent";
        // Only the first URI is used, so trackURIs must be non-null and non-empty or get(0)
        // throws.
        mediaInfo.audioInfo.uri = track.trackURIs.get(0);
        return mediaInfo;
    }

    /**
     * Null or empty input returns 0 silently, while non-numeric or out-of-range text prints a
     * stack trace and also returns 0; for example "12a" and "9223372036854775808" both give 0.
     */
    private static long parseLong(String longNumber) {
        if (TextUtils.isEmpty(longNumber)) {
            return 0;
        }
        try {
            return Long.parseLong(longNumber);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * ASCII表转换成字符串
     */
    private static String asciiToString(String mediaString) {

        StringBuilder asciiString = new StringBuilder();
        // replaceAll treats these patterns as regular expressions, but they contain no special
        // characters, so they match literally.
        mediaString = mediaString.replaceAll("&lt;", "<");
        mediaString = mediaString.replaceAll("&gt;", ">");
        mediaString = mediaString.trim();
        // Every ';' is used as a separator and removed, so "A&#66;C" splits into "A&#66" and "C"
        // and becomes "ABC", while a literal semicolon as in "a;b" becomes "ab".
        String[] letters = mediaString.split(";");
        for (int i = 0; i < letters.length; i++) {
            // Only the last "&#" in a segment is decoded, so in the segment "&#65&#66" the first
            // entity stays literal and only 'B' is produced.
            int asciiStartPos = letters[i].lastIndexOf("&#");
            if (asciiStartPos != -1) {
                // 解析 "&#数字" 形式的字符实体
                asciiString.append(letters[i].substring(0, asciiStartPos));
                // The part after "&#" must be a decimal number, otherwise NumberFormatException
                // escapes; e.g. "x&#65" appends "xA". Values beyond 0xFFFF are truncated by the
                // char cast.
                asciiString.append((char) Integer.parseInt(letters[i].substring(asciiStartPos + 2)));
            } else {
                // Segments without "&#" are appended unchanged, with their separating semicolon
                // already removed.
                asciiString.append(letters[i]);
            }
        }

        return asciiString.toString();
    }

}
