/*
 * Lists addresses in a RecyclerView with one checked row and hands a newly picked address to a
 * MoveMarkMapCallback. mSelected holds the checked index. A tap on a different row checks it,
 * re-binds the old and new rows, and then calls the callback. A bind with payloads refreshes only
 * the check box. setCallback must be called before the first tap, and setDataSource does not
 * refresh the list by itself.
 */
package com.lanlenex.cnamecard.chat.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.model.LocationAddressModel;

import java.util.ArrayList;
import java.util.List;

public class IMLocationAddressAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts at 0, so the first address is checked before any tap; the click handler tests for -1,
     * but nothing in this class assigns it.
     */
    private int mSelected=0;
    private List<LocationAddressModel> locationAddressList;
    private MoveMarkMapCallback moveMarkMapCallback;


    public IMLocationAddressAdatper(Context context){
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        locationAddressList = new ArrayList<>();
    }
    /**
     * Swaps in the caller's list without notifying, so the caller must refresh the adapter
     * afterwards.
     */
    public void setDataSource(List<LocationAddressModel> data) {
       locationAddressList =data;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(mLayoutInflater.inflate(R.layout.item_locationaddress_view_im, parent, false));
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, which does all the
     * work.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        final AddressViewHolder viewHolder = (AddressViewHolder) holder;
        LocationAddressModel model = locationAddressList.get(position);
        // Empty payloads mean a full bind; otherwise only the checked state is refreshed.
        if(payloads.isEmpty()){
            viewHolder.addressNameTv.setText(model.getAddressName());
            viewHolder.addressPositionTv.setText(model.getLocationAddress());

            viewHolder.ivSelect.setChecked(mSelected == position);

        }else{
            viewHolder.ivSelect.setChecked(mSelected == position);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already checked row does nothing. For example, with row 0 checked,
                // tapping row 3 checks it at once, queues re-binds of rows 0 and 3, and sets
                // mSelected to 3. When rows 0 and 3 re-bind, they therefore read the new mSelected
                // value. The callback then receives the address at row 3.
                if(mSelected!=position){
                    viewHolder.ivSelect.setChecked(true);
                    // 刷新之前选中的位置
                    if (mSelected != -1){
                        notifyItemChanged(mSelected);
                    }
                    notifyItemRangeChanged(position,1);

                    mSelected = position;
                    // Throws a NullPointerException if setCallback was never called.
                    moveMarkMapCallback.markMove(locationAddressList.get(position));

                }

            }
        });
    }

    public int getmSelected() {
        return mSelected;
    }

    @Override
    public int getItemCount() {
        return locationAddressList.size();
    }
    public void setCallback(MoveMarkMapCallback moveMarkMap) {
        this.moveMarkMapCallback = moveMarkMap;
    }
    interface MoveMarkMapCallback{
        void markMove(LocationAddressModel model);
    }
    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        private CheckBox ivSelect;
        private TextView addressNameTv, addressPositionTv;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.selected);
            addressNameTv = itemView.findViewById(R.id.addressnameTV);
            addressPositionTv = itemView.findViewById(R.id.addresspositionTV);
        }
    }
}
