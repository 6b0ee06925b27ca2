/*
 * Generic list adapter base: subclasses supply the row layout, create the view holder and bind
 * data. getView inflates the layout from getResourceId for new rows and stores the holder from
 * getViewHolder as the view tag; initViewHolder returns that cached holder on reuse, and setData
 * binds the item. The list methods change dataList in place and notify observers after each
 * change.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RedBaseAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    private List<T> dataList;
    protected Context mContext;

    /**
     * A holder is created only when the view has no tag yet; the cast to VH is unchecked, so the
     * tag must be the holder type the subclass expects.
     */
    protected <VH extends BaseViewHolder> VH initViewHolder(View convertView, int position) {
        VH vh;
        Object tag = convertView.getTag();
        if (tag == null) {
            vh = getViewHolder(convertView, position);
        } else {
            vh = (VH) tag;
        }
        return vh;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    public RedBaseAdapter(Context mContext) {
        dataList = new ArrayList<>();
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list itself, so outside changes to it appear here after the next notify.
     */
    public RedBaseAdapter(Context mContext, List<T> dataList) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.dataList = dataList;

    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getResourceId(position), null);
            // On a fresh view the tag is still null, so initViewHolder calls getViewHolder; the
            // call below then finds the stored tag and reuses it.
            convertView.setTag(initViewHolder(convertView, position));
        }
        setData(initViewHolder(convertView, position), getItem(position), convertView, position);
        return convertView;
    }

    protected abstract int getResourceId(int position);

    protected abstract <VH extends BaseViewHolder> VH getViewHolder(View view, int position);

    protected abstract <VH extends BaseViewHolder> void setData(VH vh, T data, View convertView, int position);

    public void addDataList(List<T> data) {
        this.dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Clears and notifies, then refills and notifies again; addAll copies the elements, so the
     * caller's list is not kept.
     */
    public void replaceDataList(List<T> data) {
        this.dataList.clear();
        notifyDataSetChanged();
        this.dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        this.dataList.add(data);
        notifyDataSetChanged();
    }

    public void replaceData(int position, T data) {
        this.dataList.set(position, data);
        notifyDataSetChanged();
    }

    /**
     * Both accessors return the live list, so edits made through them are not shown until
     * notifyDataSetChanged is called.
     */
    public List<T> getDatas() {
        return this.dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }
}
