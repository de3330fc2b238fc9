/*
 * Two helpers that turn a string into UTF-8 bytes, then either gzip-compress them or hash them to
 * a lowercase hex MD5 string.
 */
package utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import logging.Logger2;

public final class CompressHashUtils {
    public static byte[] gzip(String str) throws IOException, OutOfMemoryError {
        int length = str.length();
        // The character count only sets the buffer's starting capacity, and the buffer grows as
        // needed.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(length);
        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        gZIPOutputStream.write(str.getBytes("UTF-8"));
        // The gzip stream must be closed before toByteArray so the final block and trailer are
        // written into the buffer.
        gZIPOutputStream.close();
        byte[] bArr = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return bArr;
    }

    public static String md5(String str) throws UnsupportedEncodingException, OutOfMemoryError {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = str.getBytes("UTF-8");
            instance.update(bytes, 0, bytes.length);
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 turns signed bytes into 0 to 255, so byte -1 becomes 255 and
                // prints as "ff"; the result is always 32 hex characters.
                sb.append(String.format("%02x", new Object[]{Integer.valueOf(b & 255)}));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            if (e.getMessage() != null) {
                Logger2.debug("a", e.getMessage(), e);
            }
            // A missing MD5 algorithm is logged and returns null, the same as a null input.
            return null;
        }
    }
}
