/*
 * Walks through what an app does with the library under Robolectric. It builds a service callback
 * and a message listener that print what they get, fills a PSConfigInfo, sets the plugin path,
 * inits, starts, and waits for the three start results. It then plays one push from each sender
 * through what init gave to PushScreenPlugin, stops the services, waits for the stop report and
 * clears the manager. The order setLibPath, init, startService matters, since startService answers
 * false before init.
 */
package com.landerel.gala;

import com.landerel.PushScreenPlugin;
import com.landerel.dlna.DLNAMedia;
import com.landerel.gala.util.MediaInfo;
import com.landerel.qplay.QPlayTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What an app does with the library, run under Robolectric: init with the stand-in plugin,
 * start the services, then play the senders once each through the stand-in plugin, and stop.
 * Run it with: mvn -B test -Dtest=PushScreenExample
 */
@RunWith(RobolectricTestRunner.class)
public class PushScreenExample {

    @Test
    public void run() throws Exception {
        // Counts down once for each of the three start results (Qimo, Airplay and push service),
        // whether each reports true or false.
        CountDownLatch started = new CountDownLatch(3);
        CountDownLatch stopped = new CountDownLatch(1);

        PSServiceManager.ServiceStateCallback callback = new PSServiceManager.ServiceStateCallback() {
            @Override
            public void onQimoResult(boolean result) {
                System.out.println("qimo started: " + result);
                started.countDown();
            }

            @Override
            public void onAirplayResult(boolean result) {
                System.out.println("airplay started: " + result);
                started.countDown();
            }

            @Override
            public void onPushServiceResult(boolean result) {
                System.out.println("push service started: " + result);
                started.countDown();
            }

            @Override
            public void onQimoServicePublished(String itface) {
                System.out.println("qimo published on " + itface);
            }

            @Override
            public void onAirplayServicePublished(String itfname) {
                System.out.println("airplay published on " + itfname);
            }

            @Override
            public void onServiceStopped() {
                System.out.println("services stopped");
                stopped.countDown();
            }
        };

        PSMessageListener listener = new PSMessageListener() {
            @Override
            public void onPlay(MediaInfo mediaInfo) {
                System.out.println("play " + mediaInfo);
            }

            @Override
            public void onPlayList(List<MediaInfo> mediaInfoList) {
                System.out.println("play list " + mediaInfoList);
            }

            @Override
            public void onControl(String control) {
                System.out.println("control " + control);
            }

            @Override
            public void onConnectionChanged(String device, boolean connected) {
                System.out.println(device + (connected ? " connected" : " disconnected"));
            }
        };

        // AirplayHandler starts its receiver with this config's deviceId and mGalaDevice.
        PSConfigInfo config = new PSConfigInfo();
        config.featureBitmap = "1";
        config.appVersion = "1.0";
        config.hardVersion = "1";
        config.deviceId = "example-tv";
        config.mGalaVersion = "1.0";
        config.mGalaDevice = "Example TV";

        PSServiceManager manager = PSServiceManager.getInstance();
        // Set before init, in the same order that Recorder.init uses.
        manager.setLibPath("stubs/pushscreen");
        manager.init(RuntimeEnvironment.getApplication(), config, callback, listener);
        manager.startService();
        // A timed await returns false rather than throwing when a result never arrives, and its
        // value is not checked, so the example goes on after at most ten seconds.
        started.await(10, TimeUnit.SECONDS);

        // The senders' side: one Qimo message, one DLNA item and one QPlay track.
        System.out.println("qimo answer " + PushScreenPlugin.messageListener.onMessage(
                "{\"control\":\"playGalaVideo\",\"value\":{\"aid\":\"202\",\"tvid\":\"303\",\"title\":\"Sea\",\"history\":\"90\"}}"));
        // The &amp; is how a DLNA sender escapes the ampersand; DLNAPushTest expects the
        // controller to turn it back into a plain &.
        PushScreenPlugin.dlnaController.execute("playVideo",
                new DLNAMedia("http://sender.local/film.mp4?part=1&amp;hd=1", "Film", null, null, null));
        QPlayTrack track = new QPlayTrack();
        track.songID = "77";
        track.title = "Song";
        track.creator = "Band";
        track.album = "Album";
        track.trackURIs = Collections.singletonList("http://sender.local/song.m4a");
        // Only the first entry of trackURIs becomes the audio uri, as DLNAPushTest checks, so a
        // one-entry list is enough.
        PushScreenPlugin.qplayController.execute("playTrack", track);

        // The stop report arrives through onServiceStopped, which opens the stopped latch. clear
        // comes last, after that report has been awaited.
        manager.stopService();
        stopped.await(10, TimeUnit.SECONDS);
        manager.clear();
    }
}
