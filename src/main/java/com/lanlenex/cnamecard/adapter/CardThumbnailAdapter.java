/*
 * Binds a mixed list of Namecard and CardGroupBean entries to the item_scanned_card layout and
 * switches between a browse mode and a selection mode held in DELETE_TAG. In browse mode a tap on
 * the row reports its position to onClickItemListener. In selection mode (DELETE_TAG == 1) the row
 * tap is removed and a CheckBox drives selection instead. Checked states live in checkStatusMap,
 * keyed by each entry's autoID, so a recycled row shows the state of the entry it now holds, while
 * autoIdlist collects the checked positions passed to the listener. Callers switch modes with
 * showDeleteIcon/hideDeleteIcon and reset selection with the cancel methods, each of which redraws
 * every row.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.bean.CardGroupBean;
import com.mf.protocol.Namecard;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;
import com.mf.utils.LogUtils;
import com.mf.utils.SetBigClickAreaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardThumbnailAdapter extends RecyclerView.Adapter<CardThumbnailAdapter.ViewHolder> {
    private Context context;
    private List<Object> list;
    private onClickItemListener onClickItemListener;
    private onLongClickItemListener onLongClickItemListener;
    /**
     * 1 means selection mode with checkboxes shown; any other value is browse mode, as tested in
     * onBindViewHolder.
     */
    private int DELETE_TAG = 0;
    /**
     * Holds the adapter positions of the rows checked in selection mode, each stored once. It is
     * handed to onClickItemListener on changes and cleared by hideDeleteIcon and
     * cancelCheckedAllStatus.
     */
    private List<Integer> autoIdlist = new ArrayList<>();
    /**
     * Checked state per entry autoID, read back on every bind. Only the cancel methods clear it,
     * so hideDeleteIcon keeps earlier checks for the next time selection mode is shown.
     */
    private Map<Long, Boolean> checkStatusMap = new HashMap<>();
    /**
     * Last holder made by onCreateViewHolder; RecyclerView creates several, so this is only the
     * most recent one.
     */
    private ViewHolder viewHolder;

    public CardThumbnailAdapter(Context context) {
        this.context = context;
    }

    public CardThumbnailAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns null until the first row has been inflated.
     */
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setOnLongClickItemListener(CardThumbnailAdapter.onLongClickItemListener onLongClickItemListener) {
        this.onLongClickItemListener = onLongClickItemListener;
    }

    public void setOnClickItemListener(CardThumbnailAdapter.onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Replaces the list and the mode together and redraws all rows; the given list object itself
     * is kept and read on later binds.
     */
    public void setData(List<Object> list, int DELETE_TAG) {
        this.list = list;
        this.DELETE_TAG = DELETE_TAG;
        notifyDataSetChanged();
    }

    public void setDataList(List<Object> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty, the same as in getItemCount.
     */
    public int getDataSize() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scanned_card, viewGroup, false);
        // Records the newest holder for getViewHolder.
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        if (DELETE_TAG == 1) {//显示删除图标
            SetBigClickAreaUtils.toSetBigClickArea(viewHolder.selectTag);
            // With the row click removed, a tap on the card body does nothing in this mode; only
            // the CheckBox changes selection.
            viewHolder.itemScannedCardRl.setOnClickListener(null);
            // A new listener is attached on every bind, replacing the one left by the holder's
            // previous item, and it captures this bind's position i.
            viewHolder.selectTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (list.get(i) instanceof Namecard) {
                        final Namecard namecard = (Namecard) list.get(i);
                        if (b) {
                            // Checking adds the position once; unchecking removes it if present.
                            if (!autoIdlist.contains(i)) {
                                autoIdlist.add(i);
                            }
                        } else {
                            if (autoIdlist.contains(i)) {
                                // indexOf followed by remove(int) removes the slot that holds i;
                                // remove(i) alone would treat i as an index rather than as the
                                // stored value.
                                int index = autoIdlist.indexOf(i);
                                autoIdlist.remove(index);
                            }
                        }
                        checkStatusMap.put(namecard.getAutoID(), b);//key名片autoId，value为名片选择状态
                        LogUtils.d(CardThumbnailAdapter.class.getSimpleName(), checkStatusMap.toString());
                        // Namecard entries notify the listener on both check and uncheck.
                        onClickItemListener.onClickItem(compoundButton, i, autoIdlist);
                    } else if (list.get(i) instanceof CardGroupBean) {
                        final CardGroupBean cardGroupBean = (CardGroupBean) list.get(i);
                        if (b) {
                            if (!autoIdlist.contains(i)) {
                                autoIdlist.add(i);
                            }
                            // Group entries notify the listener only when checked; unchecking
                            // updates the list and map without a callback.
                            onClickItemListener.onClickItem(compoundButton, i, autoIdlist);
                        } else {
                            if (autoIdlist.contains(i)) {
                                int index = autoIdlist.indexOf(i);
                                autoIdlist.remove(index);
                            }
                        }
                        checkStatusMap.put(cardGroupBean.getAutoID(), b);//key分组id，value为分组选择状态
                    }
                }
            });
            if (list.get(i) instanceof CardGroupBean) {
                CardGroupBean cardGroupBean = (CardGroupBean) list.get(i);
                // Groups with getDefaultStatus() == 1 get no CheckBox, so they cannot be selected.
                if (cardGroupBean.getDefaultStatus() == 1) {
                    viewHolder.selectTag.setVisibility(View.GONE);
                } else {
                    viewHolder.selectTag.setVisibility(View.VISIBLE);
                    // Restores the stored state for this autoID, or unchecked if it has none. For
                    // example, with the map {7=true}, a group with autoID 7 shows checked and one
                    // with autoID 8 shows unchecked.
                    if (checkStatusMap.size() > 0 && checkStatusMap.containsKey(cardGroupBean.getAutoID())) {
                        viewHolder.selectTag.setChecked(checkStatusMap.get(cardGroupBean.getAutoID()));
                    } else {
                        viewHolder.selectTag.setChecked(false);
                    }
                }
            } else {
                // Any element that is not a CardGroupBean is taken to be a Namecard; any other
                // type would fail this cast.
                Namecard namecard = (Namecard) list.get(i);
                LogUtils.d(CardThumbnailAdapter.class.getSimpleName(), "namecardId:" + namecard.getAutoID());
                viewHolder.selectTag.setVisibility(View.VISIBLE);
                if (checkStatusMap.size() > 0 && checkStatusMap.containsKey(namecard.getAutoID())) {
                    LogUtils.d(CardThumbnailAdapter.class.getSimpleName(), "checkStatus:" + checkStatusMap.toString() + "   autoId:" + namecard.getAutoID());
                    viewHolder.selectTag.setChecked(checkStatusMap.get(namecard.getAutoID()));
                } else {
                    viewHolder.selectTag.setChecked(false);
                }
            }
        } else {
            // Detaching the listener before unchecking stops setChecked(false) from reporting a
            // deselection in browse mode.
            viewHolder.selectTag.setOnCheckedChangeListener(null);
            viewHolder.selectTag.setChecked(false);
            viewHolder.selectTag.setVisibility(View.GONE);
            viewHolder.itemScannedCardRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.d(CardThumbnailAdapter.class.getSimpleName(), "index:" + i);
                    // Browse taps pass null in place of the selection list.
                    onClickItemListener.onClickItem(view, i, null);
                }
            });
        }
        // Content binding below runs in both modes.
        if (list.get(i) instanceof CardGroupBean) {
            if (((CardGroupBean) list.get(i)).getGroupName() != null) {
                CardGroupBean cardGroupBean = (CardGroupBean) list.get(i);
                viewHolder.title.setVisibility(View.VISIBLE);
                List<CardGroupBean.CardListBean> cardListBeanList = cardGroupBean.getCardList();
                // The group's first card supplies the thumbnail and text; a null or empty card
                // list shows the placeholder image and the empty tip instead.
                if (cardListBeanList != null && cardListBeanList.size() > 0) {
                    String url = ProtocolUtil.getFullServerUrl(cardListBeanList.get(0).getHeadImageUrl());
                    AppUtils.load(viewHolder.imageView, url);
                    viewHolder.name.setText(cardListBeanList.get(0).getRealName());
                    viewHolder.office.setText(cardListBeanList.get(0).getPosition());
                    viewHolder.company.setText(cardListBeanList.get(0).getCompanyName());
                    viewHolder.name.setVisibility(View.VISIBLE);
                    viewHolder.office.setVisibility(View.VISIBLE);
                    viewHolder.company.setVisibility(View.VISIBLE);
                    viewHolder.empty.setVisibility(View.GONE);
                } else {
                    viewHolder.imageView.setImageResource(R.mipmap.test);
                    viewHolder.name.setVisibility(View.INVISIBLE);
                    viewHolder.office.setVisibility(View.INVISIBLE);
                    viewHolder.company.setVisibility(View.INVISIBLE);
                    viewHolder.empty.setVisibility(View.VISIBLE);
                }
                viewHolder.headImageView.setVisibility(View.VISIBLE);
                // The title reads as the name followed by the count in brackets, e.g. a group
                // named "Friends" with 3 cards shows "Friends(3)".
                viewHolder.title.setText(cardGroupBean.getGroupName() + "(" + cardGroupBean.getCardCount() + ")");
            } else {
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.headImageView.setVisibility(View.GONE);
            }
        } else if (list.get(i) instanceof Namecard) {
            Namecard namecard = (Namecard) list.get(i);
            String url = ProtocolUtil.getFullServerUrl(namecard.getHeadImageUrl());
            AppUtils.load(viewHolder.imageView, url);
            // Single namecards carry no group title.
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.name.setText(namecard.getRealName());
            viewHolder.office.setText(namecard.getPosition());
            viewHolder.company.setText(namecard.getCompanyName());
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.office.setVisibility(View.VISIBLE);
            viewHolder.company.setVisibility(View.VISIBLE);
            viewHolder.empty.setVisibility(View.GONE);
        }
    }

    /**
     * 显示删除图标
     */
    public void showDeleteIcon() {
        // Shows checkboxes on every row; rebinding restores any states still held in
        // checkStatusMap.
        this.DELETE_TAG = 1;
        notifyDataSetChanged();
    }

    /**
     * 隐藏删除图标
     */
    public void hideDeleteIcon() {
        this.DELETE_TAG = 0;
        // Only the positions are cleared here; checkStatusMap is kept.
        autoIdlist.clear();
        notifyDataSetChanged();
    }

    /**
     * 取消所有选中
     */
    public void cancelCheckedStatus() {
        // Clears the checked states but keeps autoIdlist; cancelCheckedAllStatus clears both.
        checkStatusMap.clear();
        notifyDataSetChanged();
    }

    /**
     * 取消所有选中
     */
    public void cancelCheckedAllStatus() {
        checkStatusMap.clear();
        autoIdlist.clear();
        notifyDataSetChanged();
    }


    /**
     * 返回当前状态
     * 1 表示是删除状态
     * 0 是正常状态
     */
    public int getDELETE_TAG() {
        return DELETE_TAG;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Finds the item_scanned_card views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox selectTag;
        private RelativeLayout itemScannedCardRl;
        private ImageView imageView, headImageView;
        private TextView title, name, office, company, empty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectTag = itemView.findViewById(R.id.select_tag);
            itemScannedCardRl = itemView.findViewById(R.id.item_scanned_card_rl);
            title = itemView.findViewById(R.id.title_card_group);
            imageView = itemView.findViewById(R.id.card_img);
            name = itemView.findViewById(R.id.name);
            office = itemView.findViewById(R.id.office);
            company = itemView.findViewById(R.id.company);
            headImageView = itemView.findViewById(R.id.head);
            empty = itemView.findViewById(R.id.empty_tip);
        }
    }

    /**
     * position is the adapter position; autoIdList is the list of checked positions in selection
     * mode and null for browse taps.
     */
    public interface onClickItemListener {
        void onClickItem(View view, int position, List<Integer> autoIdList);

    }

    public interface onLongClickItemListener {
        void onLongClickItem(View view, int position);
    }
}
