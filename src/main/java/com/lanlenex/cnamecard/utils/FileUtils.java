package com.lanlenex.cnamecard.utils;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File helpers for picked images.
 */
public class FileUtils {

    /**
     * The content uri to query for a picked image: a file:// uri is looked up in the media store by
     * its path; any other uri is returned as it is.
     */
    public static Uri getFileUri(Activity activity, Uri uri) {
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            android.database.Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                    new String[]{uri.getPath()}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri;
    }
}
