/*
 * Unchecked exception that Base64Utils throws when encoding input is empty or charset conversion
 * fails.
 */
package com.zalmedex.vport.common.sign.exceptions;

/**
 * Base64的编码异常
 *
 */
public class Base64EncodingException extends RuntimeException {

    public Base64EncodingException(final String message) {
        super(message);
    }

    public Base64EncodingException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
