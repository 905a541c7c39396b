/*
 * Starts the Airplay receiver through AirplayServer.start with the config's deviceId and
 * mGalaDevice. When that returns an interface name, it reports the name to PSServiceManager as
 * published. A lazily built singleton holds no state of its own.
 */
package com.landerel.gala.airplay;

import com.landerel.airplay.AirplayServer;
import com.landerel.gala.PSConfigInfo;
import com.landerel.gala.PSServiceManager;

/**
 * Starts the AirPlay receiver and reports the interface it is published on.
 */
public class AirplayHandler {

    private static volatile AirplayHandler mInstance = null;

    public static AirplayHandler getInstance() {

        if (mInstance == null) {

            synchronized (AirplayHandler.class) {
                if (mInstance == null) {
                    mInstance = new AirplayHandler();
                }
            }
        }

        return mInstance;
    }

    private AirplayHandler() {

    }

    public boolean startAirplayService(PSConfigInfo configInfo) {
        String itfname = AirplayServer.start(configInfo.deviceId, configInfo.mGalaDevice);
        // A null interface name means the start failed, so nothing is reported as published.
        if (itfname == null) {
            return false;
        }
        PSServiceManager.getInstance().onAirplayServicePublished(itfname);
        return true;
    }
}
