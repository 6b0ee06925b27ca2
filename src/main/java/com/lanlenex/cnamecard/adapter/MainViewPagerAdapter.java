/*
 * Feeds a ViewPager with a fixed set of BaseFragment pages held in mList: folder, default
 * namecard, pictures, music and create, in that order. The default namecard page can be dropped
 * from index 1 and later rebuilt at the same index. getItemPosition, instantiateItem and
 * destroyItem are overridden so the pager follows those list changes instead of the state
 * adapter's own cached fragments. A per-fragment click flag is set on the current page, and its
 * neighbours are cleared through setFragmentClickEvent.
 */
package com.lanlenex.cnamecard.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lanlenex.cnamecard.fragment.DefaultNamecardFragment;
import com.lanlenex.cnamecard.fragment.MusicFragment;
import com.lanlenex.cnamecard.fragment.NameCardFolderFragment;
import com.lanlenex.cnamecard.fragment.NamecardCreateFragment;
import com.lanlenex.cnamecard.fragment.PicturesFragment;
import com.mf.fragments.BaseFragment;

import java.util.ArrayList;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> mList;

    private static final String TAG = "MainViewPagerAdapter";

    /**
     * Kept so instantiateItem and destroyItem can add or remove fragments directly with immediate
     * transactions.
     */
    FragmentManager fragmentManager;
    float screenWidth;

    public float getScreenWidth() {
        return screenWidth;
    }

    /**
     * Stores the int width as a float. Nothing else in this class reads it.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mList.get(i);
    }

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mList = new ArrayList<>();

        fragmentManager = fm;

        initList();
    }

    void initList() {
        mList.add(new NameCardFolderFragment());
        mList.add(new DefaultNamecardFragment());
        mList.add(new PicturesFragment());
        mList.add(new MusicFragment());
        mList.add(new NamecardCreateFragment());
    }

    /**
     * Acts only while all five pages exist, so a second call does nothing. It removes index 1, the
     * default namecard page, and notifies the pager so the removed fragment gets POSITION_NONE
     * from getItemPosition.
     */
    public void hideDefaultNamecardItem() {
        if (mList.size() == 5) {
            mList.remove(1);
            notifyDataSetChanged();
        }
    }

    public NameCardFolderFragment getNamecardFolderFragment() {
        for (Fragment v : mList) {
            if (v instanceof NameCardFolderFragment) {
                return (NameCardFolderFragment) v;
            }
        }
        return null;
    }

    public DefaultNamecardFragment getDefaultNamecardFragment() {
        for (Fragment v : mList) {
            if (v instanceof DefaultNamecardFragment) {
                return (DefaultNamecardFragment) v;
            }
        }

        // With four pages the default namecard page is missing, so a new one is created and a new
        // list is built as [folder, new default, pictures, music, create]. That list replaces
        // mList, and the pager is refreshed. Any other size without this fragment returns null.
        if (mList.size() == 4) {
            DefaultNamecardFragment defaultNamecardFragment = new DefaultNamecardFragment();

            ArrayList<BaseFragment> results = new ArrayList<>();
            results.add(mList.get(0));
            results.add(defaultNamecardFragment);
            results.addAll(mList.subList(1, 4));

            mList = results;

            notifyDataSetChanged();

            return defaultNamecardFragment;
        }

        return null;
    }


    public MusicFragment getMusicFragment() {
        for (Fragment v : mList) {
            if (v instanceof MusicFragment) {
                return (MusicFragment) v;
            }
        }
        return null;
    }

    //Fragment的位置，因为可能会传POSITION_NONE。
    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE is returned for fragments no longer in mList and for ones not yet added.
        // The pager then drops them and calls instantiateItem again instead of reusing a stale
        // page.
        int position = mList.indexOf(object);
        if (position == -1 || !((Fragment) object).isAdded()) {
            return POSITION_NONE;
        } else {
            return position;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only a DefaultNamecardFragment that has left mList is removed from the FragmentManager,
        // and it is removed immediately. Every other page is never detached here because super is
        // not called, so those fragments stay attached for the adapter's lifetime.
        if (object instanceof DefaultNamecardFragment) {

            Fragment v = (Fragment) object;
            //判断mList里面存不存在这个fragment
            if (mList.contains(v)) {
                return;
            }
            fragmentManager.beginTransaction().remove(v).commitNowAllowingStateLoss();
        }
    }

    /**
     * 当ViewPager销毁某个 item 时调用。
     *
     * @param container ViewPager
     * @param position  position of item in ViewPager to destroy
     * @param object    item to destroy
     */
    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        Log.d(TAG, "destroyItem1:" + position);
    }

    /**
     * 当ViewPager实例化某个 item 时调用。
     *
     * @param container ViewPager
     * @param position  ViewPager内会被实例化的 item 位置
     * @return 刚刚实例化出来的item
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        Fragment data = mList.get(position);
        // If the state pager hands back a different instance than the list holds, the list's
        // fragment is added to the container unless it is already attached, and returned. This
        // keeps the shown pages identical to mList.
        if (object == data) {
            return object;
        } else {
            if (!data.isAdded()) {
                fragmentManager.beginTransaction().add(container.getId(), data).commitNowAllowingStateLoss();
            }
            return data;
        }
    }

    /**
     * 返回mFragmentsList中，找到并返回传入的参数的当前的位置。
     */
    public int indexof(Fragment frg) {
        if (mList != null) {
            return mList.indexOf(frg);
        }
        return -1;// 如果为空，则返回-1。
    }

    /**
     * 判断mFragment[position]里面的fragment是否重新触发了点击事件。
     *
     * @return 是否重新触发了点击事件。
     */
    public boolean isClickEvent(int position) {
        // Out-of-range positions, including any position on an empty list, report no click instead
        // of throwing.
        if (mList == null || mList.size() == 0 || mList.size() <= position) {
            return false;
        } else {
            BaseFragment baseFragment = mList.get(position);
            if (baseFragment == null)
                return false;
            return baseFragment.isClickEvent();// 返回点击事件。
        }
    }

    /**
     * 给mFragment[postion]以及相邻的的fragment设置点击事件。如果此时的position是mFragments的下标开头或末尾，
     * 就不获取前(0)/后(mFragments.length-1)一个fragment。
     */
    public void setFragmentClickEvent(int position) {
        // Marks the page at position as clicked and clears the flag on its immediate neighbours.
        // For example, with five pages and position 2, page 2 is set true and pages 1 and 3 are
        // set false. With position 4, page 4 is set true and page 3 false. A negative or
        // out-of-range position changes nothing.
        if (mList == null || position < 0) {
            return;
        }
        int size = mList.size();
        if (size == 0 || size <= position) {
            return;
        }
        // 给当前的fragment设置为true，因为触发了点击事件。
        BaseFragment current = mList.get(position);
        setClickEvent(current, true);
        // 如果当前position为开头，就只设置向右（+1)。
        if (position == 0) {
            int next = position + 1;
            // For a single-page list there is no neighbour, so only the current page is flagged.
            if (next >= size)
                return;
            BaseFragment nextFragment = mList.get(next);
            setClickEvent(nextFragment, false);
        }
        // 如果为末尾，就设置向左一个。
        else if (position == size - 1) {
            // This branch is reached only when size is at least 2, because position 0 was handled
            // above, so position - 1 is valid.
            BaseFragment pre = mList.get(position - 1);
            setClickEvent(pre, false);
        }
        // 既不是开头也不是末尾。同时设置二者。
        else {
            BaseFragment next = mList.get(position + 1);
            BaseFragment pre = mList.get(position - 1);
            setClickEvent(next, false);
            setClickEvent(pre, false);
        }
    }

    /**
     * 设置点击事件的boolean。
     */
    public void setClickEvent(BaseFragment fragment, boolean flag) {
        if (fragment == null) {
            return;
        }
        fragment.setClickEvent(flag);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the full pager width.
        return (float) 1;
    }
}
