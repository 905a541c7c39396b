package com.landerel.gala.qimo.impl;

import com.landerel.IQimoQuickMessageListener;
import com.landerel.gala.PSMessageListener;

/**
 * Hands each Qimo quick message to the app as it was sent.
 */
public class QimoQuickMessageListener implements IQimoQuickMessageListener {

    private final PSMessageListener mListener;

    public QimoQuickMessageListener(PSMessageListener listener) {
        mListener = listener;
    }

    @Override
    public void onQuickMessage(String message) {
        mListener.onControl(message);
    }
}
