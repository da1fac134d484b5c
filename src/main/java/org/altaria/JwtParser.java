package org.altaria;

/**
 * tools for jwt
 */
public interface JwtParser {
	/**
     * The JWT Compact Serialization character used to separate header, payload and signature components.  The value is a
     * period character: <code><b>'.'</b></code>
     */
    public static final char SEPARATOR_CHAR = '.';
    
    public JwtParser parse(String compactJwt) throws JwtException;
    
    public boolean isSigned() throws JwtException;
}
