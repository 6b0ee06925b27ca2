package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.bean.mall.MallMainBean;
import com.lanlenex.cnamecard.mall.CommodityDetailActivity;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one row per merchant on the mall home page. Each row has the merchant's nickname, logo and
 * a horizontal list of its products. Tapping a product posts a sticky event with that product's id
 * and then opens CommodityDetailActivity. Taps on the title area are exposed as a child click of
 * this adapter.
 */
public class MallHomeAdapter extends BaseQuickAdapter<MallMainBean.DataBean.MerchantBasicApiQueryResultMiniVoBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MallHomeAdapter( Context mContext) {
        super(R.layout.mall_home_shops_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallMainBean.DataBean.MerchantBasicApiQueryResultMiniVoBean.ListBean item) {

        RecyclerView recyclerView = helper.getView(R.id.goods_listview);
        TextView titleTv = helper.getView(R.id.title);
        ImageView logoIv = helper.getView(R.id.shop_logo_iv);

        titleTv.setText(item.getNickname());

        AppUtils.loadCategory(logoIv,
                ProtocolUtil.getFullServerUrlForMall(ProtocolUtil.getFullServerUrlForMall(item.getMerchantPictureUrl()))
        );

        // A new nested adapter and layout manager are created on every bind, so the inner list
        // always shows the current merchant's products even when the row view is recycled.
        MallHomeGoodsAdapter mallHomeGoodsAdapter = new MallHomeGoodsAdapter(mContext, item.getProductList());
        mallHomeGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event is sticky and posted before the activity starts, so a subscriber
                // created later can still receive the product id. The position indexes this
                // merchant's product list, the same list the nested adapter shows.
                EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment", item.getProductList().get(position).getAutoID()));
                Intent i = new Intent(mContext, CommodityDetailActivity.class);
                mContext.startActivity(i);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mallHomeGoodsAdapter);

        // Registers title_rl so its taps go to this adapter's child click listener rather than the
        // whole-row item click.
        helper.addOnClickListener(R.id.title_rl);
    }
}
