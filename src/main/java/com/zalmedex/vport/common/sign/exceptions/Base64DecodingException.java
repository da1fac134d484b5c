/*
 * Unchecked exception carrying a message and, optionally, the failure that caused it.
 */
package com.zalmedex.vport.common.sign.exceptions;

/**
 * Base64的解码异常
 *
 */
public class Base64DecodingException extends RuntimeException {

    public Base64DecodingException(final String message) {
        super(message);
    }

    /**
     * Chains the cause so its stack trace shows too.
     */
    public Base64DecodingException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
