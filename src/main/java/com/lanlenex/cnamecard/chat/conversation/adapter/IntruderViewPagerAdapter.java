package com.lanlenex.cnamecard.chat.conversation.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.ImageViewActivity;
import com.lanlenex.cnamecard.utils.BitmapUtils;
import com.lanlenex.cnamecard.view.BottomMenuSaveDialog;
import com.mf.protocol.ProtocolUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图的适配器
 */
public class IntruderViewPagerAdapter extends PagerAdapter {

    private List<String> mDrawableStringList;
    private Context mContext;
    private int mPlaceImg;

    public IntruderViewPagerAdapter(Context context, List<String> mDrawableStringList) {
        this.mContext = context;
        this.mDrawableStringList = mDrawableStringList;
        mPlaceImg = R.mipmap.goods_default_icon;
    }

    @Override
    public int getCount() {
        if (mDrawableStringList != null) {
            return mDrawableStringList.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(View container, int position) {


        if (mDrawableStringList != null && position < mDrawableStringList.size()) {
            String flag = mDrawableStringList.get(position);
            if (flag != null) {
                final FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(mContext).
                        inflate(R.layout.big_image_veiw, null);
                PhotoView photoView = frameLayout.findViewById(R.id.photo_view);
                Glide.with(mContext)
                        .load(ProtocolUtil.getFullServerUrl(flag))
                        .placeholder(mPlaceImg)
                        .into(photoView);
                ((ViewPager) container).addView(frameLayout);


                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        ImageViewActivity imageViewActivity = (ImageViewActivity) mContext;
                        imageViewActivity.finish();
                        imageViewActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }

                    @Override
                    public void onOutsidePhotoTap() {

                    }
                });

                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        final BottomMenuSaveDialog bottomMenuSaveDialog = new BottomMenuSaveDialog(mContext);
                        bottomMenuSaveDialog.setSaveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BitmapUtils.saveImageToGallery(mContext, BitmapUtils.loadBitmapFromView(frameLayout));
                            }
                        });
                        bottomMenuSaveDialog.show();

                        return false;
                    }
                });
                return frameLayout;
            }
        }

        return null;
    }

    /**
     * Remove a page for the given position. The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(View, int)}.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        if (object != null) {
            ViewGroup parent = (ViewGroup) container;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (child == object) {
                    parent.removeView(child);
                    break;
                }
            }
        }
    }

    public void updateData(List<String> drawables) {
        if (drawables == null) {
            return;
        }
        mDrawableStringList = drawables;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Called to inform the adapter that a complete set of page
     * additions and removals for this pass over the view hierarchy.
     * This may be a good indication to update the entire set
     * of currently installed pages with new content.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Called when a change in the shown pages is going to start being made.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
