package com.obteria.sdk.exception;

public class LorvalioException extends Exception {
    public LorvalioException(String message, Throwable cause) {
        super(message, cause);
    }
}
