/*
 * Shows a list of images full screen in a swipeable pager. The image paths and the starting page
 * come from the launching intent, and each path is resolved against the server before loading.
 * Tapping a photo closes the screen. Long-pressing opens a bottom sheet that can save the current
 * page's image to the gallery or share it to WeChat or WeChat Moments. Both actions read the
 * current page from mViewPager and the path from mList, so they always act on whatever page is
 * visible when they run.
 */
package com.lanlenex.cnamecard.activities.pictrues;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.util.Preconditions;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.view.DragPhotoView;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.BitmapUtil;
import com.yanzhenjie.album.Album;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends BaseActivity {
    private static final String TAG = "ImageActivity";

    /**
     * Page shown first, read from the "index" extra with a default of 0.
     */
    private int mCurrentIndex = 0;

    /**
     * Holds the open bottom sheet; the dismiss listener resets it to null, so non-null means a
     * sheet was created and has not yet been dismissed.
     */
    private BottomSheetDialog mChannelSelectDialog;

    /**
     * One view per image, indexed like mList, built once in onCreate and reused by the pager
     * adapter instead of being inflated per page.
     */
    private DragPhotoView[] mPhotoViews;

    private List<String> mList;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        mViewPager = findViewById(R.id.viewpager);

        String[] images = getIntent().getStringArrayExtra("images");
        mCurrentIndex = getIntent().getIntExtra("index", 0);

        Log.d(TAG, mCurrentIndex + " images:" + images);
        // A missing extra, an empty array or an index past the end throws here and stops creation.
        // For example, 3 images with index 3 fails, while index 2 passes.
        Preconditions.checkNotNull(images);
        Preconditions.checkArgument(images.length > 0);
        Preconditions.checkArgument(mCurrentIndex < images.length);

        mList = new ArrayList<>();
        mList.addAll(Arrays.asList(images));
        mPhotoViews = new DragPhotoView[mList.size()];
        // One shared listener: a tap on the photo finishes the activity, and a tap outside it is
        // ignored.
        PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                ImageActivity.this.finish();
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        };
        for (int i = 0; i < mPhotoViews.length; i++) {
            mPhotoViews[i] = (DragPhotoView) View.inflate(this, R.layout.item_viewpager, null);
            mPhotoViews[i].setZoomable(true);
            mPhotoViews[i].setOnPhotoTapListener(onPhotoTapListener);
        }


        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                mPhotoViews[position].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ImageActivity.this.showSendNamecardChannelDialog();
                        return false;
                    }
                });
                container.addView(mPhotoViews[position]);

                // The image is requested again each time a page is instantiated, using the full
                // server URL built from the stored path.
                Album.getAlbumConfig().getAlbumLoader().load(mPhotoViews[position], ProtocolUtil.getFullServerUrl(mList.get(position)));
                return mPhotoViews[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; it stays in mPhotoViews and is added back when the page
                // is instantiated again.
                View view = mPhotoViews[position];
                container.removeView(view);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Called after setAdapter so that the pager has pages to move to.
        mViewPager.setCurrentItem(mCurrentIndex);

    }

    /**
     * Any sheet still showing is dismissed before a new one replaces it. All four buttons share
     * one click listener that switches on the view id.
     */
    private void showSendNamecardChannelDialog() {
        if (mChannelSelectDialog != null && mChannelSelectDialog.isShowing()) {
            mChannelSelectDialog.dismiss();
        }
        mChannelSelectDialog = new BottomSheetDialog(this);
        mChannelSelectDialog.setContentView(R.layout.dialog_send_name_card);
        TextView dialNamecard = mChannelSelectDialog.findViewById(R.id.dial_namecard);
        TextView shareWechat = mChannelSelectDialog.findViewById(R.id.share_wechat);
        TextView shareWechatFriends = mChannelSelectDialog.findViewById(R.id.share_wechat_friends);
        View cancel = mChannelSelectDialog.findViewById(R.id.cancel);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dial_namecard: {
                        // Save action: on an io thread, the current page's URL is fetched as a
                        // Bitmap with a blocking Glide submit().get(). The result is delivered on
                        // the main thread, where a null bitmap or any error shows a save-failure
                        // toast and otherwise the bitmap is saved to the gallery.
                        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                            @Override
                            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                                String url = ProtocolUtil.getFullServerUrl(mList.get(mViewPager.getCurrentItem()));
                                e.onNext(Glide.with(ImageActivity.this)
                                        .asBitmap()
                                        .load(url)
                                        .submit()
                                        .get());
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Bitmap>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Bitmap value) {
                                        if (null == value) {
                                            ImageActivity.this.toast(getString(R.string.save_failure));
                                            return;
                                        } else {
                                            BitmapUtil.saveImageToGallery(ImageActivity.this, value);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ImageActivity.this.toast(getString(R.string.save_failure));
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                        // The sheet closes right away, without waiting for the download to finish.
                        if (mChannelSelectDialog != null) {
                            mChannelSelectDialog.dismiss();
                        }
                    }
                    break;
                    case R.id.share_wechat: {
                        // The numbers select the share target in callShareAppAction: 2 is WeChat
                        // and 3 is Moments.
                        callShareAppAction(2, ImageActivity.this);
                    }
                    break;
                    case R.id.share_wechat_friends: {
                        callShareAppAction(3, ImageActivity.this);
                    }
                    break;
                    // Cancel and any unexpected id just close the sheet.
                    case R.id.cancel:
                    default:
                        if (mChannelSelectDialog != null) {
                            mChannelSelectDialog.dismiss();
                        }
                        break;
                }
            }
        };
        cancel.setOnClickListener(onClickListener);
        dialNamecard.setOnClickListener(onClickListener);
        shareWechat.setOnClickListener(onClickListener);
        shareWechatFriends.setOnClickListener(onClickListener);

        mChannelSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mChannelSelectDialog = null;
            }
        });
        // Back and outside taps cannot close the sheet, so only its buttons dismiss it.
        mChannelSelectDialog.setCancelable(false);
        mChannelSelectDialog.show();
    }

    /**
     * The current page's full URL is shared as both site and image URL. A type of 2 picks WeChat,
     * 3 picks Moments, and any other value leaves the platform unset. Success toasts through
     * runOnUiThread so that the toast runs on the UI thread whatever thread the callback arrives
     * on. Errors only print a stack trace, and a cancel is only logged.
     */
    public void callShareAppAction(int type, final Activity context) {
        String shareUrl = ProtocolUtil.getFullServerUrl(mList.get(mViewPager.getCurrentItem()));
        OnekeyShare oks = new OnekeyShare();
        oks.setSiteUrl(shareUrl);
        oks.setImageUrl(shareUrl);

        if (2 == type) {
            oks.setPlatform(Wechat.NAME);
        } else if (3 == type) {
            oks.setPlatform(WechatMoments.NAME);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d(TAG, "onCancel: " + i);
            }
        });
        oks.show(this);
        // The sheet is closed once the share UI has been launched.
        if (mChannelSelectDialog != null) {
            mChannelSelectDialog.dismiss();
        }
    }
}
