/*
 * Binds a list of strings to rows of the item_intelligent_group layout, showing each string in the
 * city_name text view. Clicks on a row's outer RelativeLayout are passed back to a caller-supplied
 * onClickItemListener, together with the row's position.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.util.List;

public class IntelligentGroupAdapter extends RecyclerView.Adapter<IntelligentGroupAdapter.ViewHolder> {

    private Context context;

    private List<String> list;

    /**
     * Receives row clicks. It must be set through setOnClickItemListener before any row is
     * clicked, because onBindViewHolder calls it without a null check.
     */
    private onClickItemListener onClickItemListener;

    public void setOnClickItemListener(onClickItemListener onClickItemListener){
        this.onClickItemListener = onClickItemListener;
    }

    public IntelligentGroupAdapter(Context context, List<String> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_intelligent_group,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new listener is attached on every bind. It captures the position this row was bound
        // with, so a recycled view reports its latest bound position.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItemListener.onClickItem(position);
            }
        });
        holder.cityName.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // One row per string. The list is held by reference, so the caller must notify this
        // adapter after changing it.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout relativeLayout;
        public TextView cityName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.item_intelligent_group);
            cityName = itemView.findViewById(R.id.city_name);
        }

    }

    public interface onClickItemListener{
        void onClickItem(int position);
    }
}
