/*
 * Shows a card-folder summary tile with a card count and up to five thumbnails taken from the
 * cached user profile. onCreateView binds the views, fills them through initView and then wires
 * clicks in initEvent. A tap anywhere on the tile opens CardHolderActivity, but only while the
 * inherited isClickEvent flag is true. The two switch rows only show a "stay tuned" toast.
 * onDestroyView releases both the click subscriptions and the view bindings, and after that
 * initView leaves the views alone.
 */
package com.lanlenex.cnamecard.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Preconditions;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.cardholder.CardHolderActivity;
import com.mf.data.SharedH5Data;
import com.mf.fragments.BaseFragment;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.main.MainPageData;
import com.yanzhenjie.album.Album;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class NameCardFolderFragment extends BaseFragment {
    private static final String TAG = "NameCardFolderFragment";
    @BindView(R.id.total_count)
    TextView totalCount;
    @BindView(R.id.image1)
    ImageView bigImage;
    @BindView(R.id.image2)
    ImageView smallImage1;
    @BindView(R.id.image3)
    ImageView smallImage2;
    @BindView(R.id.image4)
    ImageView smallImage3;
    @BindView(R.id.image5)
    ImageView smallImage4;
    @BindView(R.id.switch_1)
    LinearLayout switch_1;
    @BindView(R.id.switch_2)
    LinearLayout switch_2;
    /**
     * Handle returned by ButterKnife.bind. onDestroyView sets it to null after unbinding, so
     * unbind runs at most once per binding.
     */
    Unbinder unbinder;
    /**
     * Collects the switch click subscriptions. clear() disposes them but keeps the container
     * usable, so a recreated view can add new ones.
     */
    private final CompositeDisposable clickDisposables = new CompositeDisposable();

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_name_card_folders, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Throws NullPointerException with this message at once if binding left totalCount unset,
        // instead of failing later in initView.
        Preconditions.checkNotNull(totalCount, "totalCount null");

        // When no profile is cached the tile keeps its layout defaults until something calls the
        // public initView.
        MainPageData pageData = SharedH5Data.instance().getUserProfile();
        if (pageData != null) {
            initView(pageData.getBusinessCards(), pageData.getCardHoldSize().intValue());
        }
        initEvent(view);

        return view;
    }

    private void initEvent(View view) {
        // The whole inflated root acts as one click target for opening the card holder.
        view.setOnClickListener((v) -> {
            if (isClickEvent) {
                // The message tagged "MainActivity" with type 0 is posted before the activity
                // starts.
                EventBus.getDefault().post(new BaseMsg("MainActivity", 0));
                Intent intent = new Intent(getContext(), CardHolderActivity.class);
                startActivity(intent);
            }
        });


        // throttleFirst passes a click and drops any others in the next 200 ms. For example, taps
        // at 0, 150 and 250 ms give toasts at 0 and 250.
        RxView.clicks(switch_1)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription here lets onDestroyView stop the stream.
                        clickDisposables.add(d);
                    }

                    @Override
                    public void onNext(Unit unit) {
                        toast(getString(R.string.stay_tuned));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxView.clicks(switch_2)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        clickDisposables.add(d);
                    }

                    @Override
                    public void onNext(Unit unit) {
                        toast(getString(R.string.stay_tuned));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Returns without change when urls is null or when the views are unbound, since unbinding sets
     * totalCount to null. Relative URLs are expanded by ProtocolUtil.getFullServerUrl before
     * loading.
     */
    public void initView(List<String> urls, int count) {
        if (urls == null || totalCount == null) {
            return;
        }

        // Puts count into the total_count format string.
        totalCount.setText(String.format(getContext().getString(R.string.total_count), count));

        if (urls.size() > 0) {
            // The first URL always goes to the large image.
            Album.getAlbumConfig().getAlbumLoader().load(bigImage, ProtocolUtil.getFullServerUrl(urls.get(0)));

            ImageView[] children = {
                    smallImage1, smallImage2, smallImage3, smallImage4
            };

            // urls after the first fill the small images in order
            int i = 1;
            // The bound is min(5, urls.size()). With 3 URLs, i takes 1 and 2, filling smallImage1
            // and smallImage2, and the other two keep what they showed. With 10 URLs, i runs 1 to
            // 4 and the rest are ignored.
            while (i < Math.min(children.length + 1, urls.size())) {
                Album.getAlbumConfig().getAlbumLoader().load(children[i - 1], ProtocolUtil.getFullServerUrl(urls.get(i)));
                i++;
            }
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        // Stops the click streams before the views they observe are unbound.
        clickDisposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDestroyView();
    }
}
