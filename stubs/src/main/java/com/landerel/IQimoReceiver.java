/*
 * Stand-in for the plugin's Qimo receiver, which runs the Qimo, push and BLE services.
 */
package com.landerel;

import android.content.Context;

public interface IQimoReceiver {

    void init(String deviceId, String deviceName, String galaVersion, String galaDevice);

    boolean startQimoService(Context context);

    boolean startPushService(Context context);

    boolean startBLEModule(Context context);

    void stopQimoService();
}
