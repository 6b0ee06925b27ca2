/*
 * Lists the user's Alipay accounts in a RecyclerView and opens AddAlipayActivity from the add
 * button. httpAlipayBankList fetches the list first through initHttpData and again on each later
 * onStart. An account added on the other screen therefore appears on return. The isStart flag
 * records whether the first start has happened and also decides whether a fetch shows the progress
 * bar.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.adapter.AlipayBankListAdapter;
import com.lanlenex.cnamecard.bean.AlipayBankListBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

public class AlipayBankListActivity extends BaseSuperActivity {

    @BindView(R.id.rv_view_22)
    RecyclerView rvView22;
    @BindView(R.id.bt_view_17)
    TextView btView17;

    private AlipayBankListAdapter mAdapter;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_alipay_bank_list;
    }

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.alipay_list);
        rvView22.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlipayBankListAdapter(R.layout.item_alipay_bank);
        rvView22.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        RxView.clicks(btView17)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit o) {
                        // No result is awaited here; the refresh comes from onStart when this
                        // screen becomes visible again.
                        startActivity(new Intent(AlipayBankListActivity.this, AddAlipayActivity.class));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initHttpData() {
        super.initHttpData();

        httpAlipayBankList();
    }

    /**
     * False until the first onStart. After that, every onStart reloads the list and every fetch
     * runs without the progress bar.
     */
    private boolean isStart = false;

    @Override
    protected void onStart() {
        super.onStart();

        // The first start only sets the flag, leaving that first load to initHttpData. Later
        // starts, such as returning from the add screen, fetch again.
        if(isStart){
            httpAlipayBankList();
        }else{
            isStart = true;
        }
    }

    private void httpAlipayBankList() {
        Map<String, Object> param = RequestParam.getBaseParam();
        // FromTypeEq is fixed at 1 for every request from this screen.
        param.put("FromTypeEq", 1);
        // The flag is captured once per call so the pre and post callbacks always agree. A fetch
        // started before the first onStart shows the progress bar; any later fetch does not.
        final boolean showProgress = !isStart;

        OkHttpUtils
                .get()//
                .url(ApiUrlUtil.ALIPAYBANKCARDAPI)//
                .params(param)//
                .tag(this)//
                .build()//
                .execute(new ResultCallback<AlipayBankListBean>() {

                             @Override
                             public void onPreExecute(Request request, int id) {
                                 if(showProgress){
                                     displayProgressBar();
                                 }
                             }

                             @Override
                             public void onPostExecute(int id) {
                                 if(showProgress){
                                     hiddenProgressBar();
                                 }
                             }

                             @Override
                             public void onError(Call request, Exception e, int id) {
                                 toast(getString(R.string.connection_error));
                             }

                             @Override
                             public void onResponse(AlipayBankListBean response, int id) {
                                 // If the flag is false the current list stays as it is. On
                                 // success, setNewData replaces the whole list with the returned
                                 // one.
                                 if (response.isFlag()) {
                                     mAdapter.setNewData(response.getData().getList());
                                 }
                             }
                         }
                );
    }
}
