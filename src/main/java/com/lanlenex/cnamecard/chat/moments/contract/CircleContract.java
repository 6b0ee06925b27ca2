package com.lanlenex.cnamecard.chat.moments.contract;

import com.lanlenex.cnamecard.chat.moments.model.CircleItem;
import com.lanlenex.cnamecard.chat.moments.model.CommentConfig;
import com.lanlenex.cnamecard.chat.moments.model.CommentItem;

import java.util.List;

/**
 * Pairs the moments view with its presenter so each side depends only on these interfaces.
 */
public interface CircleContract {

    /**
     * The positions passed to these callbacks index the circle list the view currently shows.
     */
    interface View extends BaseView {
        /**
         * 加载朋友圈数据
         * @param page
         * @param datas
         */
        void update2loadData(int page, List<CircleItem> datas);

        /**
         * 更新自己点赞的结果
         * @param circlePosition
         * @param favortId
         */
        void update2AddFavorite(int circlePosition, String favortId);

        /**
         * 删除朋友圈item的回调
         * @param circle_id
         */
        void update2DeleteCircle(String circle_id);

        /**
         * 删除自己点赞的结果
         * @param circlePosition
         * @param favortId
         */
        void update2DeleteFavort(int circlePosition, String favortId);

        /**
         * 更新自己评论的结果
         * @param commentConfig
         * @param newItem
         */
        void update2AddComment(CommentConfig commentConfig, CommentItem newItem);

        /**
         * 删除自己评论的结果
         * @param circlePosition
         * @param newItemId
         */
        void update2DeleteComment(int circlePosition, String newItemId);

        /**
         * 更新评论框的显示状态
         * @param visibility
         * @param commentConfig
         */
        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);
    }

    /**
     * Each action names its target by circle position, circle id, favour id or comment id,
     * matching the view callbacks above.
     */
    interface Presenter extends BasePresenter{
        /**上拉刷新、下拉加载更多**/
        void loadData(int loadType);

        /**
         * 点赞
         * @param circlePosition
         * @param circleId
         */
        void addFavort(int circlePosition, String circleId);

        /**
         * 删除圈子
         * @param circleId
         */
        void deleteCircle(String circleId);

        /**
         * 取消点赞
         * @param circlePosition
         * @param favortId
         */
        void deleteFavort(int circlePosition, String favortId);


        /**
         * @param circlePosition
         * @param commentsId 评论item的id
         */
        void deleteComment(final int circlePosition, final String commentsId);
    }
}
