/*
 * Checked exception that the JWT parsing classes throw for bad or inconsistent server data, built
 * from a message, a cause, or both.
 */
package com.zalmedex.open.exceptions;

/**
 * IMI服务异常类
 */
public class IMIRpcException extends Exception {

	private static final long serialVersionUID = 1L;

	public IMIRpcException(String message) {
		super(message);
	}

	public IMIRpcException(Throwable cause) {
		super(cause);
	}

	public IMIRpcException(String message, Throwable cause) {
		super(message, cause);
	}
}
