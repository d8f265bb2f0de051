/*
 * Formats byte sizes and millisecond durations as short strings, and lists the videos in the
 * device media store as LocalVideoInfo objects holding title, size, path and duration.
 */
package player.weofas.shipin.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import player.weofas.shipin.App;
import player.weofas.shipin.entity.LocalVideoInfo;

public class MediaUtil {
    /**
     * Pads 0 to 9 with a leading zero, leaves 10 and up as they are, and returns an empty string
     * for negatives.
     */
    private static String padTimeUnit(int timeUnit) {
        String retStr = "";
        if (timeUnit >= 0 && timeUnit < 10)
            retStr = "0" + Integer.toString(timeUnit);
        else if (timeUnit >= 10)
            retStr = "" + timeUnit;
        return retStr;
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Handled separately because the "#.00" pattern would print zero as ".00".
        if (size == 0) {
            return "0B";
        }
        // Thresholds are powers of 1024, and each branch divides by the lower bound: 1536 gives
        // "1.50KB", 5242880 gives "5.00MB", and sizes under 1024 keep two decimals, so 512 gives
        // "512.00B".
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    /**
     * Takes milliseconds and returns null for zero or negative input; 3725000 gives 3725 s, which
     * is 5 s and 62 min, then 2 min and 1 h, printed "01:02:05", while 65000 gives "01:05" and
     * 5000 gives "00:05".
     */
    public static String formatDuration(long duration) {
        if (duration <= 0) {
            return null;
        }
        String retStr = null;
        long seconds = duration / 1000;
        int sec = (int) seconds % 60;
        long minutes = seconds / 60;
        int min = 0;
        int hour = 0;
        if (minutes > 0) {
            min = (int) minutes % 60;
            hour = (int) minutes / 60;
        }
        if (hour > 0) {
            retStr = padTimeUnit(hour) + ":" + padTimeUnit(min) + ":"
                    + padTimeUnit(sec);
        } else {
            if (min > 0) {
                retStr = padTimeUnit(min) + ":" + padTimeUnit(sec);
            } else {
                retStr = "00:" + padTimeUnit(sec);
            }
        }
        return retStr;
    }

    /**
     * Returns null when the resolver yields no cursor, otherwise a list, possibly empty, with one
     * entry per row in cursor order.
     */
    public static  List<LocalVideoInfo> queryLocalVideos() {

        List<LocalVideoInfo> result = null;
        ContentResolver contentResolver = App.getContext().getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if(null != cursor){
            result = new ArrayList<>();
            while (cursor.moveToNext()) {

                // Each column is looked up by name on every row; a missing column makes
                // getColumnIndexOrThrow throw IllegalArgumentException.
                int id =cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));//视频名称

                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));//专辑

                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));//演唱者

                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));//视频的在sd卡的名称

                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));//视频的类型

                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));//视频绝对路径

                // Read with getInt and widened to long before it goes into the entry.
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));//时长

                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));//视频文件的大小

                LocalVideoInfo videoItem = new LocalVideoInfo();
                videoItem.setName(title);
                videoItem.setSize(size);
                videoItem.setUrl(path);
                videoItem.setDuration(duration);
                result.add(videoItem);

            }
            cursor.close();
        }
        return result;
    }
}
