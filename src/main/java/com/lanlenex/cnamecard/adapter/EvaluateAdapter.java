/*
 * Binds product review entries to the item_evaluation row through BaseQuickAdapter. Each row shows
 * the reviewer's avatar, name and star rating, the review text, and up to three attached pictures
 * loaded from the mall server. The avatar, text and pictures are each set or cleared on every
 * bind, so a recycled row does not keep a previous review's content.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.commoditydetail.EvaluateBean;
import com.lanlenex.cnamecard.view.CircleImageView;
import com.lanlenex.cnamecard.view.MyRatingBar;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateBean.DataBean.QueryResultVoBean.ListBean, BaseViewHolder> {
    private Context context;

    public EvaluateAdapter(Context context) {
        super(R.layout.item_evaluation);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean.DataBean.QueryResultVoBean.ListBean item) {
        TextView evaluationAvator = helper.getView(R.id.evaluation_avator);
        // The content and time views are looked up through resource classes of other modules.
        TextView evaluationContent = helper.getView(com.mf.upload.R.id.content);
        CircleImageView evaluationItem = helper.getView(R.id.evaluation_item);
        MyRatingBar rate = helper.getView(R.id.rate);
        TextView time = helper.getView(com.mf.R.id.time);
        ImageView img_1 = helper.getView(R.id.img_1);
        ImageView img_2 = helper.getView(R.id.img_2);
        ImageView img_3 = helper.getView(R.id.img_3);
        // When there is no avatar URL, Glide's load on this view is cleared, so it does not keep
        // the previous reviewer's image.
        if (item.getHeadImgUrl() != null) {
            AppUtils.loadEvaluaterIcon(evaluationItem, ProtocolUtil.getFullServerUrlForMall(item.getHeadImgUrl()));
        } else {
            Glide.with(evaluationItem.getContext()).clear(evaluationItem);
        }
        evaluationAvator.setText(item.getPassportName());
        rate.setSelectedNumber(item.getStar());
        // Null text becomes empty rather than leaving the previous review's text in place.
        if (item.getCommentContent() != null) {
            evaluationContent.setText(item.getCommentContent());
        } else {
            evaluationContent.setText("");
        }
        // Each picture slot is shown only when its path is non-null; a review with only the first
        // image shows img_1 and hides the other two.
        if (item.getCommentImg1() != null) {
            img_1.setVisibility(View.VISIBLE);
            AppUtils.loadCategoryFillet(img_1, ProtocolUtil.getFullServerUrlForMall(item.getCommentImg1()));
        } else img_1.setVisibility(View.GONE);
        if (item.getCommentImg2() != null) {
            img_2.setVisibility(View.VISIBLE);
            AppUtils.loadCategoryFillet(img_2, ProtocolUtil.getFullServerUrlForMall(item.getCommentImg2()));
        } else img_2.setVisibility(View.GONE);
        if (item.getCommentImg3() != null) {
            img_3.setVisibility(View.VISIBLE);
            AppUtils.loadCategoryFillet(img_3, ProtocolUtil.getFullServerUrlForMall(item.getCommentImg3()));
        } else img_3.setVisibility(View.GONE);
    }
}
