/*
 * Checks PSServiceManager's start and stop cycle against the plugin at Recorder.PLUGIN_PATH. It
 * waits on the text events that Recorder records from the service callback instead of asserting
 * them at once. tearDown clears the shared singleton, so each test starts from a manager with no
 * init.
 */
package com.landerel.gala;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PSServiceManagerTest {

    private final PSServiceManager manager = PSServiceManager.getInstance();

    @After
    public void tearDown() {
        manager.clear();
    }

    @Test
    public void startServiceStartsEachServiceAndStopReportsStopped() throws Exception {
        Recorder app = new Recorder().init(Recorder.PLUGIN_PATH);

        assertTrue(manager.startService());

        // Results are awaited by polling rather than asserted right after startService returns.
        app.await("qimo:true");
        app.await("airplay:true");
        app.await("push:true");
        app.await("qimoPublished:");
        app.await("airplayPublished:");
        manager.stopService();
        app.await("stopped");
    }

    @Test
    public void startAfterClearAndNewInitStartsServicesAgain() throws Exception {
        Recorder first = new Recorder().init(Recorder.PLUGIN_PATH);
        manager.startService();
        first.await("push:true");
        manager.clear();

        Recorder app = new Recorder().init(Recorder.PLUGIN_PATH);
        manager.startService();

        app.await("qimo:true");
        app.await("airplay:true");
        app.await("push:true");
    }

    @Test
    public void startWithoutPluginFailsQimo() throws Exception {
        Recorder app = new Recorder().init("target/no-plugin-here");

        // With no plugin at the path, startService still answers true, and the Qimo start is then
        // reported as false.
        assertTrue(manager.startService());

        app.await("qimo:false");
        manager.stopService();
        app.await("stopped");
        assertFalse(app.events.contains("qimo:true"));
    }

    @Test
    public void startServiceBeforeInitFails() {
        assertFalse(manager.startService());
    }
}
