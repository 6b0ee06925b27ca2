/*
 * Shows a header row followed by one row per moment, choosing a row class from each moment's type
 * string and binding author, text, time, like state, likers and comments into one shared row
 * layout. The list and the presenter are handed in after construction, and the list is kept by
 * reference. Each delete, like and comment handler first checks for a presenter, so without one
 * those taps do nothing, while the video tap works regardless.
 */
package com.lanlenex.cnamecard.chat.moments.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.OnlineVideoPlayer;
import com.lanlenex.cnamecard.activities.diary.CommentListView;
import com.lanlenex.cnamecard.chat.moments.CirclePresenter;
import com.lanlenex.cnamecard.chat.moments.adapter.viewholder.CircleViewHolder;
import com.lanlenex.cnamecard.chat.moments.adapter.viewholder.ImageViewHolder;
import com.lanlenex.cnamecard.chat.moments.adapter.viewholder.TextViewHolder;
import com.lanlenex.cnamecard.chat.moments.adapter.viewholder.VideoViewHolder;
import com.lanlenex.cnamecard.chat.moments.model.CircleItem;
import com.lanlenex.cnamecard.chat.moments.model.CommentConfig;
import com.lanlenex.cnamecard.chat.moments.model.CommentItem;
import com.lanlenex.cnamecard.chat.moments.model.User;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments list. Position 0 is the head, so moment i of getDatas() sits at list position i + 1.
 * Like, comment, reply and delete go to the CirclePresenter with the moment's index in getDatas().
 */
