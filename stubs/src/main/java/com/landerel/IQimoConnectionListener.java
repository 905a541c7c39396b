/*
 * Stand-in for the plugin's Qimo connection callback.
 */
package com.landerel;

public interface IQimoConnectionListener {

    void onServicePublished(String itface);

    void onConnectionChanged(String device, boolean connected);
}
