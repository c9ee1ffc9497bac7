package cn.com.broadlink.tool.libs.common.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class BLEncryptUtils {

    private BLEncryptUtils() {
    }

    /** Base64 of the text's UTF-8 bytes, on one line. */
    public static String base64Encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** MD5 digest of the text's UTF-8 bytes. */
    public static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 digest of the text as 32 lowercase hex characters. */
    public static String md5HexStr(String text) {
        StringBuilder builder = new StringBuilder();
        for (byte b : md5(text)) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
