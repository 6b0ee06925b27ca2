/*
 * Presents a menu screen of three tappable text views and a toolbar action, each of which opens
 * another activity. The base activity drives setup through the overridden hooks: setLayoutRes
 * supplies the layout, initViews styles the status bar, initDatas sets the toolbar texts, and
 * initEvents wires the clicks. Each text view's tap stream passes through a 200 ms throttleFirst,
 * so a quick burst of taps starts only one activity.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 *  接口中心
 */
public class ApiCenterActivity extends BaseSuperActivity {
    @BindView(R.id.tv_view_124)
    TextView tvView124;
    @BindView(R.id.tv_view_125)
    TextView tvView125;
    @BindView(R.id.tv_view_126)
    TextView tvView126;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_api_center;
    }

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.api_center);
        // The right-hand toolbar text gets its title here and is made visible on the next line.
        // Its click handler is attached separately in initEvents.
        setRightTitle(R.string.redemption_record);
        showRightText();
    }

    @Override
    protected void initEvents() {
        // throttleFirst passes the first click and drops any other click within the next 200 ms.
        // For example, taps at 0 ms and 150 ms open one ApiBindActivity, and a later tap at 250 ms
        // opens a second. Only onNext acts; the other callbacks are empty.
        RxView.clicks(tvView124).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                startActivity(new Intent(ApiCenterActivity.this, ApiBindActivity.class));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        RxView.clicks(tvView125).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                startActivity(new Intent(ApiCenterActivity.this, ApiKeyActivity.class));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        RxView.clicks(tvView126).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                startActivity(new Intent(ApiCenterActivity.this, ApiExchangeActivity.class));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // This is a plain click listener, not throttled like the three text views, so quick
        // repeated taps can each open the record screen.
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //兑换记录
                Intent intent = new Intent(ApiCenterActivity.this,RedemptionRecordActivity.class);
                startActivity(intent);
            }
        });
    }
}
