package com.landerel.gala;

import com.landerel.gala.util.MediaInfo;

import java.util.List;

/**
 * Implemented by the app: each push that a sender makes arrives here, on the plugin's thread.
 */
public interface PSMessageListener {

    void onPlay(MediaInfo mediaInfo);

    void onPlayList(List<MediaInfo> mediaInfoList);

    /**
     * Quick messages arrive here unchanged, e.g. "volume_up".
     */
    void onControl(String control);

    void onConnectionChanged(String device, boolean connected);
}
