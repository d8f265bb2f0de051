/*
 * Static helpers for file paths and copies, using only java.io streams.
 */
package player.weofas.shipin.media;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Text after the last dot, e.g. "mp4" for "/sdcard/a.mp4".
     */
    public static String getExtension(String path) {
        // With no dot, lastIndexOf gives -1, so the whole path is returned; a dot only in a folder
        // name, as in "/a.b/c", yields "b/c".
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * Returns whether the whole file was copied.
     */
    public static boolean copyFile(String from, String to) {
        // Try-with-resources closes both streams on success and on error.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop, and only the n bytes actually
            // read are written.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
