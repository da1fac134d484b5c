/*
 * Signs data with a secp256k1 private key through web3j and checks such signatures against an
 * account address. A signature is a 65-byte array laid out as r, s and v, returned raw, as
 * 0x-prefixed hex or as Base64. Verification turns the signature back into those 65 bytes,
 * recovers the signer's public key from data and signature, and compares its address with the
 * expected one. String overloads encode the data as UTF-8 and pass it down to the byte-array
 * overloads, which end in signData(byte[]) or verifySign(byte[]); every layer repeats the argument
 * checks.
 */
package com.zalmedex.vport.common.sign.utils;

import com.zalmedex.vport.common.sign.exceptions.SignException;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.SignatureException;
import java.util.Arrays;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * @describe 提供普通数据和签名数据的转化工具
 *
 * 普通数据：                       字节数组
 * 普通数据的二进制表示：           Hex(相当于下面的签名二进制表示)
 * 普通数据的base64表示：           Base64(相当于下面的签名base64表示)
 * 普通数据签名生成的二进制码字节数组：   字节数组
 * 普通数据签名生成的二进制码16进制表示： Hex
 * 普通数据签名生成的二进制码base64表示：Base64
 *
 */
public class SignUtils {

    /**
     * 默认的编码
     */
    public static final String DEFAULT_CHARSET = Base64Utils.DEFAULT_CHARSET;

    private SignUtils() {
    }

    /**
     * 普通数据签名，并返回16进制的字符串
     *
     * @param sourceData 需要签名的普通数据String格式
     * @param privateKey 私钥，不包含16进制的标识符（"0x"）
     * @return String 返回签名生成的固定长度的签名内容
     */
    public static String signDataAsHex(String sourceData, String privateKey) {
        // A whitespace-only string is rejected here, although its UTF-8 bytes would pass the
        // byte-array overload's length-only check; every String overload in this class trims the
        // same way.
        if(sourceData == null || "".equals(sourceData.trim())){
            throw new SignException("SignDataAsHex: sourceData is empty");
        }

        if(privateKey == null || "".equals(privateKey.trim())){
            throw new SignException("SignDataAsHex: privateKey is empty");
        }

        // Only the length is tested, after an optional 0x prefix is removed, so "0x" plus 64
        // characters also passes; non-hex characters are left to Credentials.create in
        // signData(byte[]), where BigInteger parsing throws NumberFormatException.
        if(64 != Numeric.cleanHexPrefix(privateKey).length()){
            throw new SignException("SignDataAsHex: privateKey must be a hex of length 64");
        }

        try {
            byte[] dataBytes = sourceData.getBytes(DEFAULT_CHARSET);
            return signDataAsHex(dataBytes, privateKey);
        } catch (UnsupportedEncodingException e) {
            throw new SignException("SignDataAsHex: " + e.getMessage(), e);
        }
    }

    /**
     * 普通数据签名，并返回16进制的字符串
     *
     * @param sourceData 需要签名的普通数据byte[]格式
     * @param privateKey 私钥，不包含16进制的标识符（"0x"）
     * @return String 返回签名生成的固定长度的签名内容
     */
    public static String signDataAsHex(byte[] sourceData, String privateKey) {
        if(sourceData == null || sourceData.length == 0){
            throw new SignException("SignDataAsHex: sourceData is empty");
        }

        if(privateKey == null || "".equals(privateKey.trim())){
            throw new SignException("SignDataAsHex: privateKey is empty");
        }

        if(64 != Numeric.cleanHexPrefix(privateKey).length()){
            throw new SignException("SignDataAsHex: privateKey must be a hex of length 64");
        }

        // The broad catch wraps every failure, including a SignException from signData and a
        // NumberFormatException from a non-hex key, so the message gains a second prefix such as
        // "SignDataAsHex: SignData: ...".
        try {
            byte[] signedData = signData(sourceData, privateKey);
            // bytes2Hex adds a 0x prefix, so the 65-byte signature comes out as 132 characters:
            // "0x" plus 130 hex digits.
            return bytes2Hex(signedData);
        } catch (Exception e) {
            throw new SignException("SignDataAsHex: " + e.getMessage(), e);
        }
    }

