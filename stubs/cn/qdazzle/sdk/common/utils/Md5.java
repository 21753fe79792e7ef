/*
 * Stand-in for the vendor user SDK cn.qdazzle.sdk (loaded natively on a device, not to be had here):
 * its MD5 helper, a real lowercase hex MD5 digest of the UTF-8 bytes.
 */
package cn.qdazzle.sdk.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    public static String md5Digest(String src) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
