/*
 * Pages Namecard entries in a ViewPager and caches one inflated root view per position. init fills
 * the cache with one null slot per card. instantiateItem reuses a cached root and its
 * NamecardItemHolder tag, or inflates and caches a new one; either way it sets the click listener,
 * binds the card and adds the root to the container. destroyItem only detaches the view, so the
 * cached root is reused when the page returns. indexof maps a page view back to its position.
 */
package com.lanlenex.cnamecard.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.holder.NamecardItemHolder;
import com.mf.protocol.Namecard;

import java.util.ArrayList;
import java.util.List;

public class NameCardAdapter extends PagerAdapter {
    public static final int LAYOUT_TYPE_ASSET = 0;
    public static final int LAYOUT_TYPE_MAIN_FRAGMENT = 1;
    private List<Namecard> datas;
    //代表着所有的根视图
    private List<ViewGroup> views;
    private Context mContext;
    private int itemLayout = R.layout.namecard_item;
    private View.OnClickListener mListener;

    public NameCardAdapter(List<Namecard> mKListTemps, Context context, View.OnClickListener listener) {
        super();
        this.datas = mKListTemps;
        this.mContext = context;
        this.mListener = listener;
        init();
    }
    /**
     * Sizes the cache to the card count at construction, so views.get and views.set work for each
     * position below that count.
     */
    private void init(){
        views = new ArrayList<>(datas.size());
        for (int i = 0; i < datas.size(); i++) {
            views.add(null);
        }
    }
    /**
     * Returns -1 for a view that is not a cached root.
     */
    public int indexof(View v) {
        int result = -1;
        if (views != null) {
            result = views.indexOf(v);
        }
        return result;
    }

    public List<Namecard> getDatas() {
            return datas;
        }

    @Override
    public int getCount() {
        return datas.size();
    }

    /*
     * 创建条目
     * 1.创建条目的内容
     * 2.为每个条目设置数据
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup rootView;
        NamecardItemHolder holder;
        Namecard namecard = datas.get(position);
        // A cached root already carries its holder as the tag, so no new inflation or holder setup
        // is needed.
        if (views.get(position) != null) {
            rootView = views.get(position);
            holder = (NamecardItemHolder) rootView.getTag();
        } else {
            rootView = (ViewGroup) LayoutInflater.from(mContext).inflate(itemLayout, container, false);
            holder = new NamecardItemHolder();
            // Holder setup runs once per root view; bindData below runs on every instantiation.
            holder.instantiateItem(rootView, namecard);
            rootView.setTag(holder);
            views.set(position, rootView);
        }
        if (mListener != null) {
            rootView.setOnClickListener(mListener);
        }
        holder.bindData(datas.get(position), position, rootView);
        // A reused root can only be added again after destroyItem has removed it from the
        // container.
        container.addView(rootView);
        return rootView;
    }

    /*
     * 销毁条目（移除）
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches by identity, because instantiateItem returns the root view itself as the page
        // key.
        return arg0 == arg1;
    }

}
