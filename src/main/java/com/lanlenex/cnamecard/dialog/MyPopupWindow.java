/*
 * Shows a full-screen app-update prompt. When its button is tapped, it downloads the APK through
 * the system DownloadManager into the public Downloads folder and then opens the package
 * installer. While the download runs, progressChecker polls DownUtil every four seconds on the
 * handler, and mCb writes each percentage into the button label and records the total size. A
 * DownloadReceiver registered at enqueue time stops polling and installs only when the file length
 * matches that total. dismiss() unregisters the receiver, removes the download and stops polling.
 * showUpdatePopup must run before dismiss(), isShowing() or isForced().
 */
package com.lanlenex.cnamecard.dialog;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.mf.utils.DownUtil;
import com.mf.utils.DownloadCallBack;
import com.mf.utils.FileUtil;

import java.io.File;
import java.text.NumberFormat;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION;

public class MyPopupWindow {
    private View popupView = null;
    /**
     * Expected APK size in bytes, set by mCb. A value of 0 or less means unknown, and the receiver
     * then asks DownloadManager.
     */
    long mTotalSize;

    /**
     * Delay in milliseconds between progress polls.
     */
    private static final int PROGRESS_DELAY = 4000;
    /**
     * Keeps startProgressChecker from starting a second polling loop.
     */
    private boolean isProgressCheckerRunning = false;
    Context context;

    private RelativeLayout rl_update_parent;
    private ImageView iv_update_colse;
    private Button bt_start_update;
    private TextView update_text, vision_text;
    private PopupWindow popupWindow = null;

    /**
     * Full destination path, set on tap and read by the receiver.
     */
    private String mDestApkFile;

    private static final String TAG = "MyPopupWindow";

    public MyPopupWindow(Context context) {
        this.context = context;
    }

    /**
     * DownloadManager id of the current download; 0 means none, which dismiss() relies on.
     */
    long mDownloadingId;
    /**
     * Non-null while a download is running, and the start button ignores taps while it is set.
     */
    private DownloadReceiver mDownloadReciver;

    /**
     * Created with the constructing thread's Looper, so construct on the main thread for the polls
     * to update views.
     */
    Handler handler = new Handler();

