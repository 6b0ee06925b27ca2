/*
 * Lists a user's API keys, one row per entry, showing the key, remark and creation time, and opens
 * ApiKeyInfoActivity for the entry whose button is tapped. convert fills the three text views and
 * subscribes to that row's button; the entry's AutoID is passed to the activity as an extra.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.UserApiKeyListBean;
import com.lanlenex.cnamecard.imthree.activity.ApiKeyInfoActivity;
import com.mf.upload.StringTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ApiKeyAdapter extends BaseQuickAdapter<UserApiKeyListBean.DataBean.ListBean, BaseViewHolder> {
    public ApiKeyAdapter(int layoutResId, @Nullable List<UserApiKeyListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public ApiKeyAdapter(@Nullable List<UserApiKeyListBean.DataBean.ListBean> data) {
        super(data);
    }

    public ApiKeyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserApiKeyListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_view_127, StringTools.getStringRemoveNull(item.getApiKey(), ""));
        helper.setText(R.id.tv_view_128, StringTools.getStringRemoveNull(item.getRemark(), ""));
        helper.setText(R.id.tv_view_129, StringTools.getStringRemoveNull(item.getAddTime(), ""));

        Button button = helper.getView(R.id.bt_view_13);
        // Clicks arriving within 200 ms of one that got through are dropped, so a quick double tap
        // starts the activity only once. A new subscription is made each time the row is bound.
        RxView.clicks(button).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                Intent intent = new Intent(mContext, ApiKeyInfoActivity.class);
                // The extra's key is "AutoId" with exactly this capitalisation, and the receiving
                // activity has to read the same key.
                intent.putExtra("AutoId", item.getAutoID());
                mContext.startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
