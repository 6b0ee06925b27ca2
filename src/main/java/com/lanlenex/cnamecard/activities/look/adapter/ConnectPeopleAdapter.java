/*
 * Renders a sectioned list of celebrity cards. Header rows set the section title and register
 * clicks on the story area. Content rows get their layout from the item type: IMG shows only the
 * name over the cover, and IMG_TEXT adds position and company. Both content types register clicks
 * on the card and load the head image into the same background view.
 */
package com.lanlenex.cnamecard.activities.look.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.look.model.CelebrityData;
import com.lanlenex.cnamecard.activities.look.model.CelebritySection;
import com.mf.protocol.ProtocolUtil;

public class ConnectPeopleAdapter extends BaseSectionMultiItemQuickAdapter<CelebritySection, BaseViewHolder> {

    public ConnectPeopleAdapter(int layoutResId) {
        // The adapter starts with no data, so the list must be supplied later.
        super(layoutResId, null);
        addItemType(CelebritySection.IMG, R.layout.people_content_item_img);
        addItemType(CelebritySection.IMG_TEXT, R.layout.people_content_item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CelebritySection item) {
        helper.setText(R.id.header_name_tv, item.header);
        helper.addOnClickListener(R.id.look_story_ll);
    }

    @Override
    protected void convert(BaseViewHolder helper, CelebritySection item) {
        // t holds the CelebrityData of a content row.
        CelebrityData content = item.t;
        helper.addOnClickListener(R.id.card_view);
        ImageView cardBgIv = (ImageView) helper.getView(R.id.card_bg_iv);

        // The view type is the value returned by getItemType, matched to the layouts registered in
        // the constructor.
        switch (helper.getItemViewType()) {
            case CelebritySection.IMG:
                helper.setText(R.id.cover_name_tv, content.getRealName());
                break;
            case CelebritySection.IMG_TEXT:
                helper.setText(R.id.card_name_tv, content.getRealName());
                helper.setText(R.id.card_position_tv, content.getPosition());
                helper.setText(R.id.card_company_tv, content.getCompanyName());
                break;
        }

        // The stored head image path is expanded to a full server URL before loading, and the
        // placeholder shows until the image arrives.
        Glide.with(mContext)
                .load(ProtocolUtil.getFullServerUrl(content.getHeadImageUrl())).placeholder(R.mipmap.goods_default_icon)
                .into(cardBgIv);
    }
}
