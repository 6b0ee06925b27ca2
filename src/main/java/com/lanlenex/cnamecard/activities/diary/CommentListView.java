/*
 * Shows comments as a vertical stack of TextViews, one per CommentItem, each reading "name:
 * content" or "name <reply word> replied-name: content". setDatas stores the list and calls
 * notifyDataSetChanged, which drops every child and inflates a new row for each item; rows are
 * never reused. The names are clickable spans reported through OnItemSpanClickListener, while taps
 * and long presses on a row reach the item listeners only when its CircleMovementMethod reports
 * isPassToTv(). The listeners are read when a click happens, so they may be set before or after
 * the data.
 */
package com.lanlenex.cnamecard.activities.diary;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表,可显示:  
 * <p>[昵称1]: 评论的内容 </p>
 * <p>[昵称1]回复[昵称2]: 回复的内容 </p>
 * 
 */
public class CommentListView extends LinearLayout {

    /**
     * itemColor colors the name spans and itemSelectorColor is passed twice to each row's
     * CircleMovementMethod; both stay 0 when the one-argument constructor is used, because that
     * constructor skips initAttrs.
     */
    private int itemColor;
    private int itemSelectorColor;

    private List<CommentItem> mDatas;

    private LayoutInflater layoutInflater;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemSpanClickListener mSpanClickListener;

    /** 
     * 点击评论回调接口 
     * 获取点击后的position
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Returns this so that the listener setters can be chained.
     */
    public CommentListView setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /** 
     * 长按评论回调接口 
     * 获取点击后的position
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public CommentListView setOnItemLongClickListener(
        OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
        return this;
    }

    /**
     * 传入数据集合
     * @param datas 数据源 <CommentItem>List集合
     */
    public void setDatas(List<CommentItem> datas) {
        // A null list becomes an empty one, so getDatas returns null only before setDatas has ever
        // been called.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public List<CommentItem> getDatas() {
        return mDatas;
    }

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    /**
     * 自定义一些属性
     */
    protected void initAttrs(AttributeSet attrs) {
        // Reads the colors from the PraiseListView styleable by index, 0 for the item color and 1
        // for the selector color; recycle sits in finally so the TypedArray is released even if a
        // read throws.
        TypedArray typedArray = getContext().getTheme()
            .obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(0,
                getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(1,
                getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 刷新列表
     * 刷新整个列表
     */
    public void notifyDataSetChanged() {
        // Children are removed first, so setting an empty or null list also clears what is on
        // screen.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Adding at index i keeps the rows in the same order as the list.
            addView(view, i, layoutParams);
        }
    }

    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflating with a null parent ignores the root layout params from the XML; the params
        // passed to addView are used instead.
        View convertView = layoutInflater.inflate(R.layout.item_comment, null, false);
        TextView contentTv = convertView.findViewById(R.id.commentTv);
        // Each row gets its own movement method, so the pass-through state of one row does not
        // affect the others.
        final CircleMovementMethod circleMovementMethod =
            new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        CommentItem commentItem = mDatas.get(position);
        // getUser() must not be null, or building the row throws NullPointerException.
        String name = commentItem.getUser().getName();
        commentItem.getId();
        // rname stays empty when there is no reply user or its name is empty, and then the reply
        // part is skipped; for example, user A replying to B with "hi" gives "A <response> B: hi",
        // while A with no reply user gives "A: hi".
        String rname = "";
        if (commentItem.getToReplyUser() != null) {
            rname = commentItem.getToReplyUser().getName();
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //第一部分:[评论人]
        spannableStringBuilder.append(
            setClickableSpan(position, 0, name, commentItem.getUser().getId()));
        //第二部分:回复
        if (!TextUtils.isEmpty(rname)) {
            spannableStringBuilder.append(" " + getContext().getString(R.string.response) + " ");
            //第三部分:[被回复人]
            spannableStringBuilder.append(
                setClickableSpan(position, 1, rname, commentItem.getToReplyUser().getId()));
        }
        //第四部分:内容
        spannableStringBuilder.append(": ");
        // The content goes through UrlUtils.formatUrlString before it is appended after the names.
        spannableStringBuilder.append(UrlUtils.formatUrlString(commentItem.getContent()));
        contentTv.setText(spannableStringBuilder);
        contentTv.setMovementMethod(circleMovementMethod);
        contentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
        contentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    // The long press is consumed whenever the touch passes to the TextView, even
                    // with no listener set; otherwise false lets it go on to other handlers.
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    @NonNull
    private SpannableString setClickableSpan(final int position, final int type,
        final String textStr, final String id) {
        SpannableString subjectSpanStr = new SpannableString(textStr);
        subjectSpanStr.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (mSpanClickListener != null) {
                    mSpanClickListener.onItemSpanClick(position, type, textStr, id);
                }
            }
        }, 0, subjectSpanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanStr;
    }

    public interface OnItemSpanClickListener {
        /**
         * Span点击事件
         * 
         * @param position 点击的行
         * @param type 第几个: 评论人0;回复人1
         * @param textStr 内容
         * @param uid 被点击用户的id
         */
        void onItemSpanClick(int position, int type, String textStr, String uid);
    }

    public OnItemSpanClickListener getSpanClickListener() {
        return mSpanClickListener;
    }

    public CommentListView setOnItemSpanClickListener(
        OnItemSpanClickListener spanClickListener) {
        this.mSpanClickListener = spanClickListener;
        return this;
    }

}
