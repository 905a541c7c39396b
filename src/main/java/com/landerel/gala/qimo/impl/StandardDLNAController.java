/*
 * Receives DLNA commands from the plugin by name and runs the matching @Command method through a
 * CommandExecutor bound to this object. Each of the three commands converts the pushed DLNAMedia
 * with the CommonUtil method for its kind (video, audio or picture) and hands the result to the
 * app's onPlay.
 */
package com.landerel.gala.qimo.impl;

import com.landerel.IController;
import com.landerel.dlna.DLNAMedia;
import com.landerel.gala.PSMessageListener;
import com.landerel.gala.util.CommandExecutor;
import com.landerel.gala.util.CommandExecutor.Command;
import com.landerel.gala.util.CommonUtil;

/**
 * Runs each DLNA command that the plugin receives and hands the pushed media to the app.
 */
public class StandardDLNAController implements IController {

    private final PSMessageListener mListener;
    private final CommandExecutor mExecutor;

    public StandardDLNAController(PSMessageListener listener) {
        mListener = listener;
        // Passing this binds the executor to this object's @Command methods.
        mExecutor = new CommandExecutor(this);
    }

    @Override
    public Object execute(String command, Object... params) throws Exception {
        return mExecutor.invoke(command, params);
    }

    @Command
    public void playVideo(DLNAMedia media) {
        mListener.onPlay(CommonUtil.transformDLNAVideo(media));
    }

    @Command
    public void playAudio(DLNAMedia media) {
        mListener.onPlay(CommonUtil.transformDLNAAudio(media));
    }

    @Command
    public void showPicture(DLNAMedia media) {
        mListener.onPlay(CommonUtil.transformDLNAPicture(media));
    }
}
