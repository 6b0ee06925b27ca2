/*
 * A purchase or renewal dialog that shows a level's name, icon, price, image counts and traffic
 * count, along with a two-column grid of payment types supplied by BuyAdapter.
 * setEnvironmentVoListBean fills these views and compares the bean's level with the caller's level
 * to choose between renewal and a new purchase. The buy button sends the selected payment type's
 * value and a three-element list to the listener. The views and the adapter are created during
 * onCreate, so the data setters must be called after show.
 */
package com.lanlenex.cnamecard.imthree.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.adapter.BuyAdapter;
import com.lanlenex.cnamecard.bean.ApplyEnvironmentalInfoBean;
import com.lanlenex.cnamecard.imthree.assist.GlideApp;
import com.mf.protocol.ProtocolUtil;
import com.mf.upload.StringTools;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class BuyDialog extends BaseSuperDialog {


    public static BuyDialog newDialog(Context context) {
        return new BuyDialog(context);
    }

    @BindView(R.id.tv_view_117)
    TextView tvView117;
    @BindView(R.id.iv_view_33)
    ImageView ivView33;
    @BindView(R.id.rv_view_18)
    RecyclerView rvView18;
    @BindView(R.id.tv_view_118)
    TextView tvView118;
    @BindView(R.id.tv_view_119)
    TextView tvView119;
    @BindView(R.id.tv_view_120)
    TextView tvView120;
    @BindView(R.id.tv_view_121)
    TextView tvView121;
    @BindView(R.id.bt_view_11)
    Button btView11;//去购买

    private BuyAdapter mAdapter;
    /**
     * Starts as true and is set to false only by setEnvironmentVoListBean; nothing in this class
     * sets it back to true.
     */
    private boolean isRepurchase = true;//是否是续费 默认是
    /**
     * Holds the level from the last bean passed in, and is sent to the listener as the second list
     * element.
     */
    private int mUserLevel = 0;

    public BuyDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The payment types are laid out two per row.
        rvView18.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new BuyAdapter(R.layout.item_buy);
        rvView18.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        RxView.clicks(btView11).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Unit unit) {
                // When no payment type is selected, the tap does nothing and the dialog stays
                // open.
                ApplyEnvironmentalInfoBean.DataBean.EnPayTypeVoListBean selectBean = mAdapter.getSelectedPositionItem();
                if (selectBean != null) {
                    List<String> list = new ArrayList<>();
                    // Inserting the flag at index 0 gives [flag, level, ""]; a renewal at level 2
                    // sends ["true", "2", ""], with the pay type value as the index argument.
                    list.add(mUserLevel + "");
                    list.add("");
                    if (isRepurchase) {
                        list.add(0, "true");//true,续费,false购买
                        // The dialog closes only when the listener returns true.
                        if (mListener.onSubmitClick(selectBean.getPayTypeValue(), list)) {
                            dismiss();
                        }
                    } else {
                        list.add(0, "false");//true,续费,false购买
                        if (mListener.onSubmitClick(selectBean.getPayTypeValue(), list)) {
                            dismiss();
                        }
                    }
                }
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
    protected int setlayoutId() {
        return R.layout.dialog_buy;
    }

    @Override
    public float setZoom() {
        // This makes the centred dialog 80% of the screen width instead of the base class's 70%.
        return 0.8f;
    }


    @Override
    public BuyDialog setListener(DialogOnClickListener listener) {
        mListener = listener;
        return this;
    }

    public BuyDialog showDialog() {
        show();
        return this;
    }


    public BuyDialog setEnvironmentVoListBean(int mLevel, ApplyEnvironmentalInfoBean.DataBean.EnvironmentVoListBean bean) {
        // A null bean leaves every view and the renewal flag unchanged.
        if (bean == null) return this;
        tvView117.setText(StringTools.getStringRemoveNull(bean.getLevelName(), ""));
        //绿色大使名称：1，先锋;2，卫士;3，标兵;4，绿色大使
        mUserLevel = bean.getLevelValue();
        // Levels 1 to 4 each load the server icon with their own mipmap resource; any other level
        // loads nothing into the icon view.
        switch (mUserLevel) {
            case 1://先锋
                GlideApp.Companion.with(getContext()).load(0, ProtocolUtil.getFullServerUrl(bean.getIcon()), ivView33,
                        R.mipmap.environmental_pioneer);
                break;
            case 2://卫士
                GlideApp.Companion.with(getContext()).load(0, ProtocolUtil.getFullServerUrl(bean.getIcon()), ivView33,
                        R.mipmap.environmental_guard);
                break;
            case 3://标兵
                GlideApp.Companion.with(getContext()).load(0, ProtocolUtil.getFullServerUrl(bean.getIcon()), ivView33,
                        R.mipmap.environmental_model);
                break;
            case 4://绿色大使
                GlideApp.Companion.with(getContext()).load(0, ProtocolUtil.getFullServerUrl(bean.getIcon()), ivView33,
                        R.mipmap.environmental_ambassador);
                break;
        }

        // The price and count rows are filled only when the list has at least two entries; with
        // fewer, they keep their previous text.
        if (bean.getList() != null && bean.getList().size() > 1) {
            if (bean.getList().size() > 0 && bean.getList().get(0) != null) {
                double beanAmount = bean.getList().get(0).getAmount();
                // The double amount is joined to the unit, so 99.0 with unit "x" shows as "99.0x".
                tvView118.setText(beanAmount + StringTools.getStringRemoveNull(bean.getList().get(0).getUnit(), ""));
            }
            if (bean.getList().size() > 1 && bean.getList().get(1) != null) {
                // The total is the wholesale count plus the given count; 10 and 5 show as "15"
                // followed by the photos string.
                int maxImageNumer = bean.getList().get(1).getWholesaleCount() + bean.getList().get(1).getGiveCount();
                //图片数量：
                String photos = getContext().getString(R.string.photos_0);
                tvView119.setText(maxImageNumer + photos);
                String wholesale = getContext().getString(R.string.wholesale_business);
                String receive = getContext().getString(R.string.receive_business);
                tvView120.setText("(" + wholesale + bean.getList().get(1).getWholesaleCount() + photos +
                        receive + bean.getList().get(1).getGiveCount() + photos + ")");
            }
        }
        // The attract count is shown with a units-tips string appended.
        tvView121.setText(bean.getAttractCount() + getContext().getString(R.string.input_count_unit_tips));//吸引流量
        // If the bean's level is above the caller's level, this is a new purchase; otherwise it is
        // a renewal and the button text changes. With mLevel 2, bean level 3 is a purchase and
        // bean level 2 is a renewal.
        if (bean.getLevelValue() > mLevel) {
            //新购买
            isRepurchase = false;
        } else {
            btView11.setText(getContext().getString(R.string.repurchase));
        }
        return this;
    }

    public BuyDialog setEnPayTypeVoList(List<ApplyEnvironmentalInfoBean.DataBean.EnPayTypeVoListBean> enPayTypeVoList) {
        // Replaces the adapter's whole data set rather than appending to it.
        mAdapter.setNewData(enPayTypeVoList);
        return this;
    }

}
