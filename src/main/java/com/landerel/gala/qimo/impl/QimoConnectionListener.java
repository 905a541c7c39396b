package com.landerel.gala.qimo.impl;

import com.landerel.IQimoConnectionListener;
import com.landerel.gala.PSMessageListener;
import com.landerel.gala.PSServiceManager;

/**
 * Reports the Qimo service's publication to the service callback and each sender's connection
 * to the app.
 */
public class QimoConnectionListener implements IQimoConnectionListener {

    private final PSMessageListener mListener;

    public QimoConnectionListener(PSMessageListener listener) {
        mListener = listener;
    }

    @Override
    public void onServicePublished(String itface) {
        // Publication goes to the service callback, not to the app listener; connection changes go
        // to the app.
        PSServiceManager.getInstance().onQimoServicePublished(itface);
    }

    @Override
    public void onConnectionChanged(String device, boolean connected) {
        mListener.onConnectionChanged(device, connected);
    }
}
