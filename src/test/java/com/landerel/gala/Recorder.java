/*
 * Plays the app in the tests. It implements both the message listener and the service callback,
 * and init points PSServiceManager at a plugin path and inits it with a fixed config and this
 * object in both roles. Pushes are stored in played and playLists, and every other callback
 * becomes a text event such as "qimo:true" or "connection:phone:true" that await polls for.
 * Copy-on-write lists let callbacks add entries from other threads while a test iterates over
 * them.
 */
package com.landerel.gala;

import static org.junit.Assert.fail;

import com.landerel.gala.util.MediaInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The app's side in the tests: records every push and service event, and inits the library
 * with the stand-in plugin the way an app does.
 */
class Recorder implements PSMessageListener, PSServiceManager.ServiceStateCallback {

    static final String PLUGIN_PATH = "stubs/pushscreen";

    final List<MediaInfo> played = new CopyOnWriteArrayList<>();
    final List<List<MediaInfo>> playLists = new CopyOnWriteArrayList<>();
    final List<String> events = new CopyOnWriteArrayList<>();

    static PSConfigInfo config() {
        PSConfigInfo config = new PSConfigInfo();
        config.featureBitmap = "1";
        config.appVersion = "2.0";
        config.hardVersion = "3";
        config.deviceId = "device-1";
        config.mGalaVersion = "9.1";
        config.mGalaDevice = "living-room";
        return config;
    }

    /** Points the library at the plugin in pluginPath and inits it with this recorder. */
    Recorder init(String pluginPath) {
        // setLibPath is called before init, the order that every test here relies on.
        PSServiceManager.getInstance().setLibPath(pluginPath);
        PSServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), config(), this, this);
        return this;
    }

    /** Waits until an event starting with prefix has been recorded. */
    void await(String prefix) throws InterruptedException {
        // The deadline is ten seconds from now, measured with nanoTime so that wall-clock changes
        // cannot shift it.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            // Matching is by prefix, so await("qimoPublished:") accepts any interface name after
            // the colon.
            for (String event : events) {
                if (event.startsWith(prefix)) {
                    return;
                }
            }
            // Sleeps 10 ms between scans; once the deadline passes, fail reports the prefix
            // together with every event recorded.
            Thread.sleep(10);
        }
        fail("no " + prefix + " in " + events);
    }

    @Override
    public void onPlay(MediaInfo mediaInfo) {
        played.add(mediaInfo);
    }

    @Override
    public void onPlayList(List<MediaInfo> mediaInfoList) {
        playLists.add(mediaInfoList);
    }

    @Override
    public void onControl(String control) {
        events.add("control:" + control);
    }

    @Override
    public void onConnectionChanged(String device, boolean connected) {
        events.add("connection:" + device + ":" + connected);
    }

    @Override
    public void onQimoResult(boolean result) {
        events.add("qimo:" + result);
    }

    @Override
    public void onAirplayResult(boolean result) {
        events.add("airplay:" + result);
    }

    @Override
    public void onPushServiceResult(boolean result) {
        events.add("push:" + result);
    }

    @Override
    public void onQimoServicePublished(String itface) {
        events.add("qimoPublished:" + itface);
    }

    @Override
    public void onAirplayServicePublished(String itfname) {
        events.add("airplayPublished:" + itfname);
    }

    @Override
    public void onServiceStopped() {
        events.add("stopped");
    }
}
