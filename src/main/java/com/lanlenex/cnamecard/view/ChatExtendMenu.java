/*
 * Grid of extra chat actions, each shown as an icon with a label and routed to its own click
 * callback. Callers register items with registerMenuItem, which appends models to itemModels. They
 * then call the public init(), which attaches an ItemAdapter over that list; the private init only
 * applies styling. The column count comes from the numColumns XML attribute, four by default.
 */
package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatExtendMenu extends GridView {
    protected Context context;
    private List<ChatMenuItemModel> itemModels = new ArrayList<ChatMenuItemModel>();

    public ChatExtendMenu(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * defStyle is ignored; this delegates to the two-argument constructor.
     */
    public ChatExtendMenu(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public ChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatExtendMenu);
        // first styleable attribute: column count
        int numColumns = a.getInt(R.styleable.ChatExtendMenu_numColumns, 4);
        // Recycled right after reading, since the value is already held in numColumns.
        a.recycle();

        setNumColumns(numColumns);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp between rows, converted to pixels for the current screen density.
        this.setVerticalSpacing(DensityUtils.dip2px(context, 16.0F));
    }

    /**
     * Must be called after the items are registered; the adapter is built over itemModels at this
     * point.
     */
    public void init() {
        setAdapter(new ItemAdapter(context, itemModels));
    }

    class ChatMenuItemModel {
        String name;
        int image;
        int id;
        ChatExtendMenuItemClickListener clickListener;
    }

    /**
     * Items are shown in registration order; nothing checks for a repeated itemId.
     */
    public void registerMenuItem(String name, int drawableRes, int itemId, ChatExtendMenuItemClickListener listener) {
        ChatMenuItemModel item = new ChatMenuItemModel();
        item.name = name;
        item.image = drawableRes;
        item.id = itemId;
        item.clickListener = listener;
        itemModels.add(item);
    }

    public void registerMenuItem(int nameRes, int drawableRes, int itemId, ChatExtendMenuItemClickListener listener) {
        registerMenuItem(context.getString(nameRes), drawableRes, itemId, listener);
    }

    /**
     * Resource 0 is passed to ArrayAdapter because getView builds every cell itself as a
     * ChatMenuItem.
     */
    private class ItemAdapter extends ArrayAdapter<ChatMenuItemModel> {
        private Context context;

        public ItemAdapter(Context context, List<ChatMenuItemModel> objects) {
            super(context, 0, objects);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is; cells from this adapter are always ChatMenuItem, so
            // the cast below holds.
            if (convertView == null)
                convertView = new ChatExtendMenu.ChatMenuItem(context);
            ChatExtendMenu.ChatMenuItem menuItem = (ChatExtendMenu.ChatMenuItem) convertView;
            menuItem.setImage(getItem(position).image);
            menuItem.setText(getItem(position).name);
            // A fresh listener is set on each bind, replacing the one from the cell's previous
            // position. It looks the item up again when tapped and passes the registered itemId,
            // not the position.
            menuItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getItem(position).clickListener != null)
                        getItem(position).clickListener.onClick(getItem(position).id, v);
                }
            });
            return convertView;
        }

    }

    /**
     * One cell: inflates chat_menu_item into itself and keeps its image and text views.
     */
    class ChatMenuItem extends LinearLayout {

        public ChatMenuItem(Context context, AttributeSet attrs, int defStyle) {
            this(context, attrs);
        }

        public ChatMenuItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs);
        }

        public ChatMenuItem(Context context) {
            super(context);
            init(context, null);
        }

        private ImageView imageView;
        private TextView textView;

        private void init(Context context, AttributeSet attrs) {
            LayoutInflater.from(context).inflate(R.layout.chat_menu_item, this);
            imageView = findViewById(R.id.image);
            textView = findViewById(R.id.text);
        }

        public void setImage(int resid) {
            // The drawable is set as the view background, so it is stretched to the view's bounds
            // rather than drawn as image content.
            imageView.setBackgroundResource(resid);
        }

        public void setText(int resid) {
            textView.setText(resid);
        }

        public void setText(String text) {
            textView.setText(text);
        }
    }

    public interface ChatExtendMenuItemClickListener {
        public void onClick(int itemId, View view);
    }
}
