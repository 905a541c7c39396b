/*
 * Drives the DLNA and QPlay controllers that PSServiceManager.init hands to the plugin, reached
 * through PushScreenPlugin's static fields, and checks what each push delivers to the Recorder.
 * Each test inits afresh in setUp and clears the manager in tearDown, so the recorded lists belong
 * to that one test. The last test checks that MediaInfo.clone does not share the resolution list
 * or its entries with the original.
 */
package com.landerel.gala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.landerel.IController;
import com.landerel.PushScreenPlugin;
import com.landerel.dlna.DLNAMedia;
import com.landerel.gala.util.CommandExecutor;
import com.landerel.gala.util.MediaInfo;
import com.landerel.qplay.QPlayTrack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Plays the DLNA and QPlay senders through the controllers that init hands to the stand-in plugin. */
@RunWith(RobolectricTestRunner.class)
public class DLNAPushTest {

    private Recorder app;

    @Before
    public void setUp() {
        app = new Recorder().init(Recorder.PLUGIN_PATH);
    }

    @After
    public void tearDown() {
        // PSServiceManager is a singleton, so it is cleared after each test, before the next
        // test's init.
        PSServiceManager.getInstance().clear();
    }

    @Test
    public void dlnaVideoUriIsUnescaped() throws Exception {
        // The sender's URI arrives with its ampersand escaped as &amp;, and the expected uri has
        // it back as a plain &.
        PushScreenPlugin.dlnaController.execute("playVideo",
                new DLNAMedia("http://host/v.mp4?a=1&amp;b=2", "Clip", null, null, null));

        MediaInfo media = app.played.get(0);
        assertEquals(MediaInfo.MEDIA_TYPE_VIDEO, media.mediaType);
        assertEquals("http://host/v.mp4?a=1&b=2", media.videoInfo.uri);
        assertEquals("Clip", media.videoInfo.name);
    }

    @Test
    public void dlnaAudioEntitiesAreDecodedAndSongIdComesFromUri() throws Exception {
        String uri = "http://host/a.mp3";
        // The numeric entities in the title are expected decoded to "Hi" and &#38; to "&". The
        // album is expected both decoded and trimmed of its surrounding spaces.
        PushScreenPlugin.dlnaController.execute("playAudio",
                new DLNAMedia(uri, "&#72;&#105;", "Ann &#38; Bo", " &lt;Live&gt; ", "http://host/a.jpg"));

        MediaInfo media = app.played.get(0);
        assertEquals(MediaInfo.MEDIA_TYPE_AUDIO, media.mediaType);
        assertEquals("Hi", media.audioInfo.name);
        assertEquals("Ann & Bo", media.audioInfo.artist);
        assertEquals("<Live>", media.audioInfo.album);
        assertEquals("http://host/a.jpg", media.audioInfo.albumUri);
        // The expected song id comes from the URI alone, as the decimal text of its String
        // hashCode.
        assertEquals(String.valueOf(uri.hashCode()), media.audioInfo.songId);
    }

    @Test
    public void dlnaPictureReachesOnPlay() throws Exception {
        PushScreenPlugin.dlnaController.execute("showPicture", new DLNAMedia("http://host/p.jpg", null, null, null, null));

        MediaInfo media = app.played.get(0);
        assertEquals(MediaInfo.MEDIA_TYPE_PICTURE, media.mediaType);
        assertEquals("http://host/p.jpg", media.pictureInfo.picture.url);
    }

    @Test
    public void qplayTrackPlaysFirstUriFromTencent() throws Exception {
        QPlayTrack track = new QPlayTrack();
        track.songID = "s9";
        track.title = "Song";
        // Two URIs are given so that the test shows only the first one becoming the audio uri.
        track.trackURIs = Arrays.asList("http://host/1.m4a", "http://host/2.m4a");
        PushScreenPlugin.qplayController.execute("playTrack", track);

        MediaInfo media = app.played.get(0);
        assertEquals(MediaInfo.MEDIA_TYPE_AUDIO, media.mediaType);
        assertTrue(media.session.startsWith("qplay"));
        assertEquals("tencent", media.audioInfo.source);
        assertEquals("http://host/1.m4a", media.audioInfo.uri);
        assertEquals("s9", media.audioInfo.songId);
        assertEquals("Song", media.audioInfo.name);
    }

    @Test
    public void unknownCommandsFailAndReachNothing() {
        for (IController controller : Arrays.asList(PushScreenPlugin.dlnaController, PushScreenPlugin.qplayController)) {
            // A command with no @Command method must throw CommandExecutor.InvocationException
            // from both controllers and push nothing.
            assertThrows(CommandExecutor.InvocationException.class, () -> controller.execute("seek", 30));
        }
        assertTrue(app.played.isEmpty());
    }

    @Test
    public void cloneCopiesResList() {
        MediaInfo original = new MediaInfo(MediaInfo.MEDIA_TYPE_VIDEO);
        original.videoInfo.resList = new ArrayList<>();
        // The form original.new VideoInfo() is needed because VideoInfo is an inner class of
        // MediaInfo.
        original.videoInfo.resList.add(original.new VideoInfo());

        MediaInfo copy = original.clone();
        copy.videoInfo.resList.get(0).res = "4k";
        copy.videoInfo.resList.add(original.new VideoInfo());

        assertEquals(1, original.videoInfo.resList.size());
        // An empty res shows that a new VideoInfo starts with res "" and that setting res on the
        // copy's entry left the original's entry untouched.
        assertEquals("", original.videoInfo.resList.get(0).res);
    }
}
