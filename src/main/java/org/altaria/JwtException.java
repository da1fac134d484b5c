/*
 * Checked exception for token parsing and verification failures, with an optional error code
 * stored as a string so that both numeric and textual codes fit.
 */
package org.altaria;

/**
 * jwt exceptions
 */
public class JwtException extends Exception {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null when the exception is built by the no-argument or cause-only constructors.
	 */
	private String errorCode;
    
	public JwtException() {
        super();
    }

    public JwtException(Throwable ex) {
        super(ex);
    }
    
    /**
     * Sets only the code, so the exception message stays null here.
     */
    public JwtException(int errorCode) {
    	this.errorCode = String.valueOf(errorCode);
    }
    
    public JwtException(String errorCode) {
    	super(errorCode);
    	this.errorCode = errorCode;
    }
    
    public JwtException(int errorCode, String msg) {
        super(msg);
        this.errorCode = String.valueOf(errorCode);
    }
    
    public JwtException(String errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }
    
    public JwtException(int errorCode, Throwable ex) {
        super(ex);
        this.errorCode = String.valueOf(errorCode);
    }
    
    public JwtException(String errorCode, Throwable ex) {
        super(ex);
        this.errorCode = errorCode;
    }
    
    public JwtException(int errorCode, String msg, Throwable ex) {
        super(msg, ex);
        this.errorCode = String.valueOf(errorCode);
    }

	/**
	 * Parses the stored code, so it throws NumberFormatException when the code is null or not
	 * numeric, such as "abc".
	 */
	public int getErrorCode() {
		return Integer.parseInt(errorCode);
	}
	
	public String getErrorCodeStr() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = String.valueOf(errorCode);
	}
    
   
}
