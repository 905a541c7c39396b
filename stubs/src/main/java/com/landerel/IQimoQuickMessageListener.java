/*
 * Stand-in for the plugin's Qimo quick-message callback.
 */
package com.landerel;

public interface IQimoQuickMessageListener {

    void onQuickMessage(String message);
}
