/*
 * Starts downloads through the system DownloadManager and follows them in two ways: a
 * DownloadReceiver registered on the calling context listens for the completion broadcast of its
 * own download id, and checkProgress polls the manager for that id's byte counts. downladFile
 * returns the receiver, so the caller owns it and must unregister it from the same context when
 * done. The download id is kept only inside the receiver. The two-argument overload never opens
 * the finished file.
 */
package com.mf.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

/**
 * Downloads through the system DownloadManager.
 */
public class DownUtil {
    private static final String TAG = "DownUtil";

    public static DownloadReceiver downladFile(Context context, String url) {
        return downladFile(context, url, false);
    }

    /**
     * Queues the file into the public Downloads folder and registers a receiver for its end; the
     * caller unregisters it. With openWhenDone the finished file is opened with its viewer.
     */
    public static DownloadReceiver downladFile(Context context, String url, boolean openWhenDone) {
        // The name is the text after the last slash, with any query string cut off, e.g.
        // .../files/app.apk?v=2 gives app.apk; a URL ending in a slash gives an empty name.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        int query = fileName.indexOf('?');
        if (query >= 0) {
            fileName = fileName.substring(0, query);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        DownloadReceiver receiver = new DownloadReceiver(id, openWhenDone);
        // This filter receives every download-complete broadcast, not just this download's, which
        // is why onReceive compares ids.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return receiver;
    }

    /**
     * Reports the progress of download downloadId to callBack. With removeIt the download is
     * removed instead (used before a new one replaces it). Unknown ids report nothing.
     */
    public static void checkProgress(Context context, boolean removeIt, DownloadCallBack callBack, long downloadId, boolean log) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A non-positive id is treated as no download and ignored, so nothing is removed or
        // reported.
        if (manager == null || downloadId <= 0) {
            return;
        }
        if (removeIt) {
            manager.remove(downloadId);
            return;
        }
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The share is a fraction, not a percent: 512 of 2048 bytes gives 0.25; a total
                // that is still unknown (0 or negative) gives 0 instead of dividing.
                double percentage = total > 0 ? (double) done / total : 0;
                if (log) {
                    Log.d(TAG, "download " + downloadId + ": " + done + "/" + total);
                }
                if (callBack != null) {
                    callBack.onUpdate(total, percentage);
                }
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            cursor.close();
        }
    }

    public static class DownloadReceiver extends BroadcastReceiver {
        private final long downloadId;
        private final boolean openWhenDone;

        DownloadReceiver(long downloadId, boolean openWhenDone) {
            this.downloadId = downloadId;
            this.openWhenDone = openWhenDone;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Broadcasts for other downloads end here, and so does every broadcast to a receiver
            // made without openWhenDone.
            if (id != downloadId || !openWhenDone) {
                return;
            }
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = manager.getUriForDownloadedFile(id);
            if (uri != null) {
                Intent view = new Intent(Intent.ACTION_VIEW);
                view.setDataAndType(uri, manager.getMimeTypeForDownloadedFile(id));
                // NEW_TASK is needed because a receiver's context is not an activity; the read
                // grant lets the viewer open the download's content URI.
                view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(view);
                } catch (Exception e) {
                    Log.e(TAG, "no viewer for " + uri, e);
                }
            }
        }
    }
}
