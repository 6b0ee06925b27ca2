/*
 * Feeds an ExpandableListView with the cart. Groups come straight from the store list, and each
 * store's children are looked up in the map by its PassportID as text. The adapter reads the
 * caller's list and map without copying them. A checkbox click writes the choosed flag onto the
 * store or item bean and then reports it through CheckInterface. The count buttons only hand the
 * count view to ModityCountInterface. The adapter never notifies itself, so after any change the
 * caller must call notifyDataSetChanged for rows to redraw.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean;
import com.lanlenex.cnamecard.bean.shoppingcart.CargoListInCar.DataBean.QueryResultMiniVoBean.StoreBean.CarProductContainerBean;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * The shopping cart: one group per store, its items (keyed by the store's PassportID) as children.
 * Ticks and count changes are handed to the two interfaces, which own the data.
 */
public class ShopcatAdapter extends BaseExpandableListAdapter {
    /**
     * These are the caller's own list and map, so edits made there show after a notify. Neither
     * may be null, since getGroupCount and childrenOf use them without checks.
     */
    private final List<StoreBean> groups;
    private final Map<String, List<CarProductContainerBean>> children;
    private final Context context;
    private CheckInterface checkInterface;
    private ModityCountInterface modifyCountInterface;

    public ShopcatAdapter(List<StoreBean> groups, Map<String, List<CarProductContainerBean>> children, Context context) {
        this.groups = groups;
        this.children = children;
        this.context = context;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModityCountInterface(ModityCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    private List<CarProductContainerBean> childrenOf(int groupPosition) {
        // The key is the PassportID in string form, so the map must be keyed by that text; for
        // example, store 1024 is looked up as "1024". A store with no entry gives null.
        return children.get("" + groups.get(groupPosition).getPassportID());
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CarProductContainerBean> list = childrenOf(groupPosition);
        // A store missing from the map counts as having no items rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here, because the list only asks for positions below
        // getChildrenCount, which is zero for a missing store.
        return childrenOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, and hasStableIds returns false to match. After a removal the
        // same id names a different row.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so the checkbox state and the listener are set again below on every
        // call rather than kept from the old row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart_group, parent, false);
        }
        final StoreBean group = groups.get(groupPosition);
        final CheckBox checkBox = convertView.findViewById(R.id.store_checkbox);
        ((TextView) convertView.findViewById(R.id.store_name_tv)).setText(group.getNickName());
        checkBox.setChecked(group.isChoosed());
        // A click listener is used, not OnCheckedChangeListener, because setChecked above fires no
        // click. Binding therefore never reports a tick; only a user's click does.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is written before the listener runs, so checkGroup finds the new state
                // already stored. The store's items keep their own flags until the listener
                // changes them.
                group.setChoosed(checkBox.isChecked());
                if (checkInterface != null) {
                    checkInterface.checkGroup(groupPosition, checkBox.isChecked());
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart_product, parent, false);
        }
        final CarProductContainerBean product = (CarProductContainerBean) getChild(groupPosition, childPosition);
        final CheckBox checkBox = convertView.findViewById(R.id.product_checkbox);
        // The count view is captured so the increase and decrease callbacks can write the new
        // number into this very row.
        final TextView countTv = convertView.findViewById(R.id.product_count_tv);
        AppUtils.loadcommodityRecommodity((ImageView) convertView.findViewById(R.id.product_pic_iv),
                ProtocolUtil.getFullServerUrlForMall(product.getProductPic()));
        ((TextView) convertView.findViewById(R.id.product_name_tv)).setText(product.getProductName());
        ((TextView) convertView.findViewById(R.id.product_attr_tv)).setText(product.getProductAttr());
        ((TextView) convertView.findViewById(R.id.product_price_tv)).setText("¥" + StringUtils.formatDouble(product.getPrice(), 2));
        countTv.setText(String.valueOf(product.getAmount()));
        checkBox.setChecked(product.isChoosed());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with stores, the item bean is written first and then checkChild is told. The
                // store's own tick is not recalculated here.
                product.setChoosed(checkBox.isChecked());
                if (checkInterface != null) {
                    checkInterface.checkChild(groupPosition, childPosition, checkBox.isChecked());
                }
            }
        });
        convertView.findViewById(R.id.product_increase_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    // The adapter passes the row's count view and its current tick and changes
                    // nothing itself. Raising the amount and the shown number is up to doIncrease.
                    modifyCountInterface.doIncrease(groupPosition, childPosition, countTv, checkBox.isChecked());
                }
            }
        });
        convertView.findViewById(R.id.product_decrease_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    // The decrease button is wired at every count, so any lower limit on the
                    // amount has to come from doDecrease.
                    modifyCountInterface.doDecrease(groupPosition, childPosition, countTv, checkBox.isChecked());
                }
            }
        });
        return convertView;
    }

    /**
     * Tick of a store (all its items) or of one item.
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * Count changes of one item; showCountView is the view that shows its count.
     */
    public interface ModityCountInterface {
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition);
    }
}
