/*
 * Shows a list of strings from a GroupDetailAdapter in a bottom dialog fragment, with a title bar,
 * an optional right-hand cancel view and optional confirm and bottom-cancel buttons. The views
 * only exist once bindView runs on the inflated layout, so several setters both update the view if
 * it is present and record a flag or value that bindView applies later; this lets them work before
 * or after binding. Tapping an item reports the position to the DialogItemListener and then,
 * unless dismissAutomatically was cleared, dismisses the dialog. onStart recenters the window when
 * isPopupFromBottom is false.
 */
package com.lanlenex.cnamecard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.adapter.GroupDetailAdapter;
import com.lanlenex.cnamecard.utils.DialogItemListener;

import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * 底部弹窗 带列表适配器数据
 */
@SuppressLint("ValidFragment")
public class CustomBottomDialog extends BaseBottomDialog {
    private TextView titleText;
    private TextView rightCancel;
    private DialogItemListener dialogItemListener;
    private MaxHeightRecyclerView recyclerView;
    private View confirmButton,bottomCancelButton;
    private GroupDetailAdapter groupDetailAdapter;
    /**
     * Default layout; constructors replace it only with a positive resource id, so passing 0 keeps
     * this one.
     */
    private int layoutResId = R.layout.dialog_bottom;
    private String title;
    /**
     * Applied to the title's parent in bindView unless it is 0.
     */
    int mBackgroundColor = Color.WHITE;
    boolean shouldHideTitle = false;
    boolean shouldShowRightCancel = false;
    boolean dismissAutomatically = true; //default to be true
    boolean isPopupFromBottom=true;

    private View.OnClickListener confirmOrCancelBtnListener;

    public CustomBottomDialog(Context context, String title, GroupDetailAdapter groupDetailAdapter, int layoutResId,final DialogItemListener dialogItemListener,boolean isPopupFromBottom) {
        this.dialogItemListener = dialogItemListener;
        this.title = title;
        this.groupDetailAdapter = groupDetailAdapter;
        if (layoutResId > 0) {
            this.layoutResId = layoutResId;
        }
        this.isPopupFromBottom=isPopupFromBottom;
    }
    /**
     * Builds its own adapter from data; the layout stays the default and isPopupFromBottom stays
     * true.
     */
    public CustomBottomDialog(Context context, String title, List<String> data, final DialogItemListener dialogItemListener){
        this.dialogItemListener = dialogItemListener;
        this.title = title;
        this.groupDetailAdapter = new GroupDetailAdapter(data, context);
    }
    public CustomBottomDialog(Context context, String title, List<String> data, final DialogItemListener dialogItemListener, int type,int layoutres){
        this.dialogItemListener = dialogItemListener;
        this.title = title;
        this.groupDetailAdapter = new GroupDetailAdapter(data, context,type);
        if (layoutres>0){
            this.layoutResId = layoutres;
        }
    }

    public DialogItemListener getDialogItemListener() {
        return dialogItemListener;
    }

    public void setDialogItemListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
    }

    @Override
    public void onStart() {
        // The gravity change runs after super.onStart, so the centered gravity is the last value
        // written to the window attributes.
        super.onStart();
        if (!isPopupFromBottom){
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity=Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    public MaxHeightRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Any view set here is replaced when bindView looks up the list view.
     */
    public void setRecyclerView(MaxHeightRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getLayoutRes() {
        return layoutResId;
    }

    /**
     * 隐藏标题
     */
    public void hideTitle() {
        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }
        // Recorded so that bindView hides the title if it has not run yet.
        shouldHideTitle=true;
    }

    /**
     * 点击列表项目后是否隐藏弹窗
     */
    public boolean isDismissAutomatically() {
        return dismissAutomatically;
    }

    /**
     * 点击列表项目后是否隐藏弹窗
     */
    public void setDismissAutomatically(boolean dismissAutomatically) {
        this.dismissAutomatically = dismissAutomatically;
    }
    public void showRightTitle() {
        if (rightCancel != null) {
            rightCancel.setVisibility(View.VISIBLE);
        }
        shouldShowRightCancel=true;
    }
    public void setBackgroundColor(int mBackgroundColor) {
        // Stored for bindView and applied at once when the title is already bound; here 0 is
        // applied too, while bindView skips 0.
        this.mBackgroundColor = mBackgroundColor;
        if (titleText != null) {
            ((View) titleText.getParent()).setBackgroundColor(mBackgroundColor);
        }
    }

    @Override
    public void bindView(View v) {
        titleText = v.findViewById(R.id.bottom_title);
        titleText.setText(title);
        rightCancel= v.findViewById(R.id.cancel);
        recyclerView= v.findViewById(R.id.rv);
        confirmButton=v.findViewById(R.id.confirm_btn);
        // A listener given before binding is attached here to whichever of the confirm and bottom
        // cancel views the layout contains.
        if (confirmOrCancelBtnListener!=null&&confirmButton!=null){
            confirmButton.setOnClickListener(confirmOrCancelBtnListener);
        }
        bottomCancelButton=v.findViewById(R.id.bottom_cancel);
        if (confirmOrCancelBtnListener!=null&&bottomCancelButton!=null){
            bottomCancelButton.setOnClickListener(confirmOrCancelBtnListener);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(groupDetailAdapter);
        groupDetailAdapter.setOnItemClickListener(new GroupDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (dialogItemListener != null) {
                    dialogItemListener.itemClick(view, position);
                }
                if (dismissAutomatically) {
                    CustomBottomDialog.this.dismiss();
                }
            }
        });

        if (mBackgroundColor!=0 && titleText != null) {
            ((View) titleText.getParent()).setBackgroundColor(mBackgroundColor);
        }
        if (rightCancel!=null){
            rightCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The right-hand cancel only dismisses; no listener is told.
                    CustomBottomDialog.this.dismiss();
                }
            });
            // Visibility is set from the recorded flags here, overriding whatever the layout
            // declared.
            rightCancel.setVisibility(shouldShowRightCancel?View.VISIBLE:View.GONE);
        }
        titleText.setVisibility(shouldHideTitle?View.GONE:View.VISIBLE);
    }

    public void setTitleTextSize(float size){
        if (titleText != null) {
            // TextView.setTextSize(float) reads the size as sp.
            titleText.setTextSize(size);
        }
    }

    public void setConfirmCancelOnClickListner(View.OnClickListener confirmOrCancelBtnListener){
        // The listener is stored only while the confirm view is not bound; once it is bound, the
        // listener is attached directly.
        if (confirmButton!=null) {
            confirmButton.setOnClickListener(confirmOrCancelBtnListener);
        } else {
            this.confirmOrCancelBtnListener=confirmOrCancelBtnListener;
        }
        if (bottomCancelButton!=null) bottomCancelButton.setOnClickListener(confirmOrCancelBtnListener);
    }

    /**
     * 标题颜色
     */
    public void setTitleTextColor(int resid){
        if (titleText != null) {
            // resid is a color resource id resolved through ContextCompat.
            titleText.setTextColor(ContextCompat.getColor(getContext(),resid));
        }
    }
    /**
     * 标题颜色以及大小
     */
    public void setTitleTextColorSize(float size,int resid){
        if (titleText != null) {
            titleText.setTextSize(size);
            titleText.setTextColor(ContextCompat.getColor(getContext(),resid));
        }
    }
    /**
     * 适配器文字颜色和大小
     */
    public void setAdapterTextColorSize(float size,int resid,boolean isBold){
        // Delegates to the adapter, passing size and resid through unchanged.
        groupDetailAdapter.setAdapterTextColorSize(size,resid,isBold);
    }
}
