/*
 * Lists nearby places as rows with a name, an address and a checkbox, and keeps exactly one row
 * checked through the index mSelected. The adapter shares whatever list setDataSource hands it. A
 * row tap moves the check and reports the tapped place through MoveMarkMapCallback, which
 * setCallback must set before any tap. All binding goes through the payload overload of
 * onBindViewHolder. A non-empty payload refreshes only the checkbox.
 */
package com.lanlenex.cnamecard.amap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.util.ArrayList;
import java.util.List;

public class LocationAddressAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;

    private List<LocationAddress> locationAddressList;

    /**
     * Index of the checked row; it starts at 0, so the first row shows checked before any tap.
     */
    private int mSelected = 0;

    private LayoutInflater mLayoutInflater;

    private MoveMarkMapCallback moveMarkMapCallback;

    public LocationAddressAdatper(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.locationAddressList = new ArrayList<>();
    }

    /**
     * Keeps the given list itself without notifying, and leaves mSelected as it was, so the same
     * index stays checked in the new list.
     */
    public void setDataSource(List<LocationAddress> list) {
        this.locationAddressList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(mLayoutInflater.inflate(R.layout.item_locationaddress_view, parent, false));
    }


    /**
     * RecyclerView calls this overload; an empty payload list means a full bind (texts plus
     * checkbox), any payload only resyncs the checkbox. The click listener is attached again on
     * each bind and keeps this bind's position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        final AddressViewHolder addressViewHolder = (AddressViewHolder)holder;
        LocationAddress locationAddress = locationAddressList.get(position);
        if (payloads.isEmpty()) {
            addressViewHolder.addressNameTv.setText(locationAddress.getAddressName());
            addressViewHolder.addressPositionTv.setText(locationAddress.getAddressPosition());
            CheckBox checkBox = addressViewHolder.ivSelect;
            boolean bool;
            if (mSelected == position) {
                bool = true;
            } else {
              bool = false;
            }
            checkBox.setChecked(bool);
        } else {
            CheckBox checkBox = addressViewHolder.ivSelect;
            boolean bool;
            if (mSelected == position) {
                bool = true;
            } else {
                bool = false;
            }
            checkBox.setChecked(bool);
        }
        addressViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Tapping the already checked row does nothing.
                if (mSelected != position) {
                    addressViewHolder.ivSelect.setChecked(true);
                    // The old row is rebound so that its checkbox clears; the rebinds run at the
                    // next layout, when mSelected already holds the new index.
                    if (mSelected != -1)
                        notifyItemChanged(mSelected);
                    notifyItemRangeChanged(position,1);
                    mSelected = position;
                    // The callback is called without a null check, so setCallback has to run
                    // before the first tap.
                    moveMarkMapCallback.markMove(locationAddressList.get(position));
                }
            }
        });
    }

    public int getmSelected(){
        return mSelected;
    }

    @Override
    public int getItemCount() {
        return this.locationAddressList.size();
    }

    /**
     * Left empty because the payload overload above does all binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    public void setCallback(MoveMarkMapCallback callback) {
        moveMarkMapCallback = callback;
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder{
        private TextView addressNameTv;

        private TextView addressPositionTv;

        private CheckBox ivSelect;

        public AddressViewHolder(View view) {
            super(view);
            this.ivSelect = view.findViewById(R.id.selected);
            this.addressNameTv = view.findViewById(R.id.addressnameTV);
            this.addressPositionTv = view.findViewById(R.id.addresspositionTV);
        }
    }

    /**
     * Package-private hook through which a tapped row hands its place to the map screen.
     */
    interface MoveMarkMapCallback {
        void markMove(LocationAddress locationAddress);
    }
}
