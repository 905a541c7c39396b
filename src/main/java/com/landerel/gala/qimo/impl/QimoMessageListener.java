/*
 * Answers each Qimo JSON message. Gson reads it into a QimoInfo, and a QimoCommandExecutor bound
 * to this object runs the @QimoCommand method named by control, with value as its argument. The
 * resulting QimoExecutionResult is written back as JSON. Each command converts the value with
 * CommonUtil, hands it to the app's onPlay or onPlayList, and then answers success.
 */
package com.landerel.gala.qimo.impl;

import com.google.gson.Gson;
import com.landerel.IQimoMessageListener;
import com.landerel.gala.PSMessageListener;
import com.landerel.gala.qimo.QimoExecutionResult;
import com.landerel.gala.qimo.QimoInfo;
import com.landerel.gala.util.CommonUtil;
import com.landerel.gala.util.QimoCommandExecutor;
import com.landerel.gala.util.QimoCommandExecutor.QimoCommand;

import java.lang.reflect.InvocationTargetException;

/**
 * Reads each Qimo message, runs the command that its control names and answers the result as
 * JSON.
 */
public class QimoMessageListener implements IQimoMessageListener {

    private static final String OK = "ok";

    private final Gson mGson = new Gson();
    private final PSMessageListener mListener;
    private final QimoCommandExecutor mExecutor;

    public QimoMessageListener(PSMessageListener listener) {
        mListener = listener;
        mExecutor = new QimoCommandExecutor(this);
    }

    @Override
    public String onMessage(String message) {
        QimoExecutionResult result;
        try {
            // Each of these lands in the catch below: malformed JSON, a null from fromJson (which
            // makes info.control throw), an unknown control, or a command that throws. In every
            // case the plugin gets a failure answer instead of an exception.
            QimoInfo info = mGson.fromJson(message, QimoInfo.class);
            result = mExecutor.invoke(info.control, info.value);
        } catch (Exception e) {
            // A command's own failure arrives wrapped; its cause is the reason worth answering.
            Throwable reason = e instanceof InvocationTargetException ? e.getCause() : e;
            // For a Gson syntax error the message is that exception's toString, its class name
            // followed by its detail. String.valueOf writes "null" where a wrapper had no cause.
            result = new QimoExecutionResult(false, String.valueOf(reason));
        }
        return mGson.toJson(result);
    }

    @QimoCommand
    public QimoExecutionResult playGalaVideo(QimoInfo.Value value) {
        mListener.onPlay(CommonUtil.transformGalaVideo(value));
        return new QimoExecutionResult(true, OK);
    }

    @QimoCommand
    public QimoExecutionResult playNetVideo(QimoInfo.Value value) {
        mListener.onPlay(CommonUtil.transformNetVideo(value));
        return new QimoExecutionResult(true, OK);
    }

    @QimoCommand
    public QimoExecutionResult showGalaPicture(QimoInfo.Value value) {
        mListener.onPlay(CommonUtil.transformGalaPicture(value));
        return new QimoExecutionResult(true, OK);
    }

    @QimoCommand
    public QimoExecutionResult playGalaVideoList(QimoInfo.Value value) {
        // Reads value.list, so a message with no value object throws here, and onMessage turns
        // that into a failure answer.
        mListener.onPlayList(CommonUtil.transformGalaVideoList(value.list));
        return new QimoExecutionResult(true, OK);
    }

    @QimoCommand
    public QimoExecutionResult playNetVideoList(QimoInfo.Value value) {
        mListener.onPlayList(CommonUtil.transformNetVideoList(value.list));
        return new QimoExecutionResult(true, OK);
    }
}
