/*
 * Shows the details of one exchange record, fetched by id. initDatas reads the id from the intent
 * extra "AutoID". initHttpData sends that id to the exchange detail endpoint, with a progress bar
 * around the call. A response with a true flag fills six text fields and shows or hides a layout
 * section by exchange status. A false flag or a network error only shows a toast.
 */
package com.lanlenex.cnamecard.imthree.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.bean.RedemptionDetailBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.mf.upload.StringTools;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 兑换详情(兑换记录)
 */
public class RedemptionActivity extends BaseSuperActivity {

    @BindView(R.id.tv_view_145)
    TextView tvView145;
    @BindView(R.id.tv_view_146)
    TextView tvView146;
    @BindView(R.id.tv_view_147)
    TextView tvView147;
    @BindView(R.id.tv_view_148)
    TextView tvView148;
    @BindView(R.id.tv_view_149)
    TextView tvView149;
    @BindView(R.id.tv_view_150)
    TextView tvView150;
    @BindView(R.id.ll_view_17)
    LinearLayout ll_view_17;

    /**
     * 兑换编号
     */
    private int mAutoId = -1;

    @Override
    protected void initViews() {
        setImmersionBar(0, R.color.white);
    }

    @Override
    protected void initDatas() {
        setToolbarTitle(R.string.detail);
        // The id must be read here, before initHttpData sends it in the request.
        mAutoId = getIntent().getIntExtra("AutoID", -1);
    }

    @Override
    protected void initHttpData() {
        super.initHttpData();
        httpRedemptionDetail();
    }

    private void httpRedemptionDetail() {
        Map<String, Object> map = RequestParam.getBaseParam();
        // The record id is added to the base request parameters as "AutoID".
        map.put("AutoID", mAutoId);
        OkHttpUtils.get()
                .url(ApiUrlUtil.EXCHANGEDETAIL)
                .params(map)
                .tag(this)
                .build()
                .execute(new ResultCallback<RedemptionDetailBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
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
                    public void onResponse(RedemptionDetailBean bean, int id) {
                        // A false flag shows the server message and leaves the views as laid out.
                        if (bean.isFlag()) {
                            upDataUi(bean);
                        } else
                            toast(bean.getMessage());
                    }
                });
    }


    private void upDataUi(RedemptionDetailBean bean) {

        RedemptionDetailBean.DataBean dataBean = bean.getData();
        // Missing data returns without a toast, so a success response with no data leaves the
        // screen blank.
        if (dataBean == null) return;


        // The amount is a double joined to a points label, so 12.5 shows as "12.5" followed by
        // that label.
        tvView145.setText(dataBean.getAmountDouble() + getString(R.string.consumption_points));
        // String concatenation prints the double as-is, so 3 shows as "3.0".
        tvView146.setText("" + dataBean.getMerchantMoneyAmountDouble());
        tvView147.setText(StringTools.getStringRemoveNull(dataBean.getMoneyName(), ""));
        tvView148.setText(StringTools.getStringRemoveNull(dataBean.getExchangedStr(), ""));
        tvView149.setText(StringTools.getStringRemoveNull(dataBean.getFaildReason(), ""));
        tvView150.setText(StringTools.getStringRemoveNull(dataBean.getAddTime(), ""));

        // The section is visible only for exchange status 2, and hidden for every other value.
        if (dataBean.getIsExchanged() == 2) {
            ll_view_17.setVisibility(View.VISIBLE);
        } else {
            ll_view_17.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_redemption;
    }
}
