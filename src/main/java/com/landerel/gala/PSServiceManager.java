/*
 * Manages push-screen services as a process-wide singleton. init loads a push-screen protocol
 * plugin, wires controllers and listeners built from one PSMessageListener into its entry, and
 * starts a handler thread. startService and stopService only queue messages; ServiceStateHandler
 * then starts qimo, airplay, push service and BLE one at a time on that thread, and reports
 * results through ServiceStateCallback. init must come first, and clear undoes it. Four living
 * flags, shared by the handler thread and clear, record which services started.
 */
package com.landerel.gala;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.landerel.IPluginEntry;
import com.landerel.gala.airplay.AirplayHandler;
import com.landerel.gala.qimo.QimoHandler;
import com.landerel.gala.qimo.impl.QPlayController;
import com.landerel.gala.qimo.impl.QimoConnectionListener;
import com.landerel.gala.qimo.impl.QimoMessageListener;
import com.landerel.gala.qimo.impl.QimoQuickMessageListener;
import com.landerel.gala.qimo.impl.StandardDLNAController;
import com.landerel.gala.util.CommonUtil;
import com.tvos.tvguotools.plugin.FolderPlugin;
import com.tvos.tvguotools.plugin.FolderPluginManager;

import java.lang.ref.WeakReference;

public class PSServiceManager {
    /**
     * Used as the log tag and also passed as the first argument to FolderPluginManager.
     */
    public static final String TAG = PSServiceManager.class.getSimpleName();

    /**
     * startService queues the four start codes in ascending order, and the handler thread runs
     * them in that order.
     */
    private static final int MSG_START_QIMO = 0;
    private static final int MSG_START_AIRPLAY = 1;
    private static final int MSG_START_PUSHSERVICE = 2;
    private static final int MSG_START_BLE = 3;
    private static final int MSG_STOP = 4;

    private static volatile PSServiceManager mInstance = null;

    /**
     * Held weakly; once cleared or collected, handleMessage drops every message.
     */
    private WeakReference<Context> mContextWrapper;
    private PSConfigInfo mConfigInfo;
    private ServiceStateCallback mServiceStateCallback;
    private Handler mServiceStateHandler;

    /**
     * Each flag takes the result of its last start attempt; while true, further start messages for
     * that service do nothing. MSG_STOP and clear reset all four.
     */
    private boolean isQimoLiving = false;
    private boolean isAirplayLiving = false;
    private boolean isPushServiceLiving = false;
    private boolean isBleLiving = false;

    private IPluginEntry pluginEntry;
    /**
     * Both paths are read only by initPlugin, so the setters below matter only before a plugin
     * loads successfully.
     */
    private String systemPluginPath = "system/lib/pushscreen";
    public String assetPluginPath = "pushscreen_plugin";

