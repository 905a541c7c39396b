/*
 * Wraps the plugin's IQimoReceiver in a lazily built singleton. setQimoReceiver stores the
 * receiver, and each init, start and stop call forwards to it only while one is set. Start calls
 * answer false when none is set. clear drops the receiver, so later starts fail until a new one is
 * set.
 */
package com.landerel.gala.qimo;

import android.content.Context;

import com.landerel.IQimoReceiver;
import com.landerel.gala.PSConfigInfo;

/**
 * Holds the plugin's Qimo receiver and runs its starts and stop; with no receiver each start
 * fails.
 */
public class QimoHandler {

    private static volatile QimoHandler mInstance = null;

    private IQimoReceiver mQimoReceiver;

    public static QimoHandler getInstance() {

        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the check under the lock keeps two racing threads from each creating one.
        if (mInstance == null) {

            synchronized (QimoHandler.class) {
                if (mInstance == null) {
                    mInstance = new QimoHandler();
                }
            }
        }

        return mInstance;
    }

    private QimoHandler() {

    }

    public void setQimoReceiver(IQimoReceiver receiver) {
        mQimoReceiver = receiver;
    }

    public void onInit(String deviceId, String deviceName, String galaVersion, String galaDevice) {
        if (mQimoReceiver != null) {
            mQimoReceiver.init(deviceId, deviceName, galaVersion, galaDevice);
        }
    }

    public boolean startQimoService(Context context, PSConfigInfo configInfo) {
        // The && short-circuits, so a missing receiver answers false without any call being made.
        return mQimoReceiver != null && mQimoReceiver.startQimoService(context);
    }

    public boolean startPushService(Context context, PSConfigInfo configInfo) {
        return mQimoReceiver != null && mQimoReceiver.startPushService(context);
    }

    public boolean startBLEModule(Context context, PSConfigInfo configInfo) {
        return mQimoReceiver != null && mQimoReceiver.startBLEModule(context);
    }

    public void stopQimoService() {
        if (mQimoReceiver != null) {
            mQimoReceiver.stopQimoService();
        }
    }

    public void clear() {
        mQimoReceiver = null;
    }
}
