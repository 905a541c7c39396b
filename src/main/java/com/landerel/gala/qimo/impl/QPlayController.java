/*
 * Receives QPlay commands from the plugin by name and runs the matching @Command method through a
 * CommandExecutor bound to this object. playTrack converts the pushed QPlayTrack with CommonUtil
 * and hands the result to the app's onPlay.
 */
package com.landerel.gala.qimo.impl;

import com.landerel.IController;
import com.landerel.gala.PSMessageListener;
import com.landerel.gala.util.CommandExecutor;
import com.landerel.gala.util.CommandExecutor.Command;
import com.landerel.gala.util.CommonUtil;
import com.landerel.qplay.QPlayTrack;

/**
 * Runs each QPlay command that the plugin receives and hands the pushed track to the app.
 */
public class QPlayController implements IController {

    private final PSMessageListener mListener;
    private final CommandExecutor mExecutor;

    public QPlayController(PSMessageListener listener) {
        mListener = listener;
        mExecutor = new CommandExecutor(this);
    }

    @Override
    public Object execute(String command, Object... params) throws Exception {
        // A name with no @Command method makes the executor throw, as DLNAPushTest expects.
        return mExecutor.invoke(command, params);
    }

    @Command
    public void playTrack(QPlayTrack track) {
        mListener.onPlay(CommonUtil.transformQPlayAudio(track));
    }
}
