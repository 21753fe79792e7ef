/*
 * Stand-in for the Kuaishou monitor SDK's error (com.kwai.monitor.error.ErrorInfo): a code and a message.
 */
package com.kwai.monitor.error;

public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
