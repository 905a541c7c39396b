/*
 * Stand-in for the AirPlay receiver. It announces nothing; it answers the network interface
 * that the receiver would be published on.
 */
package com.landerel.airplay;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class AirplayServer {

    /** Returns the name of the first network interface that is up, or null when deviceId is empty or none is up. */
    public static String start(String deviceId, String deviceName) {
        if (deviceId == null || deviceId.isEmpty()) {
            return null;
        }
        try {
            for (NetworkInterface itf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (itf.isUp()) {
                    return itf.getName();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
