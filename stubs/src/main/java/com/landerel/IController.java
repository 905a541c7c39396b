/*
 * Stand-in for the plugin's controller interface: the plugin runs each DLNA or QPlay command
 * it receives through it.
 */
package com.landerel;

public interface IController {

    Object execute(String command, Object... params) throws Exception;
}
