package com.landerel.gala;

/**
 * What the app tells the library about itself and its device before the services start.
 */
public class PSConfigInfo {

    public String featureBitmap;
    public String appVersion;
    public String hardVersion;
    /**
     * AirplayHandler passes deviceId and mGalaDevice to AirplayServer.start.
     */
    public String deviceId;
    public String mGalaVersion;
    public String mGalaDevice;
}
