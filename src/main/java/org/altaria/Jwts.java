/*
 * Static factory that returns a new, separate parser on each call.
 */
package org.altaria;

import org.altaria.impl.DefaultJwtParser;

public final class Jwts {

	private Jwts() {}

	public static JwtParser parser() {
		return new DefaultJwtParser();
	}
}