    /**
     * 普通数据签名，并返回base64的字符串
     *
     * @param sourceData 需要签名的普通数据String格式
     * @param privateKey 私钥，不包含16进制的标识符（"0x"）
     * @return String 返回签名生成的固定长度的签名内容
     */
    public static String signDataAsBase64(String sourceData, String privateKey) {
        if(sourceData == null || "".equals(sourceData.trim())){
            throw new SignException("SignDataAsBase64: sourceData is empty");
        }

        if(privateKey == null || "".equals(privateKey.trim())){
            throw new SignException("SignDataAsBase64: privateKey is empty");
        }

        if(64 != Numeric.cleanHexPrefix(privateKey).length()){
            throw new SignException("SignDataAsBase64: privateKey must be a hex of length 64");
        }

        try {
            byte[] dataBytes = sourceData.getBytes(DEFAULT_CHARSET);
            return signDataAsBase64(dataBytes, privateKey);
        } catch (UnsupportedEncodingException e) {
            throw new SignException("SignDataAsBase64: " + e.getMessage(), e);
        }
    }

    /**
     * 普通数据签名，并返回base64的字符串
     *
     * @param sourceData 需要签名的普通数据byte[]格式
     * @param privateKey 私钥，不包含16进制的标识符（"0x"）
     * @return String 返回签名生成的固定长度的签名内容
     */
    public static String signDataAsBase64(byte[] sourceData,String privateKey) {
        if(sourceData == null || sourceData.length == 0){
            throw new SignException("SignDataAsBase64: sourceData is empty");
        }

        if(privateKey == null || "".equals(privateKey.trim())){
            throw new SignException("SignDataAsBase64: privateKey is empty");
        }

        if(64 != Numeric.cleanHexPrefix(privateKey).length()){
            throw new SignException("SignDataAsBase64: privateKey must be a hex of length 64");
        }

        try {
            byte[] signedData = signData(sourceData, privateKey);
            // A 65-byte signature becomes 88 Base64 characters: 21 full three-byte groups give 84
            // characters, and the last two bytes give four more, one of them '='.
            return bytes2Base64(signedData);
        } catch (Exception e) {
            throw new SignException("SignDataAsBase64: " + e.getMessage(), e);
        }
    }

    /**
     * 普通数据签名，返回byte[]
     *
     * @param sourceData 需要签名的普通数据String格式, sourceData不能是空的""或者" "
     * @param privateKey 私钥，不包含16进制的标识符（"0x"）
     * @return byte[] 返回签名生成的固定长度的签名内容
     */
    public static byte[] signData(String sourceData, String privateKey) {
        // web3j signs deterministically, so the same data and key give the same 65 bytes on every
        // call, whichever of the raw, hex or Base64 forms is returned.
        if(sourceData == null || "".equals(sourceData.trim())){
            throw new SignException("SignData: sourceData is empty");
        }

        if(privateKey == null || "".equals(privateKey.trim())){
            throw new SignException("SignData: privateKey is empty");
        }

        if(64 != Numeric.cleanHexPrefix(privateKey).length()){
            throw new SignException("SignData: privateKey must be a hex of length 64");
        }

        try {
            byte[] dataBytes = sourceData.getBytes(DEFAULT_CHARSET);
            return signData(dataBytes, privateKey);
        } catch (UnsupportedEncodingException e) {
            throw new SignException("SignData: " + e.getMessage(), e);
        }
    }

    /**
     * 普通数据签名，返回byte[]
     *
     * @param sourceData 需要签名的普通数据byte[]格式, sourceData不能是空的byte[0]
     * @param privateKey 私钥，不包含16进制的标识符（"0x"）
     * @return byte[] 返回签名生成的固定长度的签名内容
     */
    public static byte[] signData(byte[] sourceData, String privateKey) {
        if(sourceData == null || sourceData.length == 0){
            throw new SignException("SignData: sourceData is empty");
        }

        if(privateKey == null || "".equals(privateKey.trim())){
            throw new SignException("SignData: privateKey is empty");
        }

        if(64 != Numeric.cleanHexPrefix(privateKey).length()){
            throw new SignException("SignData: privateKey must be a hex of length 64");
        }

        try {
            // Credentials.create parses the hex key with or without 0x and derives the key pair; a
            // non-hex key throws NumberFormatException, which the catch in this method does not
            // cover.
            Credentials credentials = Credentials.create(privateKey);
            // web3j hashes the data with Keccak-256 before signing, so input of any length gives a
            // fixed-size result: r and s as 32 bytes each and v as one byte, 27 or 28 in this
            // byte-typed API.
            Sign.SignatureData signatureData =
                    Sign.signMessage(sourceData, credentials.getEcKeyPair());
            return signatureData2Bytes(signatureData);
        } catch (UnsupportedEncodingException e) {
            throw new SignException("SignData: " + e.getMessage(), e);
        }
    }

