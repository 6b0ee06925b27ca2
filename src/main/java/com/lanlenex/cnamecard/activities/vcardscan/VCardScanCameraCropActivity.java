/*
 * Crop screen that loads the image named by "img_url" and sizes the crop view from the image's
 * width relative to the screen and its orientation. On confirm, a worker thread crops the image
 * and saves it through BitmapUtils. The saved path is then posted to mHandle, which hides the
 * progress bar, opens the scan screen with that path and finishes this one.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.BitmapUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.MyCropImageView;
import com.mf.utils.PreferenceUtils;

public class VCardScanCameraCropActivity extends BaseActivity {
    @BindView(R.id.cropView)
    MyCropImageView cropView;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    /**
     * Screen width in pixels, read in init to choose the crop view's layout.
     */
    private int screenWidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        setContentView(R.layout.activity_vcard_scan_camera_crop);
    }

    @Override
    protected void init() {
        int statusHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = statusHeight;

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        Intent intent = getIntent();
        String imgUrl = intent.getStringExtra("img_url");
        Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
        // An undecodable file leaves the crop view empty with its layout unchanged.
        if (bitmap == null) {
            return;
        }
        cropView.setImageBitmap(bitmap);

        // Width at least the screen width: crop to fill the current layout. With a 1080 px screen,
        // an 800x1000 bitmap falls to the portrait branch (full-size view, centre crop). An
        // 800x600 bitmap takes the last branch: full width, height 1080, centred vertically.
        if (bitmap.getWidth() > screenWidth || bitmap.getWidth() == screenWidth) {
            cropView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (bitmap.getWidth() < bitmap.getHeight()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            cropView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cropView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            cropView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views; msg.obj carries the saved file path.
     */
    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hiddenProgressBar();
            String imagePath = msg.obj.toString();
            // With an empty path, only the progress bar is hidden and the screen stays open.
            if (!TextUtils.isEmpty(imagePath)) {
                pushActivity(new Intent(VCardScanCameraCropActivity.this, VCardScanActivity.class).putExtra("img_url", imagePath));
                finish();
            }
        }
    };

    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        // The progress bar stays visible until the handler receives the saved path.
        displayProgressBar();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cropping and saving run off the main thread, and the result goes back through
                // the handler with what = 0.
                String filePath = BitmapUtils.saveImageToGallery(cropView.crop());
                mHandle.obtainMessage(0, filePath).sendToTarget();
            }
        }).start();
    }
}
