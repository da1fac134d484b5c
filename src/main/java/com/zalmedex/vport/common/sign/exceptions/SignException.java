/*
 * Runtime exception with a message and optional cause, thrown without needing a throws clause.
 */
package com.zalmedex.vport.common.sign.exceptions;

/**
 * 签名和验签的异常
 *
 */
public class SignException extends RuntimeException {

    public SignException(final String message) {
        super(message);
    }

    public SignException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
