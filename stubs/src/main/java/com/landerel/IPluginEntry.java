/*
 * Stand-in for the push-screen protocol plugin's entry interface: the four calls that
 * PSServiceManager makes on a loaded plugin.
 */
package com.landerel;

public interface IPluginEntry {

    void setDLNAController(IController controller);

    void setQPlayController(IController controller);

    void setQimoCallback(IQimoMessageListener messageListener, IQimoQuickMessageListener quickMessageListener,
                         IQimoConnectionListener connectionListener);

    IQimoReceiver getQimoReceiver();
}
