package com.landerel.gala.qimo;

/**
 * The answer to one Qimo message, sent back to the sender as JSON.
 */
public class QimoExecutionResult {

    public final boolean success;
    /**
     * Gson writes both fields; on failure this holds the exception's text.
     */
    public final String message;

    public QimoExecutionResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
