/*
 * Shows the emoji as pages in a ViewPager. onCreateView reads the list, columns and rows, so init
 * must be called before the view is created. The list is cut into pages of columns × rows − 1
 * emoji, and each page is a GridView whose extra last cell is a delete key. The pager adapter
 * hands out those prebuilt grids. Taps go to OnEmojiListener, either with the tapped emoji or as a
 * delete.
 */
package com.lanlenex.cnamecard.view.emojicon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel: pages of columns x rows cells, the last cell of each page a delete key.
 */
public class EmojiFragment extends Fragment {

    private List<Emojicon> mEmojicons = new ArrayList<>();
    private int mColumns = 7;
    private int mRows = 3;
    private OnEmojiListener mOnEmojiListener;

    public void init(List<Emojicon> emojicons, int columns, int rows, OnEmojiListener listener) {
        mEmojicons = emojicons;
        mColumns = columns;
        mRows = rows;
        mOnEmojiListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        ViewPager pager = view.findViewById(R.id.emoji_page_vp);
        // One cell per page is kept for the delete key. For example, 7 × 3 gives 20 emoji a page,
        // so 48 emoji make pages of 20, 20 and 8.
        final int perPage = mColumns * mRows - 1;
        final List<GridView> pages = new ArrayList<>();
        for (int start = 0; start < mEmojicons.size(); start += perPage) {
            // subList returns views backed by mEmojicons, not copies.
            pages.add(createPage(mEmojicons.subList(start, Math.min(start + perPage, mEmojicons.size()))));
        }
        // The grids are built once above. The same grid is added as its page enters the pager's
        // range and removed as it leaves.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        return view;
    }

    private GridView createPage(final List<Emojicon> emojicons) {
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(mColumns);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The extra cell is the delete key, so a page of 8 emoji shows 9 cells.
                return emojicons.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                // The delete cell has no emoji behind it.
                return position < emojicons.size() ? emojicons.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused as they are. The item_emoji layout's root has to be a
                // TextView for this cast.
                TextView textView = convertView == null
                        ? (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false)
                        : (TextView) convertView;
                textView.setText(position < emojicons.size() ? emojicons.get(position).getEmojiText()
                        : getString(R.string.emoji_delete));
                return textView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnEmojiListener == null) {
                    return;
                }
                // Any position below the page's emoji count is an emoji; the only other cell is
                // the delete key.
                if (position < emojicons.size()) {
                    mOnEmojiListener.onExpressionClicked(emojicons.get(position));
                } else {
                    mOnEmojiListener.onDeleteImageClicked();
                }
            }
        });
        return gridView;
    }

    public interface OnEmojiListener {
        void onExpressionClicked(Emojicon emojicon);

        void onDeleteImageClicked();
    }
}
