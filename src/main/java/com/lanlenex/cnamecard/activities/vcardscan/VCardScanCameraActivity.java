/*
 * Camera screen for business cards: it either captures a photo or takes one image from the album.
 * Either way, the image is compressed with Luban into the card image directory, and the crop
 * screen is opened with the compressed file's path. Fotoapparat is built in init, started in
 * onStart and stopped in onStop. A broadcast receiver is registered in init and unregistered in
 * onDestroy; it closes this screen when a "scan_finish" action arrives. Both capture paths meet in
 * compressionImg, whose success callback hides the progress bar and pushes the crop screen.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.main.QrScanActivity;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DateUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.utils.PreferenceUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import static io.fotoapparat.log.LoggersKt.fileLogger;
import static io.fotoapparat.log.LoggersKt.logcat;
import static io.fotoapparat.log.LoggersKt.loggers;
import static io.fotoapparat.selector.FlashSelectorsKt.autoFlash;
import static io.fotoapparat.selector.FlashSelectorsKt.autoRedEye;
import static io.fotoapparat.selector.FlashSelectorsKt.torch;
import static io.fotoapparat.selector.FocusModeSelectorsKt.autoFocus;
import static io.fotoapparat.selector.FocusModeSelectorsKt.continuousFocusPicture;
import static io.fotoapparat.selector.FocusModeSelectorsKt.fixed;
import static io.fotoapparat.selector.LensPositionSelectorsKt.back;
import static io.fotoapparat.selector.ResolutionSelectorsKt.highestResolution;
import static io.fotoapparat.selector.SelectorsKt.firstAvailable;

public class VCardScanCameraActivity extends BaseActivity {
    @BindView(R.id.cameraView)
    CameraView cameraView;
    @BindView(R.id.scan_card_tv)
    TextView scanCardTv;
    @BindView(R.id.scan_qr_tv)
    TextView scanQrTv;
    @BindView(R.id.shoot_iv)
    ImageView shootIv;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    /**
     * Built in init and driven by onStart and onStop, so it must exist before the first onStart.
     */
    Fotoapparat fotoapparat;
    /**
     * Lets later screens close this camera screen by broadcasting "scan_finish"; the action check
     * repeats the filter used at registration.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("scan_finish".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        setContentView(R.layout.activity_vcard_scan_camera);
    }

    @Override
    protected void init() {
        hideToolBarTitleTv();
        showRightText();
        setRightTitle(R.string.gallery_text);

        // Status spacer height comes from preferences, defaulting to 0.
        int statusHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = statusHeight;

        // The preview fills the view by cropping, and photos use the highest resolution from the
        // back lens. firstAvailable takes the first option the device supports, in the listed
        // order: continuous picture focus, then auto, then fixed; auto red-eye flash, then auto
        // flash, then torch. Logs go to logcat and to a file.
        fotoapparat = Fotoapparat.with(this)
                .into(cameraView)
                .previewScaleType(ScaleType.CenterCrop)
                .photoResolution(highestResolution())
                .lensPosition(back())
                .focusMode(firstAvailable(
                        continuousFocusPicture(),
                        autoFocus(),
                        fixed()
                ))
                .flash(firstAvailable(
                        autoRedEye(),
                        autoFlash(),
                        torch()
                ))
                .logger(loggers(
                        logcat(),
                        fileLogger(this)
                ))
                .build();

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("scan_finish"));
    }

    @Override
    protected void initListener() {
        // The right toolbar text opens the album picker for one image.
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumHelp.albumSelectSingle(VCardScanCameraActivity.this, new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The target directory is created before Luban writes its output into it.
                        File file = new File(ConfigUtil.NAMECARDIMGPATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        displayProgressBar();
                        // Only the first selected file is compressed.
                        String filePath = result.get(0).getPath();
                        compressionImg(filePath);
                    }
                }, new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        fotoapparat.start();
    }

    @Override
    protected void onStop() {
        super.onStop();

        fotoapparat.stop();
    }

    @Override
    protected void initData() {

    }

    /**
     * Compresses the file at path into NAMECARDIMGPATH, then opens the crop screen with the output
     * file's absolute path as "img_url". ignoreBy(200) sets Luban's size threshold below which a
     * file is left uncompressed.
     */
    private void compressionImg(String path) {
        Luban.with(this)
                .load(path)
                .ignoreBy(200)
                .setTargetDir(ConfigUtil.NAMECARDIMGPATH)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths are filtered out and not compressed.
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        hiddenProgressBar();
                        String imgUrl = file.getAbsolutePath();
                        pushActivity(new Intent(VCardScanCameraActivity.this, VCardScanCameraCropActivity.class).putExtra("img_url", imgUrl));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registerReceiver call in init.
        unregisterReceiver(broadcastReceiver);
    }

    @OnClick({R.id.scan_card_tv, R.id.scan_qr_tv, R.id.shoot_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Card scanning is this screen's own mode, so its tab does nothing.
            case R.id.scan_card_tv:
                break;
            case R.id.scan_qr_tv:
                // Switches to the QR scanner with type 1; overridePendingTransition(0,0) removes
                // the transition animation, and this screen closes.
                pushActivity(new Intent(this, QrScanActivity.class).putExtra("type", 1));
                overridePendingTransition(0,0);
                finish();
                break;
            case R.id.shoot_iv:
                // The photo is saved as a timestamp-named .jpg in the card image directory, which
                // is created first if absent.
                File file = new File(ConfigUtil.NAMECARDIMGPATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String path = ConfigUtil.NAMECARDIMGPATH + File.separator + DateUtils.getTimeForFile() + ".jpg";
                PhotoResult photoResult = fotoapparat.takePicture();
                // saveToFile returns at once with a pending result; the file is complete only
                // after await returns.
                PendingResult<?> savedPhoto = photoResult.saveToFile(new File(path));

                displayProgressBar();
                // await() blocks until the photo is saved to the file, so it runs on a worker
                // thread. Compression is started from that thread once the wait returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            savedPhoto.await();
                            compressionImg(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
        }
    }
}
