/*
 * Checks that Base64Utils round-trips text, including non-ASCII, and raw bytes through each of its
 * encode and decode pairs. It pins one known encoding and checks that empty input raises typed
 * exceptions with exact messages.
 */
package com.zalmedex.vport.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalmedex.vport.common.sign.exceptions.Base64DecodingException;
import com.zalmedex.vport.common.sign.exceptions.Base64EncodingException;
import com.zalmedex.vport.common.sign.utils.Base64Utils;

import org.junit.Test;

public class Base64UtilsTest {

    @Test
    public void base64RoundTripsStringsAndBytes() {
        assertEquals("header.payload 中文", Base64Utils.decode(Base64Utils.encode("header.payload 中文")));
        // The values 0, -1, 127 and -128 cover both ends of the signed byte range.
        byte[] bytes = {0, -1, 127, -128, 42};
        assertArrayEquals(bytes, Base64Utils.decode(Base64Utils.encode(bytes)));
        // Five bytes are 40 bits, which fill two 24-bit groups. That gives 8 characters, with one
        // "=" for the two-byte final group.
        assertEquals("AP9/gCo=", Base64Utils.encodeBytes2String(bytes));
        assertArrayEquals(bytes, Base64Utils.decodeString2Bytes("AP9/gCo="));
        assertEquals("abc", Base64Utils.decodeBytes2String(Base64Utils.encodeString2Bytes("abc")));
    }

    @Test
    public void base64RefusesEmptyInput() {
        try {
            Base64Utils.encode("");
            // This is reached only if encode returns instead of throwing.
            fail();
        } catch (Base64EncodingException e) {
            assertEquals("Base64 encode: src is empty", e.getMessage());
        }
        try {
            // The decoder's empty check is tested with a zero-length array rather than an empty
            // string.
            Base64Utils.decode(new byte[0]);
            fail();
        } catch (Base64DecodingException e) {
            assertEquals("Base64 decode: src is empty", e.getMessage());
        }
    }
}
