/*
 * Relays moment-feed actions from the screen to its CircleContract.View, and builds comment items
 * from stored passport data before handing them over. Most actions go straight to the view. Only
 * comment deletion passes through CircleModel, and it reaches the view in that model's success
 * callback. The view reference is the only shared state: every method checks it for null, and
 * recycle clears it so later calls and late callbacks do nothing.
 */
package com.lanlenex.cnamecard.chat.moments;

import android.content.Context;
import android.view.View;

import com.lanlenex.cnamecard.chat.moments.contract.CircleContract;
import com.lanlenex.cnamecard.chat.moments.model.CircleItem;
import com.lanlenex.cnamecard.chat.moments.model.CircleModel;
import com.lanlenex.cnamecard.chat.moments.model.CommentConfig;
import com.lanlenex.cnamecard.chat.moments.model.CommentItem;
import com.lanlenex.cnamecard.chat.moments.model.User;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DatasUtil;
import com.mf.data.SharedH5Data;
import com.mf.utils.PreferenceUtils;

import java.util.List;

public class CirclePresenter implements CircleContract.Presenter {

    private CircleModel circleModel;
    /**
     * Null after recycle; each method checks it before calling back.
     */
    private CircleContract.View view;

    public CirclePresenter(CircleContract.View view) {
        circleModel=new CircleModel();
        this.view = view;
    }

    @Override
    public void loadData(final int pageIndex) {
        // The list comes from DatasUtil.createCircleDatas and is handed to the view together with
        // the requested page index.
        List<CircleItem> datas= DatasUtil.createCircleDatas();
        if (view != null) {
            view.update2loadData(pageIndex, datas);
        }
    }

    @Override
    public void deleteCircle(String circleId) {
        if (view != null) {
            view.update2DeleteCircle(circleId);
        }
    }

    @Override
    public void addFavort(final int circlePosition, final String circleId) {
        if (view != null) {
            view.update2AddFavorite(circlePosition, circleId);
        }
    }

    @Override
    public void deleteFavort(final int circlePosition, final String circleId) {
        if (view != null) {
            view.update2DeleteFavort(circlePosition, circleId);
        }
    }

    public void addComment(Context context, String content, final CommentConfig config) {
        // A null config returns before preferences are read, so the view gets no callback at all.
        if (config == null) {
            return;
        }

        // Missing preferences fall back to id 0 and an empty name; the id is turned into a string
        // for User, so 42 becomes "42".
        int passportId = PreferenceUtils.getPrefInt(context, ConfigUtil.PASSPORTID_CHAT, 0);
        String passportName = PreferenceUtils.getPrefString(context, ConfigUtil.PASSPORTNAME_CHAT, "");
        CommentItem newItem = null;
        // Both branches build the same author from the stored id, name and the real name in
        // SharedH5Data's user profile; a reply also records whom it answers.
        if (config.commentType == CommentConfig.Type.PUBLIC) {// 评论
            newItem = new CommentItem();
            newItem.setContent(content);
            newItem.setUser(new User(passportId + "", passportName, SharedH5Data.instance().getUserProfile().getRealName(), ""));
        } else if (config.commentType == CommentConfig.Type.REPLY) {// 回复
            newItem = new CommentItem();
            newItem.setContent(content);
            newItem.setUser(new User(passportId + "", passportName, SharedH5Data.instance().getUserProfile().getRealName(), ""));
            newItem.setToReplyUser(config.replyUser);
        }
        // For a comment type other than PUBLIC or REPLY, newItem stays null and is still passed to
        // the view.
        if (view != null) {
            view.update2AddComment(config, newItem);
        }
    }

    @Override
    public void deleteComment(final int circlePosition, final String commentId) {
        // The view is told only when the model reports success; circlePosition and commentId are
        // captured for that later callback.
        circleModel.deleteComment(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                if (view != null) {
                    view.update2DeleteComment(circlePosition, commentId);
                }
            }
        });
    }

    public void showEditTextBody(CommentConfig config) {
        if (view != null) {
            // Opens the comment input, passing the config so the view knows what the text will
            // answer.
            view.updateEditTextBodyVisible(View.VISIBLE, config);
        }
    }

    public void recycle() {
        view = null;
    }

}
