/*
 * Builds its view tree in code: a black frame holding a ViewPager and an indicator TextView
 * centred at the bottom. The URL list, start index and indicator style come from intent extras. A
 * missing list becomes empty, an out-of-range index falls back to 0, and any style name other than
 * Number gives dots. The adapter creates one ImageView per page, loads it with Glide and removes
 * it on destroy. The page listener and the first direct call keep the indicator in step with the
 * current page.
 */
package com.lanlenex.cnamecard.activities.diary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pages through a diary's images full screen; the indicator shows the current page as dots or as
 * "n/total". A tap on an image closes the screen.
 */
public class DiaryImagePagerActivity extends AppCompatActivity {

    /**
     * ImageZoomDiary fills these extras; callers must use the same keys.
     */
    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_INDICATOR = "indicator";

    public enum IndicatorType {
        Dot, Number
    }

    private ArrayList<String> mUrls;
    private TextView mIndicator;
    private IndicatorType mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        String type = getIntent().getStringExtra(EXTRA_INDICATOR);
        // The style arrives as the enum's name; null or an unknown name falls back to Dot.
        mType = IndicatorType.Number.name().equals(type) ? IndicatorType.Number : IndicatorType.Dot;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The margin is in pixels, not dp.
        lp.bottomMargin = 48;
        root.addView(mIndicator, lp);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(DiaryImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Glide.with(DiaryImagePagerActivity.this).load(mUrls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // A negative or too large index falls back to 0, which also covers an empty list.
        if (index < 0 || index >= mUrls.size()) {
            index = 0;
        }
        pager.setCurrentItem(index);
        // Needed at least for index 0: the pager already starts on item 0, so selecting it
        // triggers no onPageSelected.
        showIndicator(index);
    }

    private void showIndicator(int position) {
        // With zero or one image the indicator is blank.
        if (mUrls.size() <= 1) {
            mIndicator.setText("");
            return;
        }
        if (mType == IndicatorType.Number) {
            // Number style, e.g. position 2 of 5 images shows "3/5".
            mIndicator.setText((position + 1) + "/" + mUrls.size());
        } else {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < mUrls.size(); i++) {
                // One character per image, and the current position gets a different character
                // from the rest, so 4 images give 4 characters.
                dots.append(i == position ? '\u25CF' : '\u25CB');
            }
            mIndicator.setText(dots);
        }
    }
}
