/*
 * Shows an app-update prompt whose button downloads an APK through the system DownloadManager into
 * the public Downloads folder, tracks progress, and then offers to install it. Clicking the button
 * enqueues the download and starts a 200 ms Timer that polls DownloadManager for progress, while a
 * broadcast receiver waits for the completion broadcast. Once the target file exists, the button
 * label switches to the install text, and that label is what the next click checks to start
 * installation. isDownLoad, mTime, mReceiverRegistered, mDownloadingId and mDestApkFile are shared
 * by the click handler, the lifecycle callbacks, the receiver and the timer thread.
 */
package com.lanlenex.cnamecard.view;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.mf.utils.FileUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateDialog extends Dialog {
    private static final String TAG = "UpdateDialog";

    private Context mContext;
    private ImageView close_btn;
    private Button update_btn;
    private TextView updateContentTv, new_version_tv;

    /**
     * isDownLoad is true from enqueue until the completion broadcast arrives, and it blocks a
     * second enqueue while the first download runs; isForced is only stored here.
     */
    private boolean isForced, isDownLoad = false;
    private DialogOnClickListener listener;
    private String mDownLoadUrl;
    private String mDestApkFile;
    private Timer mTime;
    /**
     * Id returned by enqueue, used to pick this dialog's row out of progress queries and to match
     * completion broadcasts.
     */
    private long mDownloadingId;
    /**
     * Guards register and unregister so each happens at most once per pairing; unregistering a
     * receiver that is not registered throws.
     */
    private boolean mReceiverRegistered;

    public UpdateDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop drops the timer and the receiver, so a dialog shown again during a running
        // download starts watching again.
        if (isDownLoad && !mReceiverRegistered) {
            watchDownload();
        }
    }

    @Override
    protected void onStop() {
        // Only the watching stops here; the download itself keeps running in DownloadManager.
        releaseDownload();
        super.onStop();
    }

    private void watchDownload() {
        mContext.registerReceiver(broadcastReceiver, new IntentFilter
                (DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        mReceiverRegistered = true;
        mTime = new Timer();
        // Polls at once and then every 200 ms on the Timer's own background thread, not on the UI
        // thread.
        mTime.schedule(new TimerTask() {
            @Override
            public void run() {
                checkProgress();
            }
        }, 0, 200);
    }

    /**
     * Each part is nulled or flagged after release, so repeated calls do nothing more.
     */
    private void releaseDownload() {
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(broadcastReceiver);
            mReceiverRegistered = false;
        }
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog_layout);
        close_btn = findViewById(R.id.close_btn);
        update_btn = findViewById(R.id.update_btn);
        updateContentTv = findViewById(R.id.app_update_content);
        new_version_tv = findViewById(R.id.new_version_tv);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismissClick(close_btn, UpdateDialog.this);
                }
            }
        });
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as state: only the completion receiver sets the install
                // label.
                if (update_btn.getText().toString().equals(mContext.getString(R.string.update_install))) {
                    installApk(mDestApkFile);
                    UpdateDialog.this.dismiss();
                    // dismiss already runs onStop, which releases the timer and the receiver, so
                    // this second call finds nothing left to release.
                    releaseDownload();
                } else if (!isDownLoad) {
                    isDownLoad = true;
                    String mFileName = mDownLoadUrl.substring(
                            mDownLoadUrl.toString().lastIndexOf("/") + 1);

                    mDestApkFile = Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                            + File.separator + mFileName;
                    File file = new File(mDestApkFile);
                    // Removes a leftover copy, so the receiver's existence check cannot mistake an
                    // older file for this download.
                    if (file.exists()) {
                        FileUtil.deleteFile(file);
                    }

                    //设置下载路径和文件名
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mDownLoadUrl));
                    request.setMimeType("application/vnd.android.package-archive");
                    request.addRequestHeader("User-Agent", "Mozilla/5.0 (Linux; Android 4.4.2; Nexus 7 Build/KOT49H)" +
                            " AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 " +
                            "Safari/537.36");
                    request.setDescription(mContext.getString(R.string.downloading_wait));
                    request.setTitle(mFileName);

                    // 在通知栏中显示，下载完成后仍然显示
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFileName);

                    DownloadManager manager = (DownloadManager) mContext
                            .getSystemService(Context.DOWNLOAD_SERVICE);
                    mDownloadingId = manager.enqueue(request);
                    Log.d(TAG, "new task:" + mDownloadingId);

                    String downLoadString = mContext.getString(R.string.downloading);

                    // The downloading string is a format with one placeholder, filled here with 0%
                    // and later with the polled percentage.
                    update_btn.setText(String.format(downLoadString, "0%"));
                    watchDownload();
                }
            }
        });
        this.setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // A fully transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Width is 70 percent of the screen width, e.g. 1080 px gives 756 px.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.7);
        window.setAttributes(params);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast arrives for every finished download, not just this one. If the target
            // file exists, polling stops but the receiver stays registered until installation or
            // onStop.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                File file = new File(mDestApkFile);
                if (file.exists()) {
                    isDownLoad = false;
                    if (mTime != null) {
                        mTime.cancel();
                        mTime = null;
                    }
                    update_btn.setText(R.string.update_install);
                } else if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == mDownloadingId) {
                    isDownLoad = false;
                    releaseDownload();
                }
            }
        }
    };

    public void setButtonClickListener(DialogOnClickListener listener) {
        this.listener = listener;
    }

    public void setUpdateContent(String content) {
        if (updateContentTv != null) {
            updateContentTv.setText(content);
        }
    }

    public void setUpdateVersion(String version) {
        if (new_version_tv != null) {
            new_version_tv.setText(version);
        }
    }

    public void setDownLoadUrl(String url) {
        mDownLoadUrl = url;
    }

    /**
     * Views exist only after onCreate, so before the dialog is shown this only stores the flag,
     * and neither the button nor cancelability changes.
     */
    public void setForced(boolean forced) {
        isForced = forced;
        if (close_btn != null) {
            if (isForced) {
                close_btn.setVisibility(View.INVISIBLE);
                close_btn.setEnabled(false);
                setCancelable(false);
            } else {
                close_btn.setVisibility(View.VISIBLE);
                close_btn.setEnabled(true);
                setCancelable(true);
            }
        }
    }

    /**
     * Runs on the Timer thread and reads every row that has not finished, acting only on the row
     * whose id is mDownloadingId.
     */
    private void checkProgress() {
        DownloadManager.Query downloadQuery = new DownloadManager.Query();
        DownloadManager downloadManager = (DownloadManager) mContext
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // every download that has neither succeeded nor failed yet
        downloadQuery.setFilterByStatus(~(DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED));
        Cursor mCursor = downloadManager.query(downloadQuery);
        if (mCursor == null) {
            return;
        }
        if (!mCursor.moveToFirst()) {
            mCursor.close();
            return;
        }

        do {
            long id = mCursor.getLong(mCursor.getColumnIndex(DownloadManager.COLUMN_ID));
            double total = mCursor.getLong
                    (mCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            double current = mCursor.getLong
                    (mCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            // While the total size is still unknown or zero, the ratio is negative, NaN or
            // infinite, and the check below skips it. For example, 3145728 of 10485760 bytes gives
            // 0.3, which the percent format shows as 30%.
            double mScale = current / total;
            NumberFormat nf = NumberFormat.getPercentInstance();
            if (id == mDownloadingId && mScale > 0) {
                String downString = mContext.getString(R.string.downloading);
                final String currentData = String.format(downString, nf.format(mScale));
                // called from the timer thread, so the view is updated on the UI thread
                update_btn.post(new Runnable() {
                    @Override
                    public void run() {
                        update_btn.setText(currentData);
                    }
                });
            }
        } while (mCursor.moveToNext());
        mCursor.close();
    }

    private void installApk(String apkAbsolutePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File apkFile = new File(apkAbsolutePath);
            Uri apkUri = CommonUtils.getUriForFile(apkFile, mContext);
            // NEW_TASK lets startActivity work even when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(apkAbsolutePath)),
                    "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /**
     * onDismissClick receives the close button and this dialog and has to dismiss it itself,
     * because the close click does nothing else.
     */
    public interface DialogOnClickListener {
        void onUpdateClick(View updateView, Dialog updateDialog, boolean isForced);

        void onDismissClick(View updateView, Dialog updateDialog);
    }
}
