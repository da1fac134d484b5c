/*
 * Swaps System.out for a buffer while App.main runs and restores it in finally. It then checks
 * that exactly "Hello World!" and a line separator were printed.
 */
package org.altaria;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AppTest {

	@Test
	public void printsHelloWorld() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			App.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("Hello World!" + System.lineSeparator(), buf.toString());
	}
}
