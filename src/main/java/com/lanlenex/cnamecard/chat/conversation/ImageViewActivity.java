/*
 * Builds a full-screen black pager from the image strings in the intent, with an optional
 * "n/total" label near the bottom. onCreate reads the extras and builds the layout in code. It
 * then attaches IntruderViewPagerAdapter and keeps the label in step with the selected page
 * through a page-change listener.
 */
package com.lanlenex.cnamecard.chat.conversation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.chat.conversation.adapter.IntruderViewPagerAdapter;

import java.util.ArrayList;

/**
 * Shows images full screen ("images", starting at "clickedIndex"); "showIndicator" (default true)
 * shows "n/total" under them. A tap on an image closes the screen (IntruderViewPagerAdapter).
 */
public class ImageViewActivity extends AppCompatActivity {

    private TextView mIndicator;
    private ArrayList<String> mImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "images" extra becomes an empty list, so the size checks below never see null.
        mImages = getIntent().getStringArrayListExtra("images");
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("clickedIndex", 0);
        boolean showIndicator = getIntent().getBooleanExtra("showIndicator", true);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = 48;
        root.addView(mIndicator, lp);
        // The label shows only when it is asked for and there are at least two images; with 0 or 1
        // image it is GONE.
        mIndicator.setVisibility(showIndicator && mImages.size() > 1 ? TextView.VISIBLE : TextView.GONE);
        setContentView(root);

        viewPager.setAdapter(new IntruderViewPagerAdapter(this, mImages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setText((position + 1) + "/" + mImages.size());
            }
        });
        // An out-of-range start falls back to the first page: with 5 images and clickedIndex 7,
        // the pager opens on page 0 and the label reads "1/5".
        if (index < 0 || index >= mImages.size()) {
            index = 0;
        }
        viewPager.setCurrentItem(index);
        // The text is set here directly because the listener may not fire for the starting page,
        // for example when index is 0 and the pager is already on that page.
        mIndicator.setText((index + 1) + "/" + mImages.size());
    }
}