    public void showUpdatePopup(final String loadApkUrl, boolean typeId, String updata_details, String versionName) {
        popupView = LayoutInflater.from(context).inflate(R.layout.show_updata, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        rl_update_parent = popupView.findViewById(R.id.rl_update_parent);
        rl_update_parent.setAlpha(0.5f);
        iv_update_colse = popupView.findViewById(R.id.iv_update_colse);
        bt_start_update = popupView.findViewById(R.id.bt_start_update);
        this.update_text = popupView.findViewById(R.id.update_text);
        this.vision_text = popupView.findViewById(R.id.vision_text);
        this.vision_text.setText(versionName);
        this.update_text.setText(updata_details);
        // true hides the close button, which makes the update mandatory.
        if (typeId) {
            this.iv_update_colse.setVisibility(View.GONE);
        } else {
            this.iv_update_colse.setVisibility(View.VISIBLE);
        }
        this.iv_update_colse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyPopupWindow.this.dismiss();
            }
        });
        this.bt_start_update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDownloadReciver != null) {
                    return;
                }

                // Takes everything after the last slash: a URL ending in /files/app.apk gives
                // app.apk, and a URL with no slash gives the whole string.
                String fileName = loadApkUrl.toString().substring(loadApkUrl.toString().lastIndexOf("/") + 1);
                mDestApkFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName;
                File file = new File(mDestApkFile);
                // An older file with the same name is removed, so the completion check reads the
                // new download.
                if (file.exists()) {
                    FileUtil.deleteFile(file);
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(loadApkUrl));
                request.setMimeType("application/vnd.android.package-archive");
                request.addRequestHeader("User-Agent", "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 7 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Safari/537.36");
                request.setDescription(context.getString(R.string.downloading_wait));
                request.setTitle(fileName);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Same folder and name as mDestApkFile, so the receiver finds the file there.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                mDownloadingId = downloadManager.enqueue(request);
                Log.d(TAG, "new task:" + mDownloadingId);
                mDownloadText = context.getString(R.string.downloading);
                // mDownloadText is a format with one placeholder that receives the percentage
                // text.
                bt_start_update.setText(String.format(mDownloadText, "0%"));
                DownUtil.checkProgress(context, true, mCb, mDownloadingId, false);
                startProgressChecker();
                mDownloadReciver = new DownloadReceiver();
                context.registerReceiver(mDownloadReciver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        });
    }


    String mDownloadText;
    DownloadCallBack mCb = new DownloadCallBack() {
        @Override
        public void onUpdate(long totalSize, double percentage) {
            // Expects percentage as a fraction of 1: 0.42 is shown as 42% in the device locale.
            bt_start_update.setText(String.format(mDownloadText, NumberFormat.getPercentInstance().format(percentage)));
            mTotalSize = totalSize;
        }
    };

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public boolean isForced() {
        return iv_update_colse.getVisibility() != View.VISIBLE;
    }

    /**
     * Each cleanup step is guarded and resets its state, so a repeated call only dismisses the
     * popup again.
     */
    public void dismiss() {
        if (mDownloadReciver != null) {
            context.unregisterReceiver(mDownloadReciver);
            mDownloadReciver = null;
        }
        if (mDownloadingId != 0) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // DownloadManager cancels a running download and deletes its file.
            downloadManager.remove(mDownloadingId);
            Log.d(TAG, "remove the download:" + mDownloadingId);
            mDownloadingId = 0;
        }
        stopProgressChecker();
        popupWindow.dismiss();
    }


    private static void installNormal(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = CommonUtils.getUriForFile(new File(filePath), context);
            i.addFlags(FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            i.addFlags(FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }

        context.startActivity(i);
    }

    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            File file = new File(mDestApkFile);
            Log.d(TAG, "mDestApkFile:" + mDestApkFile + " " + file.exists());
            // Nothing happens unless the start button has set a destination path.
            if (!TextUtils.isEmpty(mDestApkFile)) {
                stopProgressChecker();
                MyPopupWindow.this.context.unregisterReceiver(this);
                mDownloadReciver = null;
                bt_start_update.setText(R.string.download);
                // Falls back to DownloadManager's reported size when mCb never delivered one.
                if (mTotalSize <= 0) {
                    mTotalSize = queryTotalSize(mDownloadingId);
                }
                Log.d(TAG, "length:" + file.length() + " mTotalSize:" + mTotalSize);
                // A length mismatch, for example 3 MB on disk against 5 MB expected, counts as
                // failure and shows a toast instead of installing.
                if (file.exists() && mTotalSize > 0 && file.length() == mTotalSize) {
                    installNormal(context, mDestApkFile);
                } else {
                    Toast.makeText(context, R.string.download_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * run() is called directly, so the first poll happens at once on the caller's thread, and the
     * Runnable then reposts itself every PROGRESS_DELAY ms.
     */
    private void startProgressChecker() {
        if (!isProgressCheckerRunning) {
            progressChecker.run();
            isProgressCheckerRunning = true;
        }
    }

    /**
     * Removing the pending callback ends the loop; resetting the flag lets a later start begin
     * again.
     */
    private void stopProgressChecker() {
        handler.removeCallbacks(progressChecker);
        isProgressCheckerRunning = false;
    }

    /**
     * Reads COLUMN_TOTAL_SIZE_BYTES for the given id and returns 0 when no row exists; the finally
     * block closes the cursor on every path.
     */
    private long queryTotalSize(long id) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        try {
            if (c != null && c.moveToFirst()) {
                return c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 0;
    }

    private Runnable progressChecker = new Runnable() {
        @Override
        public void run() {
            try {
                DownUtil.checkProgress(context, false, mCb, mDownloadingId, false);
            } finally {
                // Reposting in finally keeps polling alive even if a check throws; only
                // stopProgressChecker ends it.
                handler.postDelayed(progressChecker, PROGRESS_DELAY);
            }
        }
    };
}
