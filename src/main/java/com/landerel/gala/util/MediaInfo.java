/*
 * Holds one video, audio or picture item with public fields that the conversion code fills in. The
 * mediaType passed to the constructor decides which single sub-info is created, and the other two
 * stay null; mirror and none create none. clone makes a deep copy of the nested holders and their
 * lists, and toString renders only the sub-info that matches mediaType. VideoInfo, AudioInfo and
 * PictureInfo are inner classes bound to an enclosing MediaInfo, while PictureInfoItem is static
 * and can be created on its own.
 */
package com.landerel.gala.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一媒体数据类
 */
public class MediaInfo implements Cloneable {

    public static final int MEDIA_TYPE_VIDEO = 1; // 视频
    public static final int MEDIA_TYPE_AUDIO = 2; // 音频
    public static final int MEDIA_TYPE_PICTURE = 3; // 图片
    public static final int MEDIA_TYPE_MIRROR = 4; // 投屏
    /**
     * Zero is the initial mediaType before the constructor overwrites it, and any value outside
     * the switch cases leaves all three sub-infos null.
     */
    public static final int MEDIA_TYPE_NONE = 0x00;

    /**
     * These are the initial values of the type fields in PictureInfoItem and AudioInfo.
     */
    public static final int PICTURE_TYPE_DEFAULT = 0;
    public static final int PICTURE_TYPE_AIRPLAY = 1;

    public static final int AUDIO_TYPE_DEFAULT = 0;
    public static final int AUDIO_TYPE_AIRPLAY = 1;

    public static final int PLAY_MODE_NORMAL = 0;
    public static final int PLAY_MODE_SINGLE_LOOP = 1;
    public static final int PLAY_MODE_LIST_LOOP = 2;
    public static final int PLAY_MODE_SHUFFLE = 3;

    public int mediaType = MEDIA_TYPE_NONE;
    public VideoInfo videoInfo;
    public AudioInfo audioInfo;
    public PictureInfo pictureInfo;

    /**
     * A free-form identifier set by callers; the conversion code fills it with a source prefix
     * plus milliseconds.
     */
    public String session;

    /**
     * As a non-static inner class, a VideoInfo can only be created through an existing MediaInfo,
     * as the constructor does.
     */
    public class VideoInfo implements Cloneable {

        /**
         * Most string fields start as "" so that readers and toString see empty text rather than
         * null, while session, uri and resList start as null.
         */
        public String albumId = "";
        public String tvId = "";
        public String episode = "";
        public String collection_id = "";
        public String cid = "";
        public String audiotrack = "";
        public String boss = "";
        public String ctype = "";

        public String name = "";
        public long history = 0;
        public String open_for_oversea = "";
        public String platform = "";
        public String uuid = "";

        public String session;
        public String landerelAuth = "";
        public String v = "";
        public long timestamp = 0;
        /**
         * The converter overwrites this flag and the two below from the incoming "1" strings, so
         * these true defaults apply only to objects filled by other code.
         */
        public boolean ad_skip = true;//广告跳过
        public String source = "";
        public String fc = "";
        public String offline_url = "";
        public String offline = "";
        public String weburl = "";
        public String predeploy = "";

        /*
         * 片头片尾字段，播放时根据此字段执行或跳过片头片尾
         * */
        public boolean skipHeadAndTail = true;
        public boolean download_cache = true;//支持本地cache
        public String cache_video_id = "";//本地cache_video_id

        public String uri;//uri 地址
        /**
         * Nested VideoInfo entries, each of which is deep-copied by clone.
         */
        public List<VideoInfo> resList;//支持子视频信息
        public String res = "";//清晰度id

        public String thumbnailUrl = "";//播放页面的缩略图url