    /**
     * 签名数据验证，16进制数据格式
     *
     * @param sourceData      需要签名的普通数据String格式
     * @param signed          需要验证的签名结果(hex)
     * @param accountAddress  用户的地址，不包含16进制的标识符（"0x"）
     * @return boolean  true:通过验证，false：没有通过验证
     */
    public static boolean verifySignFromHex(
            String sourceData,
            String signed,
            String accountAddress
    ){
        if(sourceData == null || "".equals(sourceData.trim())){
            throw new SignException("VerifySignFromHex: sourceData is empty");
        }

        if(signed == null || "".equals(signed.trim())){
            throw new SignException("VerifySignFromHex: signed is empty");
        }

        if(accountAddress == null || "".equals(accountAddress.trim())){
            throw new SignException("VerifySignFromHex: accountAddress is empty");
        }

        // An address must be 40 characters (20 bytes in hex) after an optional 0x; neither letter
        // case nor the characters themselves are tested, so any 40-character string goes on to the
        // comparison.
        if(40 != Numeric.cleanHexPrefix(accountAddress).length()){
            throw new SignException("VerifySignFromHex: accountAddress must be a hex of length 40");
        }

        try {
            byte[] dataBytes = sourceData.getBytes(DEFAULT_CHARSET);
            return verifySignFromHex(dataBytes, signed, accountAddress);
        } catch (UnsupportedEncodingException e) {
            throw new SignException("VerifySignFromHex: " + e.getMessage(), e);
        }
    }

    /**
     * 签名数据验证，16进制数据格式
     *
     * @param sourceData      需要签名的普通数据byte[]格式
     * @param signed          需要验证的签名结果(hex)
     * @param accountAddress  用户的地址，不包含16进制的标识符（"0x"）
     * @return boolean  true:通过验证，false：没有通过验证
     */
    public static boolean verifySignFromHex(
            byte[] sourceData,
            String signed,
            String accountAddress
    ) {
        if(sourceData == null || sourceData.length == 0){
            throw new SignException("VerifySignFromHex: sourceData is empty");
        }

        if(signed == null || "".equals(signed.trim())){
            throw new SignException("VerifySignFromHex: signed is empty");
        }

        if(accountAddress == null || "".equals(accountAddress.trim())){
            throw new SignException("VerifySignFromHex: accountAddress is empty");
        }

        if(40 != Numeric.cleanHexPrefix(accountAddress).length()){
            throw new SignException("VerifySignFromHex: accountAddress must be a hex of length 40");
        }

        // The broad catch also wraps a SignException from verifySign, so a signature shorter than
        // 65 bytes reports as "VerifySignFromHex: VerifySign: ...".
        try {
            // Numeric.hexStringToByteArray accepts both the 0x-prefixed output of signDataAsHex
            // and bare hex, so signatures round-trip through this method.
            byte[] signedBytes = hex2Bytes(signed);
            return verifySign(sourceData, signedBytes, accountAddress);
        } catch (Exception e) {
            throw new SignException("VerifySignFromHex: " + e.getMessage(), e);
        }
    }

