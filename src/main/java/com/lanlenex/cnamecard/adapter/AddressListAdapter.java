/*
 * Shows a list of addresses in a RecyclerView, one item_address row per entry, and sends taps on a
 * row or its edit icon to a single ItemOnclick callback. Each ViewHolder records its views'
 * starting visibility and text colours when it is created. onBindViewHolder then either applies
 * the highlighted look or puts those starting values back, so a recycled row never keeps styling
 * from another entry. The list is held by reference, and the click listeners call the callback
 * without checking it, so setItemOnclick has to be called before any tap.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.cnamecard.R;
import com.mf.bean.AddressListBean;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {

    List<AddressListBean.DataBean.ListBean> listBeanList;
    private Context context;
    private ItemOnclick itemOnclick;

    public AddressListAdapter(Context context, List<AddressListBean.DataBean.ListBean> listBeanList) {
        this.context = context;
        this.listBeanList = listBeanList;
    }
    public  void setItemOnclick(ItemOnclick itemOnclick){
        this.itemOnclick=itemOnclick;
    }

    @NonNull
    @Override
    public AddressListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddressListAdapter.ViewHolder holder,final int position) {
        AddressListBean.DataBean.ListBean listBean = listBeanList.get(position);
        // An isDefault of 0 gets the highlight: the hook icon and the defaults label are shown,
        // and name and phone use color_indicator.
        if (listBean.getIsDefault()==0){
          //判断当前地址是否是默认地址
            holder.hookIcon.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_indicator));
            holder.telephone.setTextColor(context.getResources().getColor(R.color.color_indicator));
            holder.defaults.setVisibility(View.VISIBLE);
        } else {
            // Puts back what this holder's layout had when it was created, so a row reused after a
            // highlighted entry looks plain again.
            holder.hookIcon.setVisibility(holder.hookIconVisibility);
            holder.name.setTextColor(holder.nameColors);
            holder.telephone.setTextColor(holder.telephoneColors);
            holder.defaults.setVisibility(holder.defaultsVisibility);
        }
         holder.name.setText(listBean.getRealName());
         holder.telephone.setText(listBean.getMobile());
         // Area and street address are joined by one space, e.g. area "A" and address "B 12" give
         // "A B 12".
         holder.detailAddress.setText(listBean.getArea()+" " +listBean.getAddress());
         holder.itemLL.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                // The row and the edit icon both report the same position, captured at bind time;
                // the callback tells them apart by the view it receives.
                itemOnclick.OnItemclick(view, position);
             }
         });
         holder.editIcon.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 //编辑地址
                 itemOnclick.OnItemclick(view,position);
             }
         });




    }

    @Override
    public int getItemCount() {
        return listBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hook_icon)
        ImageView hookIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.telephone)
        TextView telephone;
        @BindView(R.id.defaults)
        TextView defaults;
        @BindView(com.mf.upload.R.id.content)
        TextView detailAddress;
        @BindView(R.id.edit_icon)
        ImageView editIcon;
        @BindView(R.id.item_ll)
        LinearLayout itemLL;
        /**
         * These four values are captured once in the constructor, after ButterKnife has bound the
         * views they are read from.
         */
        final int hookIconVisibility;
        final int defaultsVisibility;
        final android.content.res.ColorStateList nameColors;
        final android.content.res.ColorStateList telephoneColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            hookIconVisibility = hookIcon.getVisibility();
            defaultsVisibility = defaults.getVisibility();
            nameColors = name.getTextColors();
            telephoneColors = telephone.getTextColors();
        }
    }
    /**
     * Receives the tapped view and the position the row had when it was last bound.
     */
    public interface ItemOnclick{
        void OnItemclick(View view,int position);
    }
}
