/*
 * Stand-in for the plugin's Qimo message callback: it takes a JSON message and answers one.
 */
package com.landerel;

public interface IQimoMessageListener {

    String onMessage(String message);
}
