/*
 * Shows a cropped business-card image with a sweeping scan line while the image file is uploaded
 * to an OCR endpoint, then forwards the first recognised result to the card-info screen. The image
 * path arrives in the "img_url" extra. initListener decodes that path for display, starts an
 * endlessly repeating animator and calls scanCard. The scanCard callback finishes this activity on
 * every outcome except a cancelled request. initListener reads screenWidth, which only init sets,
 * so it depends on init having run first.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.bean.ScanCardResponseBean;
import com.lanlenex.cnamecard.utils.SignUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.utils.DensityUtils;
import com.mf.utils.LogUtils;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class VCardScanActivity extends BaseActivity {

    /**
     * Log tag used when the recognition response is logged on success.
     */
    private String TAG = VCardScanActivity.class.getSimpleName();

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.card_img_iv)
    ImageView cardImgIv;
    @BindView(R.id.scan_line_iv)
    ImageView scanLineIv;
    /**
     * Screen width in pixels, set in init and used as the basis of the scan line's end position.
     */
    private int screenWidth;
    /**
     * Kept as a field so onDestroy can pause the repeating animation.
     */
    private ObjectAnimator animator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        setContentView(R.layout.activity_vcard_scan);
    }

    @Override
    protected void init() {
        // Status bar height comes from preferences, default 0, so the spacer view collapses when
        // no height was stored.
        int statusHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = statusHeight;

        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void initListener() {
        Intent intent = getIntent();
        String imgUrl = intent.getStringExtra("img_url");
        Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
        int imgHeight = bitmap.getHeight();
        // Images taller than 196dp (converted to pixels) are scaled down so they fit whole;
        // shorter ones are cropped to fill the view.
        if (imgHeight > DensityUtils.dip2px(this, 196)) {
            cardImgIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            cardImgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        cardImgIv.setImageBitmap(bitmap);

        // The line moves from -240dp to screenWidth minus 280dp; on a 1080 px screen where 280dp
        // converts to 840 px, the sweep ends at 240 px.
        animator = ObjectAnimator.ofFloat(scanLineIv, "translationX", DensityUtils.dip2px(this, -240), screenWidth - DensityUtils.dip2px(this, 280));
        // One sweep takes 2 s at constant speed and repeats until paused.
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        // The upload starts after the animation, so the line keeps moving while the request is
        // pending.
        scanCard(imgUrl);
    }

    private void scanCard(final String path) {//path是裁剪后的图片地址路径
        String signStr = "";
        try {
            // The signature is valid for 30*24*60*60 = 2,592,000 seconds (30 days); if signing
            // throws, signStr stays empty and the request is still sent with that empty
            // authorization header.
            signStr = SignUtils.appSign(0L, "YOUR_SECRET_ID", "YOUR_SECRET_KEY", "", 30 * 24 * 60 * 60);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is multipart, with the image file under the part name "image" (empty filename)
        // plus an "appid" form parameter.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("authorization", signStr);
        headers.put("host", "recognition.image.myqcloud.com");
        params.put("appid", 0);

        OkHttpUtils
                .post()
                .url(com.mf.BuildConfig.host("https://recognition.image.myqcloud.com/ocr/businesscard"))
                .headers(headers)
                .tag(requestTag())
                .addFile("image", "", new File(path))
                .params(params)
                .build()
                .execute(new ResultCallback<ScanCardResponseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is ignored, so cancelling the tagged request neither
                        // toasts nor closes the screen; any other error shows a toast and
                        // finishes.
                        if (!call.isCanceled()) {
                            toastError(e);
                            finish();
                        }
                    }

                    @Override
                    public void onResponse(ScanCardResponseBean response, int id) {
                        // Only the first entry of result_list is used; a null or empty list is
                        // treated like a failed recognition.
                        if (response.getResult_list() != null && response.getResult_list().size() > 0) {
                            ScanCardResponseBean.ResultListBean bean = response.getResult_list().get(0);
                            // Code 0 marks success; the local path is stored in the bean so the
                            // next screen also gets the image, and the bean travels as the
                            // "card_info" extra.
                            if (bean.getCode() == 0) {
                                bean.setFilename(path);
                                LogUtils.d(TAG, response.toString());
                                pushActivity(new Intent(VCardScanActivity.this, VCardInfoActivity.class).putExtra("card_info", bean));
                                finish();
                            } else {
                                toastLong(R.string.scan_card_error_tips);
                                finish();
                            }
                        } else {
                            toastLong(R.string.scan_card_error_tips);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pausing here stops the infinite animator once the screen is destroyed.
        animator.pause();
    }
}