    /**
     * 签名数据验证，base64数据格式
     *
     * @param sourceData      需要签名的普通数据String格式
     * @param signed          需要验证的签名结果(base64)
     * @param accountAddress  用户的地址，不包含16进制的标识符（"0x"）
     * @return boolean  true:通过验证，false：没有通过验证
     */
    public static boolean verifySignFromBase64(
            String sourceData,
            String signed,
            String accountAddress
    ) {
        if(sourceData == null || "".equals(sourceData.trim())){
            throw new SignException("VerifySignFromBase64: sourceData is empty");
        }

        if(signed == null || "".equals(signed.trim())){
            throw new SignException("VerifySignFromBase64: signed is empty");
        }

        if(accountAddress == null || "".equals(accountAddress.trim())){
            throw new SignException("VerifySignFromBase64: accountAddress is empty");
        }

        if(40 != Numeric.cleanHexPrefix(accountAddress).length()){
            throw new SignException("VerifySignFromBase64: accountAddress must be a hex of length 40");
        }

        try {
            byte[] dataBytes = sourceData.getBytes(DEFAULT_CHARSET);
            return verifySignFromBase64(dataBytes, signed, accountAddress);
        } catch (UnsupportedEncodingException e) {
            throw new SignException("VerifySignFromBase64: " + e.getMessage(), e);
        }
    }

    /**
     * 签名数据验证，base64数据格式
     *
     * @param sourceData      需要签名的普通数据byte[]格式
     * @param signed          需要验证的签名结果(base64)
     * @param accountAddress  用户的地址，不包含16进制的标识符（"0x"）
     * @return boolean  true:通过验证，false：没有通过验证
     */
    public static boolean verifySignFromBase64(
            byte[] sourceData,
            String signed,
            String accountAddress
    ) {
        if(sourceData == null || sourceData.length == 0){
            throw new SignException("VerifySignFromBase64: sourceData is empty");
        }

        if(signed == null || "".equals(signed.trim())){
            throw new SignException("VerifySignFromBase64: signed is empty");
        }

        if(accountAddress == null || "".equals(accountAddress.trim())){
            throw new SignException("VerifySignFromBase64: accountAddress is empty");
        }

        if(40 != Numeric.cleanHexPrefix(accountAddress).length()){
            throw new SignException("VerifySignFromBase64: accountAddress must be a hex of length 40");
        }

        try {
            // An 88-character signature from signDataAsBase64 decodes back to the 65 bytes
            // verifySign expects; malformed text fails in Base64Utils, and the catch below wraps
            // that failure.
            byte[] signedBytes = base642Bytes(signed);
            return verifySign(sourceData, signedBytes, accountAddress);
        } catch (Exception e) {
            throw new SignException("VerifySignFromBase64: " + e.getMessage(), e);
        }
    }

    /**
     * 签名数据验证，byte[]
     *
     * @param sourceData      需要签名的普通数据String格式
     * @param signed          需要验证的签名结果byte[]
     * @param accountAddress  用户的地址，不包含16进制的标识符（"0x"）
     * @return boolean  true:通过验证，false：没有通过验证
     */
    public static boolean verifySign(
            String sourceData,
            byte[] signed,
            String accountAddress
    ) {
        if(sourceData == null || "".equals(sourceData.trim())){
            throw new SignException("VerifySign: sourceData is empty");
        }

        if(signed == null || signed.length == 0){
            throw new SignException("VerifySign: signed is empty");
        }

        if(accountAddress == null || "".equals(accountAddress.trim())){
            throw new SignException("VerifySign: accountAddress is empty");
        }

        if(40 != Numeric.cleanHexPrefix(accountAddress).length()){
            throw new SignException("VerifySign: accountAddress must be a hex of length 40");
        }

        try {
            byte[] dataBytes = sourceData.getBytes(DEFAULT_CHARSET);
            return verifySign(dataBytes, signed, accountAddress);
        } catch (UnsupportedEncodingException e) {
            throw new SignException("VerifySign: " + e.getMessage(), e);
        }
    }

