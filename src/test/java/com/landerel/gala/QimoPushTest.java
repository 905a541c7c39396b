/*
 * Plays Qimo messages into the message, quick-message and connection listeners that init gave to
 * PushScreenPlugin, and checks both the JSON answer and what the Recorder receives. send builds
 * each message from a control and a raw JSON value and parses the answer, so a test reads success
 * as a JSON boolean. Each test inits a fresh Recorder and clears the shared manager afterwards.
 */
package com.landerel.gala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landerel.PushScreenPlugin;
import com.landerel.gala.util.MediaInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Plays the Qimo sender through the listeners that init hands to the stand-in plugin. */
@RunWith(RobolectricTestRunner.class)
public class QimoPushTest {

    private Recorder app;

    @Before
    public void setUp() {
        app = new Recorder().init(Recorder.PLUGIN_PATH);
    }

    @After
    public void tearDown() {
        PSServiceManager.getInstance().clear();
    }

    private static JsonObject send(String control, String value) {
        // value is spliced in unquoted, so callers pass JSON object text such as {} or a list
        // object.
        String json = "{\"control\":\"" + control + "\",\"value\":" + value + "}";
        return JsonParser.parseString(PushScreenPlugin.messageListener.onMessage(json)).getAsJsonObject();
    }

    @Test
    public void galaVideoReachesOnPlayConverted() {
        // history arrives as the string "1200" and is expected as the int 1200. skip_info "1" is
        // expected to make skipHeadAndTail true, ad_skip "0" to make ad_skip false, and an absent
        // download_cache to read false.
        JsonObject answer = send("playGalaVideo", "{\"aid\":\"a1\",\"tvid\":\"t1\",\"title\":\"Film\","
                + "\"history\":\"1200\",\"skip_info\":\"1\",\"ad_skip\":\"0\"}");

        assertTrue(answer.get("success").getAsBoolean());
        MediaInfo media = app.played.get(0);
        assertEquals(MediaInfo.MEDIA_TYPE_VIDEO, media.mediaType);
        assertTrue(media.session.startsWith("gala"));
        assertEquals("a1", media.videoInfo.albumId);
        assertEquals("t1", media.videoInfo.tvId);
        assertEquals("Film", media.videoInfo.name);
        assertEquals(1200, media.videoInfo.history);
        assertTrue(media.videoInfo.skipHeadAndTail);
        assertFalse(media.videoInfo.ad_skip);
        assertFalse(media.videoInfo.download_cache);
    }

    @Test
    public void videoListsReachOnPlayList() {
        // The two list commands run in this order, so playLists index 0 holds the Gala list and
        // index 1 the net one.
        send("playGalaVideoList", "{\"list\":[{\"tvid\":\"t1\"},{\"tvid\":\"t2\"}]}");
        send("playNetVideoList", "{\"list\":[{\"url\":\"http://host/v.mp4\"}]}");

        List<MediaInfo> gala = app.playLists.get(0);
        assertEquals(2, gala.size());
        assertEquals("t2", gala.get(1).videoInfo.tvId);
        assertEquals("http://host/v.mp4", app.playLists.get(1).get(0).videoInfo.uri);
    }

    @Test
    public void pictureWithPreloadReachesOnPlay() {
        // The picture, its direction and both preload lists are expected to carry over, so
        // after.get(1) checks the second of the two after items.
        send("showGalaPicture", "{\"picture\":{\"url\":\"p.jpg\",\"thumburl\":\"t.jpg\"},\"direction\":\"left\","
                + "\"preload\":{\"before\":[{\"url\":\"b.jpg\"}],\"after\":[{\"url\":\"c.jpg\"},{\"url\":\"d.jpg\"}]}}");

        MediaInfo media = app.played.get(0);
        assertEquals(MediaInfo.MEDIA_TYPE_PICTURE, media.mediaType);
        assertEquals("p.jpg", media.pictureInfo.picture.url);
        assertEquals("t.jpg", media.pictureInfo.picture.thumburl);
        assertEquals("left", media.pictureInfo.direction);
        assertEquals("b.jpg", media.pictureInfo.before.get(0).url);
        assertEquals("d.jpg", media.pictureInfo.after.get(1).url);
    }

    @Test
    public void badMessagesAnswerFailureAndReachNothing() {
        // Three kinds of failure are sent: a control with no command, a picture command whose
        // value has no picture, and text that is not JSON. Each answers success false, and none
        // reaches onPlay or onPlayList.
        assertFalse(send("rewindGalaVideo", "{}").get("success").getAsBoolean());
        assertFalse(send("showGalaPicture", "{}").get("success").getAsBoolean());
        String answer = PushScreenPlugin.messageListener.onMessage("not json");
        assertFalse(JsonParser.parseString(answer).getAsJsonObject().get("success").getAsBoolean());

        assertTrue(app.played.isEmpty());
        assertTrue(app.playLists.isEmpty());
    }

    @Test
    public void quickMessagesConnectionsAndPublicationReachTheApp() throws Exception {
        PushScreenPlugin.quickMessageListener.onQuickMessage("volume_up");
        PushScreenPlugin.connectionListener.onConnectionChanged("phone", true);
        PushScreenPlugin.connectionListener.onServicePublished("wlan0");

        // These callbacks are checked through Recorder's events list, polled by await.
        app.await("control:volume_up");
        app.await("connection:phone:true");
        app.await("qimoPublished:wlan0");
    }

    @Test
    public void historyIsClampedOnlyOnGalaPathAndFlagsNeedOne() {
        // The same value goes through both video paths. On the Gala path history -5 is expected
        // clamped to 0, while on the net path it stays -5. Only "1" is expected to read as true,
        // so skip_info "true" gives false and download_cache "1" gives true.
        String value = "{\"history\":\"-5\",\"skip_info\":\"true\",\"download_cache\":\"1\"}";
        send("playGalaVideo", value);
        send("playNetVideo", value);

        MediaInfo gala = app.played.get(0);
        assertEquals(0, gala.videoInfo.history);
        assertFalse(gala.videoInfo.skipHeadAndTail);
        assertTrue(gala.videoInfo.download_cache);
        assertEquals(-5, app.played.get(1).videoInfo.history);
        assertTrue(app.played.get(1).session.startsWith("net"));
    }
}
