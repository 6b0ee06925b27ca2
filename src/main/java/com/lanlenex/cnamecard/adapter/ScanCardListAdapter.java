package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.ScanCardListBean;
import com.mf.protocol.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of scanned cards. The row with AutoID -1 is the "add card" tile. In selection mode
 * (disPlayDeleteIcon) every card gets a checkbox, and each tick or untick reports the AutoIDs
 * checked so far. Type 1 shows the card photos alone, type 2 (the default) adds name, company and
 * mobile under each photo.
 */
public class ScanCardListAdapter extends BaseQuickAdapter<ScanCardListBean.DataBean.ListBean, BaseViewHolder> {
    private final Context context;
    private onClickItemListener onClickItemListener;
    private boolean showDeleteIcon = false;
    private int type = 2;
    /**
     * AutoIDs of the checked cards, in the order they were checked.
     */
    private List<Integer> checkedIds = new ArrayList<>();

    public ScanCardListAdapter(Context context) {
        super(R.layout.item_scanned_card);
        this.context = context;
    }

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void disPlayDeleteIcon() {
        showDeleteIcon = true;
        notifyDataSetChanged();
    }

    public void hideDeleteIcon() {
        showDeleteIcon = false;
        notifyDataSetChanged();
    }

    /**
     * Unticks every card. A new list is started, so a list handed to the listener before keeps
     * its ids until its holder clears it.
     */
    public void cancelCheckedStatus() {
        checkedIds = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ScanCardListBean.DataBean.ListBean item) {
        ImageView cardImg = helper.getView(R.id.card_img);
        CheckBox selectTag = helper.getView(R.id.select_tag);
        selectTag.setOnCheckedChangeListener(null);
        // The group-only views of the shared card tile stay hidden here.
        helper.getView(R.id.title_card_group).setVisibility(View.GONE);
        helper.getView(R.id.head).setVisibility(View.GONE);
        helper.getView(R.id.empty_tip).setVisibility(View.GONE);
        int textVisibility = item.getAutoID() != -1 && type != 1 ? View.VISIBLE : View.GONE;
        helper.getView(R.id.name).setVisibility(textVisibility);
        helper.getView(R.id.company).setVisibility(textVisibility);
        helper.getView(R.id.office).setVisibility(textVisibility);
        if (item.getAutoID() == -1) {
            Glide.with(context).load(R.drawable.scan_card_add).into(cardImg);
            cardImg.setImageResource(R.drawable.scan_card_add);
            selectTag.setVisibility(View.GONE);
            return;
        }
        Glide.with(context).load(ProtocolUtil.getFullServerUrl(item.getCardImg())).into(cardImg);
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.company, item.getCompany());
        helper.setText(R.id.office, item.getMobilePhone());

        selectTag.setVisibility(showDeleteIcon ? View.VISIBLE : View.GONE);
        selectTag.setChecked(checkedIds.contains(item.getAutoID()));
        selectTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Integer autoId = item.getAutoID();
                if (isChecked) {
                    if (!checkedIds.contains(autoId)) {
                        checkedIds.add(autoId);
                    }
                } else {
                    checkedIds.remove(autoId);
                }
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(buttonView, checkedIds);
                }
            }
        });
    }

    public interface onClickItemListener {
        void onClickItem(View view, List<Integer> cardIds);
    }
}
