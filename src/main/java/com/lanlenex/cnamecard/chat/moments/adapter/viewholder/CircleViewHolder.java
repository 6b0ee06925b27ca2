/*
 * Base row holder for moments: it lets the subclass fill the view stub for its body, then looks up
 * the shared views by id into public fields that the adapter writes to directly.
 */
package com.lanlenex.cnamecard.chat.moments.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.diary.CommentListView;
import com.lanlenex.cnamecard.activities.diary.PraiseListView;

/**
 * One moment row: author, text, the body of its type (filled by the subclass into the ViewStub),
 * time, like and comment buttons, the names who liked it and its comments.
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {
    public ImageView headIv;
    public TextView nameTv;
    public TextView contentTv;
    public TextView timeTv;
    public TextView deleteBtn;
    public TextView praiseBtn;
    public TextView commentBtn;
    public PraiseListView praiseListView;
    public CommentListView commentList;

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        // initSubView runs inside this constructor, before the lookups below and before any
        // subclass field initializer or constructor body, so the subclass may rely only on its two
        // arguments there, and a value it stores in a field with an explicit initializer is
        // overwritten afterwards.
        initSubView(viewType, (ViewStub) itemView.findViewById(R.id.viewStub));
        headIv = itemView.findViewById(R.id.headIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        contentTv = itemView.findViewById(R.id.contentTv);
        timeTv = itemView.findViewById(R.id.timeTv);
        deleteBtn = itemView.findViewById(R.id.deleteBtn);
        praiseBtn = itemView.findViewById(R.id.praiseBtn);
        commentBtn = itemView.findViewById(R.id.commentBtn);
        praiseListView = itemView.findViewById(R.id.praiseListView);
        commentList = itemView.findViewById(R.id.commentList);
    }

    public abstract void initSubView(int viewType, ViewStub viewStub);
}
