/*
 * Reads and writes whole files as UTF-8 text. Failures are logged through BLLogUtils and reported
 * as null or false, never thrown. readStream2String is package-visible so BLFileUtils can reuse it
 * for asset files.
 */
package cn.com.broadlink.tool.libs.common.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class BLFileIOUtils {

    private BLFileIOUtils() {
    }

    /** The whole file as UTF-8 text, or null when it is missing or unreadable. */
    public static String readFile2String(String filePath) {
        File file = new File(filePath);
        // isFile() is false both for a missing path and for a folder, so either returns null
        // before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readStream2String(in);
        } catch (IOException e) {
            BLLogUtils.e("BLFileIOUtils", "read " + filePath + ": " + e);
            return null;
        }
    }

    public static boolean writeFileFromString(String filePath, String content) {
        return writeFileFromString(filePath, content, false);
    }

    /**
     * Writes the text as UTF-8, creating missing folders; append adds it to the end of an
     * existing file. Returns whether the write succeeded.
     */
    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        if (filePath == null || content == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // An existing parent is left as it is; a parent that cannot be created fails the write
        // before the file is touched.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // With append false, FileOutputStream truncates an existing file first; the stream is
        // closed on success and on failure.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            BLLogUtils.e("BLFileIOUtils", "write " + filePath + ": " + e);
            return false;
        }
    }

    static String readStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Bytes are gathered until read() reports the end with -1 and decoded in one go, so a
        // multi-byte UTF-8 character split across two 8 KiB chunks still decodes correctly.
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