    /**
     * Double-checked lazy creation; mInstance is volatile, so no thread sees it half built.
     */
    public static PSServiceManager getInstance() {

        if (mInstance == null) {

            synchronized (PSServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new PSServiceManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Ignored by later init calls once pluginEntry is set, since initPlugin then returns early;
     * after clear or a failed load the new path is used.
     */
    public void setAssetPath(String assetPath) {

        assetPluginPath = assetPath;

    }

    public void setLibPath(String libPath) {

        systemPluginPath = libPath;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private PSServiceManager() {

    }

    /**
     * Calling init again replaces context, config and callback, but reuses the loaded plugin and
     * handler thread; the new psListener is ignored while the first plugin entry is kept.
     */
    public void init(Context context, PSConfigInfo configInfo, ServiceStateCallback callback, PSMessageListener psListener) {
        Log.d(TAG, "init service");

        mContextWrapper = new WeakReference<Context>(context);
        mConfigInfo = configInfo;

        // Copies config values into static CommonUtil fields, so they apply process-wide and
        // change on every init.
        CommonUtil.FEATURE_BITMAP = mConfigInfo.featureBitmap;
        CommonUtil.APP_VERSION = mConfigInfo.appVersion;
        CommonUtil.DEVICE_VERSION = mConfigInfo.hardVersion;

        mServiceStateCallback = callback;

        // Must follow the two assignments above, because initPlugin passes the context to the
        // plugin manager and the config to QimoHandler.onInit. A load failure is only logged, and
        // init still goes on.
        initPlugin(psListener);

        initServiceHandler();

        Log.d(TAG, "init success!");
    }

    private void initServiceHandler() {

        // clear sets this to null, so only the first init after clear starts a new thread.
        if (mServiceStateHandler != null) {
            Log.d(TAG, "service_state_thread running already");
            return;
        }

        HandlerThread serviceStateThread = new HandlerThread("service_state_thread");
        serviceStateThread.start();
        // One looper handles messages one by one, so starts and stops never overlap.
        mServiceStateHandler = new ServiceStateHandler(serviceStateThread.getLooper());

    }

    // Load ps plugin.
    private void initPlugin(PSMessageListener psListener) {

        if (pluginEntry != null) {

            Log.d(TAG, "loadPSPPlugin already!");

            return;

        }

        // Fixed identifiers passed, with the two configurable paths, to FolderPluginManager.
        String pluginName = "PushScreenProtocol";
        String pluginVersion = "1.0.0.6";
        String pluginDir = "push_screen";

        FolderPluginManager<IPluginEntry> pushScreenManager = new FolderPluginManager<IPluginEntry>(TAG,
                pluginName, pluginVersion, pluginDir, systemPluginPath, assetPluginPath);

        // Handed to the plugin manager; quit again when loading fails.
        HandlerThread pluginThread = new HandlerThread("PluginThread", Process.THREAD_PRIORITY_LOWEST);
        pluginThread.start();

        try {

            pushScreenManager.initialize(mContextWrapper.get(), null, pluginThread.getLooper());

            // If loadPlugin or getEntry returns null, the next dereference throws
            // NullPointerException, which the catch below treats as a failed load.
            FolderPlugin<IPluginEntry> plugin = pushScreenManager.loadPlugin(false, true);
            String loadedVersion = plugin.getVersion();
            Log.d(TAG, "plugin versiuon=" + loadedVersion);

            pluginEntry = plugin.getEntry();

            // Every controller and listener wraps the same psListener, so all plugin events reach
            // the caller through it.
            StandardDLNAController dlnaController = new StandardDLNAController(psListener);
            pluginEntry.setDLNAController(dlnaController);

            QPlayController qPlayController = new QPlayController(psListener);
            pluginEntry.setQPlayController(qPlayController);

            QimoMessageListener qimoMessageListener = new QimoMessageListener(psListener);
            QimoQuickMessageListener qimoQuickMessageListener = new QimoQuickMessageListener(psListener);
            QimoConnectionListener qimoConnectionListener = new QimoConnectionListener(psListener);

            pluginEntry.setQimoCallback(qimoMessageListener, qimoQuickMessageListener, qimoConnectionListener);

            // The receiver comes from the freshly loaded entry, so this runs only after a
            // successful load.
            QimoHandler.getInstance().setQimoReceiver(pluginEntry.getQimoReceiver());
            QimoHandler.getInstance().onInit(mConfigInfo.deviceId, "", mConfigInfo.mGalaVersion, mConfigInfo.mGalaDevice);

        } catch (Exception e) {

            Log.e(TAG, "loadPSPPlugin fail!");
            e.printStackTrace();
            // Left null so that a later init tries the load again.
            pluginEntry = null;
            pluginThread.quit();
        }

    }

    /**
     * Queues the starts of qimo, airplay, push service and BLE, in that order. Returns false only
     * before init or after clear; true means the starts were queued, not that the services run.
     */
    public synchronized boolean startService() {
        Log.d(TAG, "StartService");
        // Null before init and after clear.
        if (mServiceStateHandler != null) {
            mServiceStateHandler.sendEmptyMessage(MSG_START_QIMO);
            mServiceStateHandler.sendEmptyMessage(MSG_START_AIRPLAY);
            mServiceStateHandler.sendEmptyMessage(MSG_START_PUSHSERVICE);
            mServiceStateHandler.sendEmptyMessage(MSG_START_BLE);
        } else {
            Log.d(TAG, "start service fail");
            return false;
        }
        return true;
    }

    /**
     * MSG_STOP goes behind any start messages already queued, so those starts run first.
     */
    public synchronized void stopService() {
        Log.d(TAG, "StopService");
        if (mServiceStateHandler != null) {
            mServiceStateHandler.sendEmptyMessage(MSG_STOP);
        }
    }

    /**
     * Drops queued messages and all references, quits the handler thread's looper and resets the
     * living flags, so a later init starts a new thread that starts every service again.
     */
    public void clear() {
        Log.d(TAG, "clear");

        if (mServiceStateHandler != null) {
            // A null token removes every pending message, including queued retries, before the
            // looper quits.
            mServiceStateHandler.removeCallbacksAndMessages(null);
            mServiceStateHandler.getLooper().quit();
            mServiceStateHandler = null;
        }

        isQimoLiving = false;
        isAirplayLiving = false;
        isPushServiceLiving = false;
        isBleLiving = false;

        if (mServiceStateCallback != null) {
            mServiceStateCallback = null;
        }

        if (pluginEntry != null) {
            pluginEntry = null;
        }

        // The QimoHandler singleton is cleared as well, even if no plugin loaded.
        QimoHandler.getInstance().clear();

        if (mConfigInfo != null) {
            mConfigInfo = null;
        }

        if (mContextWrapper != null) {
            mContextWrapper.clear();
            mContextWrapper = null;
        }
    }

    /**
     * Forwarded only while a callback is set, so it runs on the caller's thread and is dropped
     * after clear.
     */
    public void onQimoServicePublished(String itface) {

        if (mServiceStateCallback != null) {

            mServiceStateCallback.onQimoServicePublished(itface);
        }
    }

    public void onAirplayServicePublished(String itfname) {

        if (mServiceStateCallback != null) {

            mServiceStateCallback.onAirplayServicePublished(itfname);
        }
    }


    private class ServiceStateHandler extends Handler {

        ServiceStateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Checked on every message, so after clear, or once the context is collected, even
            // MSG_STOP is skipped.
            if (mContextWrapper == null || mContextWrapper.get() == null || mConfigInfo == null) {
                Log.d(TAG, "handle message error:context == null");
                return;
            }

            switch (msg.what) {

                // startService queues one start of each service; each start that fails queues
                // itself again.
                case MSG_START_QIMO:

                    Log.d(TAG, "Start qimo isQimoLiving=" + isQimoLiving);
                    if (!isQimoLiving) {

                        boolean qimoRet = QimoHandler.getInstance().startQimoService(mContextWrapper.get(), mConfigInfo);
                        isQimoLiving = qimoRet;

                        // Reported on every attempt, so a service that keeps failing reports false
                        // once per retry.
                        if (mServiceStateCallback != null) {
                            mServiceStateCallback.onQimoResult(qimoRet);
                        }

                        if (!qimoRet) {
                            Log.d(TAG, "retry onStart qimo");
                            // Removing first keeps at most one pending copy of this code. The
                            // retry goes to the end of the queue: with AIRPLAY, PUSHSERVICE and
                            // BLE waiting, a failed qimo start makes the queue AIRPLAY,
                            // PUSHSERVICE, BLE, QIMO.
                            removeMessages(MSG_START_QIMO);
                            sendEmptyMessage(MSG_START_QIMO);
                        }

                    } else {
                        Log.d(TAG, "qimo is already living");
                    }

                    break;

                case MSG_START_AIRPLAY:

                    Log.d(TAG, "Start airplay isAirplayLiving=" + isAirplayLiving);
                    if (!isAirplayLiving) {

                        boolean result = AirplayHandler.getInstance().startAirplayService(mConfigInfo);
                        isAirplayLiving = result;
                        if (mServiceStateCallback != null) {
                            mServiceStateCallback.onAirplayResult(result);
                        }

                        if (!result) {
                            Log.d(TAG, "retry onStart airplay");
                            removeMessages(MSG_START_AIRPLAY);
                            sendEmptyMessage(MSG_START_AIRPLAY);
                        }

                    } else {
                        Log.d(TAG, "airplay is already living");
                    }

                    break;

                case MSG_START_PUSHSERVICE:

                    Log.d(TAG, "Start pushservice isPushServiceLiving=" + isPushServiceLiving);
                    if (!isPushServiceLiving) {

                        boolean result = QimoHandler.getInstance().startPushService(mContextWrapper.get(), mConfigInfo);
                        isPushServiceLiving = result;
                        if (mServiceStateCallback != null) {
                            Log.d(TAG, "retry onStart pushservice");
                            mServiceStateCallback.onPushServiceResult(result);
                        }

                        if (!result) {
                            removeMessages(MSG_START_PUSHSERVICE);
                            sendEmptyMessage(MSG_START_PUSHSERVICE);
                        }

                    } else {
                        Log.d(TAG, "pushservice is already living");
                    }

                    break;

                case MSG_START_BLE:

                    Log.d(TAG, "Start ble isBleLiving=" + isBleLiving);
                    if (!isBleLiving) {

                        // The BLE result only sets isBleLiving; ServiceStateCallback has no method
                        // for it.
                        boolean result = QimoHandler.getInstance().startBLEModule(mContextWrapper.get(), mConfigInfo);
                        isBleLiving = result;

                        if (!result) {
                            Log.d(TAG, "retry onStart ble");
                            removeMessages(MSG_START_BLE);
                            sendEmptyMessage(MSG_START_BLE);
                        }

                    } else {
                        Log.d(TAG, "ble is already living");
                    }

                    break;

                case MSG_STOP:

                    Log.d(TAG, "Stop qimo");

                    // Only stopQimoService is called, yet all four flags are reset, so the next
                    // startService starts every service again.
                    QimoHandler.getInstance().stopQimoService();

                    isQimoLiving = false;
                    isAirplayLiving = false;
                    isPushServiceLiving = false;
                    isBleLiving = false;

                    // Runs on service_state_thread, like the onXxxResult calls.
                    if (mServiceStateCallback != null)
                        mServiceStateCallback.onServiceStopped();
                    Log.d(TAG, "StopService success!");
                    break;
            }

        }
    }

    /**
     * The result methods and onServiceStopped are called on service_state_thread. The two
     * published methods are called on whichever thread calls the matching PSServiceManager method.
     */
    public interface ServiceStateCallback {

        void onQimoResult(boolean result);

        void onAirplayResult(boolean result);

        void onPushServiceResult(boolean result);

        void onQimoServicePublished(String itface);

        void onAirplayServicePublished(String itfname);

        void onServiceStopped();
    }


}
