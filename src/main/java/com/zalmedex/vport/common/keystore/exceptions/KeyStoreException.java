/*
 * Unchecked exception with a message and an optional cause, so throwing methods need not declare
 * it.
 */
package com.zalmedex.vport.common.keystore.exceptions;

/**
 * 存档的创建和导入异常
 *
 */
public class KeyStoreException extends RuntimeException {

    public KeyStoreException(final String message) {
        super(message);
    }

    public KeyStoreException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
