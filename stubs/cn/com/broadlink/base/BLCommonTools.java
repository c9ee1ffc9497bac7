package cn.com.broadlink.base;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vendor device SDK (not served): small helpers the app borrows from the SDK.
 */
public class BLCommonTools {

    private static final String TAG = "BLCommonTools";

    public static void handleError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            handleError(e);
            return null;
        }
    }

    /** "0a1b" gives {0x0a, 0x1b}. */
    public static byte[] parseStringToByte(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /**
     * AES/ECB without cipher padding: the UTF-8 text is filled up with zero bytes to a multiple of
     * 16 before encryption. The key is 16, 24 or 32 bytes.
     */
    public static byte[] aesNoPadding(byte[] key, String text) {
        try {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            byte[] filled = Arrays.copyOf(data, (data.length + 15) / 16 * 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(filled);
        } catch (Exception e) {
            handleError(e);
            return null;
        }
    }
}
