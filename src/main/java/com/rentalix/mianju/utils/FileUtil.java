package com.rentalix.mianju.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's folders on external storage, and small file helpers.
 */
public class FileUtil {

    /**
     * Evaluated once when the class loads, so every path below is fixed for the life of the
     * process.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/mianju";
    /** Downloaded videos, named after the last segment of their URL. */
    public static final String VIDEO_PATH = ROOT + "/video/";
    /** The copy of the user's own head photo kept for face verification. */
    public static final String PRIVATE_HEAD_PATH = ROOT + "/head/private_head.jpg";
    /** The device id made at sign-in, kept here so that it survives a reinstall. */
    private static final String UDID_FILE = ROOT + "/.udid";

    /** The file at path, or null for a null or empty path. */
    public static File getFileByPath(String path) {
        return StringUtil.isEmpty(path) ? null : new File(path);
    }

    /** Copies src to dest, making dest's folder; false when src can't be read or dest written. */
    public static boolean copyFile(String src, String dest) {
        File out = new File(dest);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // An existing dest is overwritten. A failure midway can leave part of dest written.
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The stored device id, or "" when there is none. */
    public static String readFileBySD() {
        File file = new File(UDID_FILE);
        // A missing file, or a folder in its place, gives "".
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized to the whole file; the loop covers reads that return fewer
            // bytes.
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) != -1) {
                off += n;
            }
            // trim drops surrounding whitespace such as a trailing newline.
            return new String(buf, 0, off, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /** Stores the device id; a failure leaves the preferences copy as the only one. */
    public static void writeFileToSD(String content) {
        File file = new File(UDID_FILE);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            // Any earlier id is overwritten.
            os.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The error is only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }
}
