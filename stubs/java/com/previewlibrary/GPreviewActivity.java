/*
 * Stand-in for ZoomPreviewPicture / ImagePreview (com.previewlibrary), which no registry serves:
 * a full-screen image preview. The image paths come in the "imagePaths" extra (ArrayList<String>)
 * and the first shown in "position"; each is a page (a fragment loading it with Glide) of a
 * ViewPager, the first ViewPager of setContentLayout()'s layout, or one of its own.
 */
package com.previewlibrary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page here is a plain ImageView loaded by Glide, so pictures cannot be pinch-zoomed, unlike
 * the library's preview pages, which can.
 */
public class GPreviewActivity extends FragmentActivity {

    protected List<String> imgUrls = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();
    protected int currentIndex;
    protected ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("imagePaths");
        if (paths != null) {
            imgUrls.addAll(paths);
        }
        currentIndex = getIntent().getIntExtra("position", 0);
        if (setContentLayout() != 0) {
            setContentView(setContentLayout());
            viewPager = findPager(getWindow().getDecorView());
        }
        if (viewPager == null) {
            viewPager = new ViewPager(this);
            viewPager.setId(View.generateViewId());
            setContentView(viewPager);
        }
        initView();
        initEvent();
    }

    /** The layout of the screen; 0 for a plain pager. */
    public int setContentLayout() {
        return 0;
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** (Re)builds the pages from imgUrls and shows the one at currentIndex. */
    protected void initView() {
        if (fragments.size() != imgUrls.size()) {
            fragments.clear();
            for (String url : imgUrls) {
                fragments.add(PhotoFragment.newInstance(url));
            }
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        });
        viewPager.setCurrentItem(currentIndex);
    }

    protected void initEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });
    }

    /** One preview page. */
    public static class PhotoFragment extends Fragment {
        static PhotoFragment newInstance(String url) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this).load(getArguments().getString("url")).into(imageView);
            return imageView;
        }
    }
}
