/*
 * Turns a URI from a picker into a file path according to its kind. File URIs give their path
 * directly; document URIs from the external-storage, downloads and media providers are mapped to a
 * path or a media-store row; everything else is queried for its _data column through dataColumn.
 * Null comes back whenever no path is found or the query fails.
 */
package com.mf.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a URI that a picker returned: file, media-store, downloads or external-storage
 * documents.
 */
public class RealPathUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            // Document ids have the form type:rest, e.g. primary:DCIM/a.jpg splits into primary
            // and DCIM/a.jpg.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(authority)) {
                // The part after the colon is joined to the external storage directory.
                return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // A numeric id is looked up as a row of the public downloads table.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return dataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // A non-numeric id yields the text between its first and second colon, or null
                    // when it has no colon.
                    return split.length > 1 ? split[1] : null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri;
                // The type before the colon picks the media table; any type other than video or
                // audio is looked up as an image.
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // The id after the colon selects the row by _id.
                return dataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        // Document URIs from other providers, and media documents without a colon, also end up in
        // this generic query.
        return dataColumn(context, uri, null, null);
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
