/*
 * Base64 encoding and decoding over the Bouncy Castle encoder, offered in four shapes each way:
 * byte array or String in, byte array or String out. Strings are converted through UTF-8, and
 * every overload ends in encode(byte[]) or decode(byte[]). Each method rejects null or zero-length
 * input with Base64EncodingException or Base64DecodingException. A whitespace-only string passes,
 * because the checks test length without trimming.
 */
package com.zalmedex.vport.common.sign.utils;

import com.zalmedex.vport.common.sign.exceptions.Base64DecodingException;
import com.zalmedex.vport.common.sign.exceptions.Base64EncodingException;

import java.io.UnsupportedEncodingException;

import org.bouncycastle.util.encoders.Base64;

/**
 * @describe 提供Base64的编码和解码
 *
 */
public class Base64Utils {

    /**
     * 默认的编码
     */
    public static final String DEFAULT_CHARSET = "UTF-8";

    private Base64Utils() {
    }

    /**
     * 负责把bytes数组，base64编码为String
     *
     * @param src 待编码的字节数组
     * @return String 返回使Base64后的结果
     */
    public static String encodeBytes2String(byte[] src) {
        if (src == null || src.length == 0) {
            throw new Base64EncodingException("Base64 encode: src is empty");
        }

        try {
            byte[] bytes = encode(src);
            // Base64 output is plain ASCII, so reading it as UTF-8 loses nothing; every Java
            // platform must support UTF-8, so the catch below is not expected to run.
            return new String(bytes, DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new Base64EncodingException("Base64 encode: ", e);
        }
    }

    /**
     * 负责把String，base64编码为bytes数组
     *
     * @param src 待编码的字符串
     * @return byte[] 返回使Base64后的结果
     */
    public static byte[] encodeString2Bytes(String src) {
        if (src == null || src.length() == 0) {
            throw new Base64EncodingException("Base64 encode: src is empty");
        }

        try {
            byte[] srcBytes = src.getBytes(DEFAULT_CHARSET);
            return encode(srcBytes);
        } catch (UnsupportedEncodingException e) {
            throw new Base64EncodingException("Base64 encode: ", e);
        }
    }

    /**
     * 负责把String，base64编码为String
     *
     * @param src 待编码的字符串
     * @return String 返回使Base64后的结果
     */
    public static String encode(String src) {
        // For example "abc" becomes the bytes 61 62 63, which encode to "YWJj".
        if (src == null || src.length() == 0) {
            throw new Base64EncodingException("Base64 encode: src is empty");
        }

        try {
            byte[] srcBytes = src.getBytes(DEFAULT_CHARSET);
            byte[] bytes = encode(srcBytes);
            return new String(bytes, DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new Base64EncodingException("Base64 encode: ", e);
        }
    }

    /**
     * 负责把bytes数组，base64编码为bytes数组
     *
     * @param src 待编码的字节数组
     * @return byte[] 返回使Base64后的结果
     */
    public static byte[] encode(byte[] src) {
        if (src == null || src.length == 0) {
            throw new Base64EncodingException("Base64 encode: src is empty");
        }

        // Output is padded with '=' to a multiple of four characters, e.g. two input bytes give
        // three characters plus one '='.
        return Base64.encode(src);
    }

    /**
     * 负责把bytes数组，base64解码为String
     *
     * @param src 待解码的字节数组
     * @return String 返回Base64解码后的结果
     */
    public static String decodeBytes2String(byte[] src) {
        if (src == null || src.length == 0) {
            throw new Base64DecodingException("Base64 decode: src is empty");
        }

        try {
            byte[] bytes = decode(src);
            // Decoded bytes that are not valid UTF-8 do not fail here; Java substitutes the
            // replacement character, so binary content should go through decode(byte[]) instead.
            return new String(bytes, DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new Base64DecodingException("Base64 decode: ", e);
        }
    }

    /**
     * 负责把String，base64解码为bytes数组
     *
     * @param src 待解码的字符串
     * @return byte[] 返回Base64解码后的结果
     */
    public static byte[] decodeString2Bytes(String src) {
        if (src == null || src.length() == 0) {
            throw new Base64DecodingException("Base64 decode: src is empty");
        }

        try {
            byte[] srcBytes = src.getBytes(DEFAULT_CHARSET);
            return decode(srcBytes);
        } catch (UnsupportedEncodingException e) {
            throw new Base64DecodingException("Base64 decode: ", e);
        }
    }

    /**
     * 负责把String，base64解码为String
     *
     * @param src 待解码的字符串
     * @return String 返回Base64解码后的结果
     */
    public static String decode(String src) {
        if (src == null || src.length() == 0) {
            throw new Base64DecodingException("Base64 decode: src is empty");
        }

        try {
            byte[] srcBytes = src.getBytes(DEFAULT_CHARSET);
            // Reverses encode(String): "YWJj" decodes to the bytes 61 62 63, which read back as
            // "abc".
            byte[] bytes = decode(srcBytes);
            return new String(bytes, DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new Base64DecodingException("Base64 decode: ", e);
        }
    }

    /**
     * 负责把bytes数组，base64解码为bytes数组
     *
     * @param src 待解码的字节数组
     * @return byte[] 返回Base64解码后的结果
     */
    public static byte[] decode(byte[] src) {
        if (src == null || src.length == 0) {
            throw new Base64DecodingException("Base64 decode: src is empty");
        }

        // Only empty input is tested here; malformed Base64 is left to the library, and this class
        // catches no error it raises, so such an error reaches the caller unwrapped.
        return Base64.decode(src);
    }
}