        @Override
        public VideoInfo clone() {
            VideoInfo info = null;
            try {
                info = (VideoInfo) super.clone();

                if (null != resList) {
                    info.resList = new ArrayList<>();

                    for (VideoInfo vInfo: resList) {
                        info.resList.add(vInfo.clone());
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
            return info;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("VideoInfo{");
            sb.append("albumId='").append(albumId).append('\'');
            sb.append(", tvId='").append(tvId).append('\'');
            sb.append(", episode='").append(episode).append('\'');
            sb.append(", collection_id='").append(collection_id).append('\'');
            sb.append(", cid='").append(cid).append('\'');
            sb.append(", audiotrack='").append(audiotrack).append('\'');
            sb.append(", boss='").append(boss).append('\'');
            sb.append(", ctype='").append(ctype).append('\'');
            sb.append(", name='").append(name).append('\'');
            sb.append(", history=").append(history);
            sb.append(", open_for_oversea=").append(open_for_oversea);
            sb.append(", platform='").append(platform).append('\'');
            sb.append(", uuid='").append(uuid).append('\'');
            sb.append(", session='").append(session).append('\'');
            sb.append(", landerelAuth='").append(landerelAuth).append('\'');
            sb.append(", v='").append(v).append('\'');
            sb.append(", timestamp=").append(timestamp);
            sb.append(", ad_skip=").append(ad_skip);
            sb.append(", source='").append(source).append('\'');
            sb.append(", fc='").append(fc).append('\'');
            sb.append(", offline_url='").append(offline_url).append('\'');
            sb.append(", offline='").append(offline).append('\'');
            sb.append(", weburl='").append(weburl).append('\'');
            sb.append(", predeploy='").append(predeploy).append('\'');
            sb.append(", skipHeadAndTail=").append(skipHeadAndTail);
            sb.append(", download_cache=").append(download_cache);
            sb.append(", cache_video_id='").append(cache_video_id).append('\'');
            sb.append(", uri='").append(uri).append('\'');
            // A null or empty resList renders as "[]".
            sb.append(", resList=").append(getVideoList(resList));
            sb.append(", res='").append(res).append('\'');
            sb.append(", thumbnailUrl='").append(thumbnailUrl).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Entries are appended with no separator, so two items render as
     * "[VideoInfo{...}VideoInfo{...}]", and null entries are skipped.
     */
    private String getVideoList(List<VideoInfo> resList){
        StringBuilder builder = new StringBuilder("[");
        if(resList != null && resList.size() > 0){
            for (VideoInfo videoInfo : resList){
                if(videoInfo!=null){
                    builder.append(videoInfo.toString());
                }
            }
        }
        builder.append("]");
        return builder.toString();
    }

    public class AudioInfo implements Cloneable {

        /**
         * Unlike the other fields, songId starts as null.
         */
        public String songId;
        public String uri = "";
        public String name = "";
        public String artist = "";
        public String album = "";
        public String albumUri = "";
        public int type = AUDIO_TYPE_DEFAULT;
        public String source = "";

        @Override
        public AudioInfo clone() {
            AudioInfo info = null;
            try {
                info = (AudioInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return info;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("AudioInfo{");
            sb.append("songId='").append(songId).append('\'');
            sb.append(", uri='").append(uri).append('\'');
            sb.append(", name='").append(name).append('\'');
            sb.append(", artist='").append(artist).append('\'');
            sb.append(", album='").append(album).append('\'');
            sb.append(", albumUri='").append(albumUri).append('\'');
            sb.append(", type=").append(type);
            sb.append(", source='").append(source).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * The constructor creates this holder without its picture item, and null before or after lists
     * mean that side has no preload entries.
     */
    public class PictureInfo implements Cloneable {
        public PictureInfoItem picture;
        public String direction;
        public List<PictureInfoItem> before;
        public List<PictureInfoItem> after;

        @Override
        public PictureInfo clone() {
            PictureInfo info = null;
            try {
                info = (PictureInfo) super.clone();
                if (null != picture) {
                    info.picture = picture.clone();
                }

                if (null != before) {
                    info.before = new ArrayList<>();

                    for (PictureInfoItem pInfo: before) {
                        info.before.add(pInfo.clone());
                    }
                }


                if (null != after) {
                    info.after = new ArrayList<>();

                    for (PictureInfoItem pInfo: after) {
                        info.after.add(pInfo.clone());
                    }
                }

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return info;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PictureInfo{");
            sb.append("picture=").append(picture);
            sb.append(", direction='").append(direction).append('\'');
            sb.append(", before=").append(getPictureList(before));
            sb.append(", after=").append(getPictureList(after));
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Uses the same format as getVideoList: null or empty gives "[]", and entries are concatenated
     * without separators.
     */
    private String getPictureList(List<PictureInfoItem> pictureInfoItemList){
        StringBuilder builder = new StringBuilder("[");
        if(pictureInfoItemList != null && pictureInfoItemList.size() > 0){
            for (PictureInfoItem pictureInfoItem : pictureInfoItemList){
                if(pictureInfoItem!=null){
                    builder.append(pictureInfoItem.toString());
                }
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Being static, it can be created without a MediaInfo, as in new MediaInfo.PictureInfoItem().
     */
    public static class PictureInfoItem implements Cloneable {
        public String url = "";
        public String thumburl;
        public String originurl;
        public int type = PICTURE_TYPE_DEFAULT;

        @Override
        protected PictureInfoItem clone() {
            PictureInfoItem item = null;
            try {
                item = (PictureInfoItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PictureInfoItem{");
            sb.append("url='").append(url).append('\'');
            sb.append(", thumburl='").append(thumburl).append('\'');
            sb.append(", originurl='").append(originurl).append('\'');
            sb.append(", type=").append(type);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public MediaInfo clone() {
        MediaInfo info = null;
        try {
            info = (MediaInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }

        if (null != videoInfo) {
            info.videoInfo = videoInfo.clone();
        }

        if (null != audioInfo) {
            info.audioInfo = audioInfo.clone();
        }

        if (null != pictureInfo) {
            info.pictureInfo = pictureInfo.clone();
        }

        return info;
    }

    /**
     * Only one holder is allocated; for example, MEDIA_TYPE_AUDIO (2) creates just audioInfo, and
     * MEDIA_TYPE_MIRROR (4) or an unknown value creates none.
     */
    public MediaInfo(int mediaType) {
        this.mediaType = mediaType;
        switch (mediaType) {
            case MEDIA_TYPE_VIDEO:
                videoInfo = new VideoInfo();
                break;

            case MEDIA_TYPE_AUDIO:
                audioInfo = new AudioInfo();
                break;

            case MEDIA_TYPE_PICTURE:
                pictureInfo = new PictureInfo();
                break;

            default:
                break;
        }
    }

    @Override
    public String toString() {
        // The sub-info text follows the type number directly, as in "[MediaInfo,
        // mediaType:2AudioInfo{...}]". The matching sub-info must be non-null, which holds after
        // construction unless the field or mediaType is changed later.
        StringBuilder content = new StringBuilder("[MediaInfo, mediaType:" + mediaType);

        switch (mediaType) {
            case MEDIA_TYPE_VIDEO:
                content.append(videoInfo.toString());
                break;

            case MEDIA_TYPE_AUDIO:
                content.append(audioInfo.toString());
                break;

            case MEDIA_TYPE_PICTURE:
                content.append(pictureInfo.toString());
                break;

            default:
                break;
        }

        content.append("]");

        return content.toString();
    }
}