public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The header is 0; moment type "2" maps to TYPE_IMAGE, "3" to TYPE_VIDEO, and any other value,
     * null included, to TYPE_TEXT.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_TEXT = 4;

    private final Context context;
    /**
     * setDatas stores the caller's list and getDatas returns that same object; neither notifies
     * the adapter, so callers refresh the view after changes. A null list makes getItemCount
     * throw.
     */
    private List<CircleItem> datas = new ArrayList<>();
    private CirclePresenter presenter;

    public CircleAdapter(Context context) {
        this.context = context;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public List<CircleItem> getDatas() {
        return datas;
    }

    public void setDatas(List<CircleItem> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        // Skips the header: position 4 reads datas.get(3), and a type of "3" there yields
        // TYPE_VIDEO. Constant-first equals keeps a null type from throwing.
        String type = datas.get(position - 1).getType();
        if ("2".equals(type)) {
            return TYPE_IMAGE;
        } else if ("3".equals(type)) {
            return TYPE_VIDEO;
        }
        return TYPE_TEXT;
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty list still has one row.
        return datas.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            // Empty anonymous subclass because RecyclerView.ViewHolder is abstract; the header is
            // never bound.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.head_circle, parent, false)) {
            };
        }
        // All moment rows inflate this layout; the holder subclass decides what fills its view
        // stub.
        View view = inflater.inflate(R.layout.adapter_circle_item, parent, false);
        if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            return new VideoViewHolder(view);
        }
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header holder is not a CircleViewHolder, so the cast below must not run for position
        // 0.
        if (position == 0) {
            return;
        }
        // Captured by every listener below, so a click reports the index this moment had at its
        // last bind.
        final int circlePosition = position - 1;
        final CircleViewHolder holder = (CircleViewHolder) viewHolder;
        final CircleItem item = datas.get(circlePosition);
        // Compared with passport names to decide whether the moment or a comment belongs to the
        // current user.
        final String myName = PreferenceUtils.getPrefString(context, ConfigUtil.PASSPORTNAME_CHAT, "");
        User user = item.getUser();

        holder.nameTv.setText(user.getNickName());
        Glide.with(context).load(ProtocolUtil.getFullServerUrl(user.getHeadUrl()))
                .placeholder(R.mipmap.im_personal_header).into(holder.headIv);
        holder.contentTv.setText(item.getContent());
        holder.contentTv.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        holder.timeTv.setText(item.getCreateTime());

        // Only the author may delete a moment.
        holder.deleteBtn.setVisibility(myName.equals(user.getPassportName()) ? View.VISIBLE : View.GONE);
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Keyed by moment id alone; the like and comment calls also pass the list
                    // index.
                    presenter.deleteCircle(item.getId());
                }
            }
        });

        holder.praiseBtn.setText(context.getString(item.isPraise() ? R.string.moments_liked : R.string.moments_like,
                item.getPraiseCount()));
        holder.praiseBtn.setSelected(item.isPraise());
        holder.praiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null) {
                    return;
                }
                // Acts on the liked state as bound: a liked moment is unliked, otherwise liked.
                if (item.isPraise()) {
                    presenter.deleteFavort(circlePosition, item.getId());
                } else {
                    presenter.addFavort(circlePosition, item.getId());
                }
            }
        });

        // Uses commentTotal, not the size of the comment list below, so the two can differ.
        holder.commentBtn.setText(context.getString(R.string.moments_comment_count, item.getCommentTotal()));
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // A PUBLIC comment sets no comment index and no reply user.
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = circlePosition;
                    config.circleID = item.getId();
                    config.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(config);
                }
            }
        });

        // Null and empty are treated alike: the row hides and the view gets null; otherwise it
        // gets a copy typed as the diary FavortItem it takes.
        boolean hasFavort = item.getFavorters() != null && !item.getFavorters().isEmpty();
        holder.praiseListView.setVisibility(hasFavort ? View.VISIBLE : View.GONE);
        holder.praiseListView.setDatas(hasFavort
                ? new ArrayList<com.lanlenex.cnamecard.activities.diary.FavortItem>(item.getFavorters()) : null);

        // Null becomes an empty list, so the row hides and the handlers can still index it; the
        // view's copy keeps the same order, so a commentPosition it reports indexes this list too.
        final List<CommentItem> comments = item.getComments() == null ? new ArrayList<CommentItem>() : item.getComments();
        holder.commentList.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
        holder.commentList.setDatas(new ArrayList<com.lanlenex.cnamecard.activities.diary.CommentItem>(comments));
        holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int commentPosition) {
                // A tap on someone else's comment answers it.
                CommentItem comment = comments.get(commentPosition);
                // With no presenter, or on a tap on one's own comment, nothing happens.
                if (presenter == null || myName.equals(((User) comment.getUser()).getPassportName())) {
                    return;
                }
                // A REPLY adds the comment's index and id and the user being answered.
                CommentConfig config = new CommentConfig();
                config.circlePosition = circlePosition;
                config.circleID = item.getId();
                config.commentPosition = commentPosition;
                config.commentsID = comment.getId();
                config.commentType = CommentConfig.Type.REPLY;
                config.replyUser = (User) comment.getUser();
                presenter.showEditTextBody(config);
            }
        });
        holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int commentPosition) {
                // A long press on one's own comment removes it.
                CommentItem comment = comments.get(commentPosition);
                // Long presses on other people's comments are ignored.
                if (presenter != null && myName.equals(((User) comment.getUser()).getPassportName())) {
                    presenter.deleteComment(circlePosition, comment.getId());
                }
            }
        });

        // The body is bound only if the subclass created its view: image rows get the photo list,
        // video rows a tap opening OnlineVideoPlayer with the full video URL in the "url" extra.
        if (holder instanceof ImageViewHolder && ((ImageViewHolder) holder).multiImageView != null) {
            ((ImageViewHolder) holder).multiImageView.setList(item.getPhotos());
        } else if (holder instanceof VideoViewHolder && ((VideoViewHolder) holder).videoViewRl != null) {
            ((VideoViewHolder) holder).videoViewRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // played in the app's own player, as the H5 moments page plays a video
                    context.startActivity(new Intent(context, OnlineVideoPlayer.class)
                            .putExtra("url", ProtocolUtil.getFullServerUrl(item.getVideoUrl())));
                }
            });
        }
    }
}