    /**
      * 签名数据验证，byte[]
      *
      * @param sourceData      需要签名的普通数据byte[]
      * @param signed          需要验证的签名结果byte[]
      * @param accountAddress  用户的地址，不包含16进制的标识符（"0x"）
      * @return boolean  true:通过验证，false：没有通过验证
      */
    public static boolean verifySign(
            byte[] sourceData,
            byte[] signed,
            String accountAddress
    ) {
        if(sourceData == null || sourceData.length == 0){
            throw new SignException("VerifySign: sourceData is empty");
        }

        if(signed == null || signed.length == 0){
            throw new SignException("VerifySign: signed is empty");
        }

        if(accountAddress == null || "".equals(accountAddress.trim())){
            throw new SignException("VerifySign: accountAddress is empty");
        }

        if(40 != Numeric.cleanHexPrefix(accountAddress).length()){
            throw new SignException("VerifySign: accountAddress must be a hex of length 40");
        }

        try {
            // Needs at least 65 bytes, and any bytes past index 64 are ignored. A shorter array
            // throws ArrayIndexOutOfBoundsException, which this catch wraps in SignException.
            Sign.SignatureData signatureData = bytes2SignatureData(signed);
            // web3j hashes sourceData with Keccak-256 again and recovers the public key from r, s
            // and v. Data or a signature that differs from what was signed usually recovers some
            // other key, which gives false here rather than an exception.
            BigInteger publicKey = Sign.signedMessageToKey(sourceData, signatureData);
            // Keys.getAddress gives 40 lowercase hex digits and prependHexPrefix makes them 42
            // characters; accountAddress gets the prefix only when it lacks one, so the bare and
            // 0x forms compare equal.
            String address = Numeric.prependHexPrefix(Keys.getAddress(publicKey));
            if (address != null && address.length() > 2) {
                // Hex letter case carries no meaning here, so a checksum or upper-case
                // accountAddress matches the lower-case address Keys.getAddress produces.
                return address.equalsIgnoreCase(Numeric.prependHexPrefix(accountAddress));
            } else {
                throw new SignException("VerifySign: parse publicKey error");
            }
        } catch (UnsupportedEncodingException | SignatureException | ArrayIndexOutOfBoundsException e) {
            // SignatureException comes from key recovery, for example when v is outside the range
            // web3j accepts or no key can be recovered.
            throw new SignException("VerifySign: " + e.getMessage(), e);
        }
    }

    //把签名的结果(r,s,v)按固定格式组合为byte[65]
    private static byte[] signatureData2Bytes(Sign.SignatureData signed) throws UnsupportedEncodingException {

        byte v = signed.getV();
        byte[] r = signed.getR();
        byte[] s = signed.getS();

        // The result holds r in bytes 0 to 31, s in bytes 32 to 63 and v in byte 64, the layout
        // that bytes2SignatureData reads back.
        return concatArray(r, s, v);
    }

    //把byte[65]按固定格式拆分为(r,s,v)
    private static Sign.SignatureData bytes2SignatureData(byte[] bytes) throws UnsupportedEncodingException {
        //v
        byte v = bytes[64];
        //r，固定为32字节
        byte[] r = Arrays.copyOfRange(bytes, 0, 32);
        //s，固定为32字节
        byte[] s = Arrays.copyOfRange(bytes, 32, 64);

        // copyOfRange makes new arrays, so the returned SignatureData shares no storage with the
        // caller's signature array.
        return new Sign.SignatureData(v, r, s);
    }

    //组合r,s,v
    private static byte[] concatArray(byte[] r, byte[] s, byte v) {
        byte[] result = new byte[65];
        // s starts at offset r.length, so the fixed layout depends on web3j supplying r as exactly
        // 32 bytes; v always sits at index 64.
        System.arraycopy(r, 0, result, 0, r.length);
        System.arraycopy(s, 0, result, r.length, s.length);
        result[64] = v;
        return result;
    }

    private static String bytes2Hex(byte[] bytes) {
        // Numeric.toHexString writes two lowercase digits per byte and keeps leading zeros, after
        // a 0x prefix.
        return Numeric.toHexString(bytes);
    }

    private static byte[] hex2Bytes(String hex) {
        // An odd number of digits is accepted: web3j treats the first digit as a byte of its own,
        // e.g. "abc" gives the bytes 0x0a 0xbc.
        return Numeric.hexStringToByteArray(hex);
    }

    private static String bytes2Base64(byte[] bytes) {
        // Base64Utils rejects an empty array; signatures built here are always 65 bytes long, so
        // that check is not reached from signDataAsBase64.
        return Base64Utils.encodeBytes2String(bytes);
    }

    private static byte[] base642Bytes(String base64) {
        // Empty or malformed text fails inside Base64Utils, and the calling method's broad catch
        // wraps that failure in SignException.
        return Base64Utils.decodeString2Bytes(base64);
    }
}
