/*
 * Stand-in for the push-screen protocol plugin, named by
 * stubs/pushscreen/push_screen/PushScreenProtocol.properties. It runs no DLNA, QPlay or Qimo
 * server: it keeps the controllers and listeners it is handed in static fields, where a test or
 * the example, playing the sender, calls them. Its receiver's starts succeed, and the Qimo start
 * reports the service published on each network interface that is up.
 */
package com.landerel;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class PushScreenPlugin implements IPluginEntry {

    public static IController dlnaController;
    public static IController qplayController;
    public static IQimoMessageListener messageListener;
    public static IQimoQuickMessageListener quickMessageListener;
    public static IQimoConnectionListener connectionListener;

    @Override
    public void setDLNAController(IController controller) {
        dlnaController = controller;
    }

    @Override
    public void setQPlayController(IController controller) {
        qplayController = controller;
    }

    @Override
    public void setQimoCallback(IQimoMessageListener messageListener, IQimoQuickMessageListener quickMessageListener,
                                IQimoConnectionListener connectionListener) {
        PushScreenPlugin.messageListener = messageListener;
        PushScreenPlugin.quickMessageListener = quickMessageListener;
        PushScreenPlugin.connectionListener = connectionListener;
    }

    @Override
    public IQimoReceiver getQimoReceiver() {
        return new IQimoReceiver() {
            @Override
            public void init(String deviceId, String deviceName, String galaVersion, String galaDevice) {
            }

            @Override
            public boolean startQimoService(Context context) {
                try {
                    for (NetworkInterface itf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (itf.isUp()) {
                            connectionListener.onServicePublished(itf.getName());
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean startPushService(Context context) {
                return true;
            }

            @Override
            public boolean startBLEModule(Context context) {
                return true;
            }

            @Override
            public void stopQimoService() {
            }
        };
    }
}
