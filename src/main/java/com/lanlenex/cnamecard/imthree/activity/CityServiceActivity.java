/*
 * Shows a city service provider's profile and a list of entries, loaded by one GET request.
 * initDatas creates the adapter, and upDataUi later fills it from the response. initHttpData
 * starts the request. Its callback shows a progress bar around the call, toasts on network errors,
 * and passes successful responses to upDataUi.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.adapter.CityServiceAdapter;
import com.lanlenex.cnamecard.bean.CityServiceInfoBean;
import com.lanlenex.cnamecard.imthree.assist.GlideApp;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.protocol.ProtocolUtil;
import com.mf.upload.StringTools;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 城市运营商
 */
public class CityServiceActivity extends BaseSuperActivity {
    @BindView(R.id.iv_view_30)
    ImageView ivView30;
    @BindView(R.id.tv_view_100)
    TextView tvView100;
    @BindView(R.id.tv_view_101)
    TextView tvView101;
    @BindView(R.id.rv_view_16)
    RecyclerView rvView16;

    private CityServiceAdapter mAdapter;

    @Override
    protected void initViews() {
     setImmersionBar(0,R.color.white);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.city_service_provider);

        // The adapter is created here, before any response arrives, because upDataUi calls
        // mAdapter.setNewData without a null check.
        rvView16.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CityServiceAdapter();
        rvView16.setAdapter(mAdapter);
    }

    @Override
    protected void initHttpData() {
        super.initHttpData();
        httpCityInfo();
    }

    /**
     * A null bean is ignored silently. A bean without data shows the server message and leaves
     * every view untouched.
     */
    private void upDataUi(CityServiceInfoBean bean){
        if (bean == null) return;
        if (bean.getData() == null) {
            toast(bean.getMessage());
            return;
        }

        CityServiceInfoBean.DataBean dataBean = bean.getData();

        // The avatar is loaded only when a URL is present, with the stored path expanded to a full
        // server URL. Otherwise the ImageView keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(dataBean.getHeadImgUrl())) {
            GlideApp.Companion.with(this).load(1, ProtocolUtil.getFullServerUrl(dataBean.getHeadImgUrl()), ivView30,R.mipmap.im_personal_header);
        }
        // Name and level text use "" as the fallback given to getStringRemoveNull, so a missing
        // value empties the field.
        tvView100.setText(StringTools.getStringRemoveNull(dataBean.getRealName(),""));
        tvView101.setText(StringTools.getStringRemoveNull(dataBean.getThisLevelText(),""));


        // A null or empty list is passed to the adapter as null, which replaces any earlier rows
        // rather than keeping them.
        if (dataBean.getList() != null && dataBean.getList().size() > 0)
            mAdapter.setNewData(dataBean.getList());
        else
            mAdapter.setNewData(null);

    }

    /**
     * 请求城市运营商信息
     */
    private void httpCityInfo() {
        Map<String, Object> map = RequestParam.getBaseParam();
        // The query command is part of the URL, and the base parameters from RequestParam go as
        // the query params. The activity is used as the request tag.
        OkHttpUtils.get()
                .url(ConfigUtil.HOSTURL + "/api/v2/cityServiceApi?cmd=mainInfo")
                .params(map)
                .tag(this)
                .build()
                .execute(new ResultCallback<CityServiceInfoBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                      // The progress bar is shown before the request and hidden in onPostExecute,
                      // independent of whether onResponse or onError ran.
                      displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                       hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(getString(R.string.connection_error));
                    }

                    @Override
                    public void onResponse(CityServiceInfoBean bean, int id) {
                        // A false flag shows the server message. A true flag still goes through
                        // upDataUi's null checks, so a success response with no data toasts there
                        // instead.
                        if (bean.isFlag()) {
                            upDataUi(bean);
                        } else
                            toast(bean.getMessage());
                    }
                });
    }

    /**
     * No click handlers are needed; the screen only displays data.
     */
    @Override
    protected void initEvents() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_city_provider;
    }
}
