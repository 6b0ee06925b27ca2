/*
 * Shows the bound Alipay and bank card entries and lets the user unbind one. convert fills in each
 * row's card name, holder and number, loads the background and logo through GlideApp, and
 * subscribes to clicks on the unbind button. A click opens UnbindAlipayDialog, whose submit calls
 * httpUnBankAlipay. That method sends the card's name and number to the delete endpoint and, when
 * the server's flag is set, removes the card at whatever index it has at that moment. This way, a
 * list that shifted while the request was in flight still loses the right row.
 */
package com.lanlenex.cnamecard.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.AlipayBankListBean;
import com.lanlenex.cnamecard.imthree.assist.GlideApp;
import com.lanlenex.cnamecard.imthree.dialog.BaseSuperDialog;
import com.lanlenex.cnamecard.imthree.dialog.UnbindAlipayDialog;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.ToastUtil;
import com.mf.MarketApplication;
import com.mf.bean.BaseResponse;
import com.mf.protocol.ProtocolUtil;
import com.mf.upload.StringTools;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;

public class AlipayBankListAdapter extends BaseQuickAdapter<AlipayBankListBean.DataBean.ListBean, BaseViewHolder> {
    public AlipayBankListAdapter(int layoutResId, @Nullable List<AlipayBankListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public AlipayBankListAdapter(@Nullable List<AlipayBankListBean.DataBean.ListBean> data) {
        super(data);
    }

    public AlipayBankListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlipayBankListBean.DataBean.ListBean item) {
        ImageView ivBackground = helper.getView(R.id.iv_view_2);//背景
        ImageView ivBankLogo = helper.getView(R.id.bank_logo);//图标
        TextView tvBankName = helper.getView(R.id.bank_name);//银行卡名
        TextView tvRealName = helper.getView(R.id.tv_view_139);//姓名
        TextView tvBankNumber = helper.getView(R.id.bank_number);//尾号
        TextView tvUnbind = helper.getView(R.id.unbind);//解绑


        tvBankName.setText(StringTools.getStringRemoveNull(item.getCardName(), ""));
        tvRealName.setText(StringTools.getStringRemoveNull(item.getRealName(), ""));
        String cardNumber = StringTools.getStringRemoveNull(item.getCardNumber(), "");
        // An empty or null card number clears bank_number's text.
        if (!TextUtils.isEmpty(cardNumber)) {
            tvBankNumber.setText(cardNumber);
        } else {
            tvBankNumber.setText("");
        }

        // Both image paths pass through ProtocolUtil.getFullServerUrl first; alipay_bg and
        // icon_zhi are the resources given for the background and the logo.
        GlideApp.Companion.with(mContext).load(0, ProtocolUtil.getFullServerUrl(item.getBackgroundPicture()), ivBackground, R.mipmap.alipay_bg);
        GlideApp.Companion.with(mContext).load(3, ProtocolUtil.getFullServerUrl(item.getLogo()), ivBankLogo, R.mipmap.icon_zhi, R.mipmap.icon_zhi, R.color.white, 1);


        // throttleFirst lets the first click through and drops any others within 200 ms, so a
        // double tap opens one dialog. A new subscription is made each time convert runs for a
        // row.
        RxView.clicks(tvUnbind).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                UnbindAlipayDialog.Companion.newDialog(mContext).setListener(new BaseSuperDialog.DialogOnClickListener() {
                    @Override
                    public boolean onSubmitClick(int clickPosition, List<String> strings) {
                        // The index is looked up with indexOf in the current data at submit time,
                        // so it is -1 if the item is no longer in the list.
                        httpUnBankAlipay(item.getCardName(), item.getCardNumber(), getData().indexOf(item));
                        return true;
                    }

                    @Override
                    public boolean onCancelClick() {
                        return true;
                    }
                }).showDialog().showName(null).showNameTitle(mContext.getString(R.string.confirm_unbundling_alipay)).showCardNanber(View.GONE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //删除银行卡
    private void httpUnBankAlipay(String cardName, String cardNumber, final int adapterPosition) {
        // The base parameters from RequestParam are extended with the card's name and number and
        // sent as a GET.
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("CardName", cardName);
        params.put("CardNumber", cardNumber);
        // The card object is captured instead of the index, because the index can change before
        // the response arrives; a negative index leaves it null.
        final AlipayBankListBean.DataBean.ListBean target = adapterPosition < 0 ? null : getData().get(adapterPosition);
        OkHttpUtils.get().url(ApiUrlUtil.DELETE_BINDALIPAY).params(params).tag(this).build().execute(new ResultCallback<BaseResponse>() {
            @Override
            public void onPreExecute(Request request, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure only shows connection_error and leaves the list unchanged.
                ToastUtil.showToast(mContext, mContext.getString(R.string.connection_error));
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                // The server's message is shown whether or not the delete succeeded, using the
                // application context.
                ToastUtil.showToast(MarketApplication.instance().getApplicationContext(), response.getMessage());
                if (response.isFlag()) {
                    // The row is removed only when the server reports success, at the card's
                    // current position.
                    int position = getData().indexOf(target);
                    // A null target, or a card already gone from the list, gives -1, and then
                    // nothing is removed.
                    if (position >= 0) {
                        remove(position);
                    }
                }
            }

            @Override
            public void onPostExecute(int id) {

            }
        });
    }
}
