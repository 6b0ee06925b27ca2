/*
 * Shows the user's own moments in a pull-to-refresh list with paging, and runs the server calls
 * for deleting a moment, liking, unliking, commenting and replying. The presenter drives the
 * screen through the update2* view callbacks. Each callback sends an OkHttp request whose response
 * either edits the adapter's list in place or reloads it from page 1. A global layout listener
 * estimates the soft keyboard height, and when the keyboard is up it scrolls the list so the
 * moment being commented on sits just above the input bar. mPageNum and commentConfig are shared
 * between these paths.
 */
package com.lanlenex.cnamecard.chat.moments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.moments.adapter.CircleAdapter;
import com.lanlenex.cnamecard.chat.moments.contract.CircleContract;
import com.lanlenex.cnamecard.chat.moments.model.CircleItem;
import com.lanlenex.cnamecard.chat.moments.model.CommentConfig;
import com.lanlenex.cnamecard.chat.moments.model.CommentItem;
import com.lanlenex.cnamecard.chat.moments.model.FavortItem;
import com.lanlenex.cnamecard.chat.moments.model.MomentsResponse;
import com.lanlenex.cnamecard.chat.moments.model.PhotoInfo;
import com.lanlenex.cnamecard.chat.moments.model.User;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.activities.diary.CommentListView;
import com.lanlenex.cnamecard.view.DivItemDecoration;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mf.bean.BaseResponse;
import com.mf.utils.DensityUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class MyMomentsActivity extends BaseActivity implements CircleContract.View {

    /**
     * Used both when launching the publish screen and when matching its result in
     * onActivityResult, so both sides must keep the same value.
     */
    private static int REQUEST_CODE_PUBLISHMOMENTS = 1;

    protected static final String TAG = MyMomentsActivity.class.getSimpleName();

    /**
     * Load type passed from getCommentsList through to update2loadData, where it decides whether
     * the fetched page replaces the list or is appended to it.
     */
    private static final int TYPE_PULLREFRESH = 1;//下拉刷新
    private static final int TYPE_UPLOADREFRESH = 2;//上拉刷新

    /**
     * Next page to request. It is reset to 1 before every refresh and incremented only after a
     * successful list response, so the first load fetches page 1 and leaves it at 2 for the next
     * load-more.
     */
    private int mPageNum = 1;
    /**
     * Sent as rowsPerPage and also used as the end-of-data test: a page with fewer than 20 items
     * stops load-more.
     */
    private static final int PAGESIZE = 20;

    private EditText editText;

    private Button sendBtn;

    private LinearLayout edittextbody;

    private SuperRecyclerView recyclerView;

    private TextView moments_unread_tv;

    private RelativeLayout moments_msg_rl;

    private CircleAdapter circleAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * These measurements feed getListviewOffset: screenHeight, editTextBodyHeight and
     * currentKeyboardH are set by the layout listener, and selectCircleItemH and
     * selectCommentItemOffset by measureCircleItemHighAndCommentItemOffset.
     */
    private int screenHeight;
    private int editTextBodyHeight;
    /**
     * Last keyboard height seen, compared on each layout pass so only real changes are handled.
     */
    private int currentKeyboardH;
    private int selectCircleItemH;
    private int selectCommentItemOffset;

    /**
     * Target of the comment being typed. updateEditTextBodyVisible sets it every time the bar is
     * shown or hidden, so it is null whenever the bar was hidden with a null config.
     */
    private CommentConfig commentConfig;

    private RelativeLayout bodyLayout;

    private CirclePresenter presenter;

    /**
     * Kept as a field so init and onActivityResult can start a refresh in code along the same path
     * as a user pull.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_mymoments);
    }

    @Override
    protected void init() {
        //添加标题
        setToolbarTitle(R.string.im_mine_moments);

        // Created before the adapter so it can be handed to the adapter below.
        presenter = new CirclePresenter(this);
        moments_msg_rl = findViewById(R.id.moments_msg_rl);
        moments_unread_tv = findViewById(R.id.moments_unread_tv);

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(ContextCompat.getColor(this, R.color.loading_circle_color));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(DensityUtils.dip2px(this, 10), true));
        // Stretches the load-more progress view across the full width of the list.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // While the input bar is open, a touch on the list closes it and consumes the event, so
        // that touch neither scrolls nor clicks an item. Otherwise the event passes through.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1, and update2loadData then replaces the list
                // instead of appending.
                mPageNum = 1;
                getCommentsList(TYPE_PULLREFRESH);
            }
        };
        recyclerView.setRefreshListener(refreshListener);
        // Both overrides only call super, so scrolling has no extra behaviour here.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        circleAdapter = new CircleAdapter(this);
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);

        edittextbody = findViewById(R.id.editTextBodyLl);
        editText = findViewById(R.id.circleEt);
        sendBtn = findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty after trimming shows a toast and returns early, which leaves
                // the bar open for further typing.
                if (MyMomentsActivity.this.presenter != null) {
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        toast(R.string.moments_comment_empty_error);
                        return;
                    }
                    // addComment reads commentConfig before the next line hides the bar, because
                    // hiding resets commentConfig to null. Reversing the order would pass null.
                    MyMomentsActivity.this.presenter.addComment(MyMomentsActivity.this, content, commentConfig);
                }
                updateEditTextBodyVisible(View.GONE, null);
            }
        });

        // Registered after edittextbody is found, because the listener reads its height.
        setViewTreeObserver();

        // Posted so it runs once the refresh view is attached. It shows the spinner and calls
        // onRefresh directly to start the first load.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }

    /**
     * Left empty. Loading feedback comes from the refresh spinner and from displayProgressBar in
     * the individual requests.
     */
    @Override
    public void showLoading(String note) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The toolbar's second right image opens the publish screen for a result. A RESULT_OK
        // return reloads the list in onActivityResult.
        setRightImgTwoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivityForResult(PublishMomentActivity.class, REQUEST_CODE_PUBLISHMOMENTS);
            }
        });
        moments_msg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unread badge is hidden locally. The next successful list response shows it
                // again if msgTotal is still above zero.
                pushActivity(MomentMsgActivity.class);
                moments_unread_tv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.recycle();
        }
        super.onDestroy();
    }

    /**
     * On every global layout pass, estimates the keyboard height as the root view height minus the
     * visible window frame height, and then either closes the input bar or scrolls the list.
     */
    private void setViewTreeObserver() {
        bodyLayout = findViewById(R.id.bodyLayout);
        final ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        bodyLayout.getWindowVisibleDisplayFrame(r);
                        int statusBarH = getStatusBarHeight();//状态栏高度
                        int screenH = bodyLayout.getRootView().getHeight();
                        // Forces the frame top to the status bar height, so the visible height is
                        // worked out the same way whether or not the window draws under the status
                        // bar.
                        if (r.top != statusBarH) {
                            //全屏模式下： r.top ＝ 0，r.top其实应该等于状态栏的高度
                            r.top = statusBarH;
                        }
                        // Example: screenH 1920, r.top 72 and r.bottom 1100 give a visible height
                        // of 1028 and keyboardH 892. With no keyboard, r.bottom 1920 gives 1920 -
                        // 1848 = 72.
                        int keyboardH = screenH - (r.bottom - r.top);
                        Log.d(TAG, "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                        // Scrolling and showing the bar cause further layout passes. Returning
                        // when the height is unchanged stops the listener from reacting to its own
                        // changes again and again.
                        if (keyboardH == currentKeyboardH) {//有变化时才处理，否则会陷入死循环
                            return;
                        }

                        // Stored before the threshold check, so the next pass compares against the
                        // newest value even when the keyboard is hidden.
                        currentKeyboardH = keyboardH;
                        screenHeight = screenH;//应用屏幕的高度
                        editTextBodyHeight = edittextbody.getHeight();

                        // Heights under 199 pixels, such as the 72 in the example above, count as
                        // no keyboard. The input bar is hidden and commentConfig is cleared.
                        if (keyboardH < 199) {//说明是隐藏键盘的情况
                            updateEditTextBodyVisible(View.GONE, null);
                            return;
                        }
                        //偏移listview
                        if (layoutManager != null && MyMomentsActivity.this.commentConfig != null) {
                            layoutManager.scrollToPositionWithOffset(
                                    MyMomentsActivity.this.commentConfig.circlePosition + 1, getListviewOffset(MyMomentsActivity.this.commentConfig));
                        }
                    }
                });
    }

    /**
     * 这里要注意要减去底部面板的高度，因为我们是要用这个偏移值去刚好对齐输入框的底部。
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        // With no selected item there is nothing to align, so the offset is 0.
        if (commentConfig == null) {
            return 0;
        }
        // Offset from the list top to the item's top, chosen so the item's bottom lands just above
        // the input bar. Example: 1920 - 600 item - 892 keyboard - 120 bar - 144 (48dp at density
        // 3) = 164.
        int listviewOffset = (screenHeight - selectCircleItemH - currentKeyboardH -
                editTextBodyHeight - DensityUtils.dip2px(this, 48));

        // For a reply, the gap between the chosen comment and the item's bottom is added, which
        // lines up that comment's bottom with the bar instead of the item's bottom.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }

        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name. If the lookup finds
        // nothing, the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back, not auto-repeats, closes an open input bar, and it
        // consumes the key. Any other case falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (edittextbody != null && edittextbody.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records the selected item's height and, for replies, the distance from the target comment's
     * bottom down to the item's bottom. It runs before the keyboard appears so the layout listener
     * has these values when it scrolls.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);

        if (selectCircleItem != null) {
            // If the item is off screen, the previous height stays in use.
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //评论的是评论
            CommentListView commentLv = selectCircleItem.findViewById(R.id.commentList);

            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);

                if (selectCommentItem != null) {
                    // Reset here because the loop below adds to it.
                    selectCommentItemOffset = 0;

                    View parentView = null;
                    // Walks up from the comment view to the item root, adding at each level the
                    // space below the child inside its parent. Example: a comment bottom at 300 in
                    // a 400-high list adds 100, and that list's bottom at 500 in a 600-high item
                    // adds 100, for 200 in total.
                    do {
                        int subItemBottom = selectCommentItem.getBottom();
                        parentView = (View) selectCommentItem.getParent();

                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }

                        selectCommentItem = parentView;
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // The presenter callbacks for delete, like and unlike turn straight into server requests.
        // The list changes only when a response arrives.
        delMoments(circleId);
    }

    @Override
    public void update2AddFavorite(int circlePosition, String circleId) {
        praise(circlePosition, circleId);
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String circleId) {
        delPraise(circlePosition, circleId);
    }

    @Override
    public void update2AddComment(CommentConfig commentConfig, CommentItem addItem) {
        // A null item is ignored. A config with replyUser goes to the reply-to-comment endpoint,
        // and one without goes to comment-on-moment.
        if (addItem == null) {
            return;
        }
        if (commentConfig.replyUser != null) {
            replyComments(commentConfig, addItem);
        } else {
            publishReply(commentConfig, addItem);
        }
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Removes only the first comment whose id matches, and only locally: no request is sent
        // from here. If nothing matches, nothing changes.
        List<CommentItem> commentItems = circleAdapter.getDatas().get(circlePosition).getComments();

        for (int i = 0; i < commentItems.size(); i++) {
            if (commentId.equals(commentItems.get(i).getId())) {
                commentItems.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The config is stored even when it is null, which happens on every hide, so later
        // keyboard events know no item is selected.
        this.commentConfig = commentConfig;

        edittextbody.setVisibility(visibility);

        measureCircleItemHighAndCommentItemOffset(commentConfig);

        // Showing the bar needs a non-null config because replyUser is read. The hint names the
        // user being replied to, or shows the generic comment text otherwise.
        if (View.VISIBLE == visibility) {
            if (commentConfig.replyUser != null) {
                editText.setHint(getString(R.string.moments_replay_who, commentConfig.replyUser.getNickName()));
            } else {
                editText.setHint(getString(R.string.comments));
            }
            editText.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(editText.getContext(), editText);

        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        // A refresh stops the spinner and replaces the data. A load-more appends to the adapter's
        // existing list.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            circleAdapter.setDatas(datas);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            circleAdapter.getDatas().addAll(datas);
        }
        circleAdapter.notifyDataSetChanged();

        // A short or empty page removes the load-more listener. A full page of 20 installs it
        // again, so each load-more fetches the next mPageNum.
        if (datas.size() < PAGESIZE) {//没有更多了
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        } else {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                    getCommentsList(TYPE_UPLOADREFRESH);
                }
            }, 1);
        }
    }

    /**
     * Fetches one page and converts each server entry into a CircleItem, then passes the page to
     * update2loadData with the load type it was called with.
     */
    private void getCommentsList(final int loadType) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("pageNum", mPageNum);
        params.put("rowsPerPage", PAGESIZE);
        params.put("FriendPassportIDEq", 0);

        OkHttpUtils.get()
                .url(ApiUrlUtil.getCommentsList())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<MomentsResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are not reported, but the refresh and load-more
                        // indicators are reset either way so the list does not stay stuck loading.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                        recyclerView.setRefreshing(false);
                        recyclerView.hideMoreProgress();
                        recyclerView.setLoadingMore(false);
                    }

                    @Override
                    public void onResponse(MomentsResponse response, int id) {
                        if (response.isFlag()) {
                            // The unread badge follows msgTotal on every successful page,
                            // including load-more pages.
                            if (response.getData().getMsgTotal() > 0) {
                                moments_unread_tv.setVisibility(View.VISIBLE);
                                moments_unread_tv.setText(response.getData().getMsgTotal() + "");
                            } else {
                                moments_unread_tv.setVisibility(View.GONE);
                            }
                            // Incremented only on success, so a failed or rejected load asks for
                            // the same page again next time.
                            ++mPageNum;

                            List<CircleItem> datas = new ArrayList<>();
                            for (int i = 0; i < response.getData().getList().size(); i++) {
                                MomentsResponse.DataBean.ListBean listBean = response.getData().getList().get(i);
                                User user = new User(listBean.getAutoID() + "", listBean.getPassportName(), listBean.getNickName(), listBean.getHeadImageUrl());
                                CircleItem item = new CircleItem();
                                item.setId(listBean.getAutoID() + "");
                                item.setExpand(false);
                                item.setContent(listBean.getContent());
                                item.setUser(user);
                                item.setCreateTime(listBean.getAddTime());
                                item.setPraise(listBean.isLikeIt());
                                item.setVideoUrl(listBean.getVideo());
                                item.setCommentTotal(listBean.getCommentTotal());
                                item.setPraiseCount(listBean.getPraise());
                                // The type is chosen by precedence: a non-empty video gives "3"
                                // even when photos exist, otherwise a non-empty photo list gives
                                // "2", and otherwise "4".
                                if (!TextUtils.isEmpty(listBean.getVideo())) {
                                    item.setType("3");
                                } else {
                                    if (listBean.getPhotos() != null && listBean.getPhotos().size() > 0) {
                                        item.setType("2");
                                    } else {
                                        item.setType("4");
                                    }
                                }
                                List<PhotoInfo> photos = new ArrayList<>();
                                // A null photo list gives an empty list rather than null.
                                for (int j = 0; listBean.getPhotos() != null && j < listBean.getPhotos().size(); j++) {
                                    PhotoInfo photoInfo = new PhotoInfo();
                                    photoInfo.url = listBean.getPhotos().get(j);
                                    photos.add(photoInfo);
                                }
                                item.setPhotos(photos);

                                List<FavortItem> favorters = new ArrayList<>();
                                // Each praise name becomes a FavortItem with only pname set.
                                for (int k = 0; k < listBean.getPraises().size(); k++) {
                                    FavortItem favortItem = new FavortItem();
                                    favortItem.setPname(listBean.getPraises().get(k));
                                    favorters.add(favortItem);
                                }
                                item.setFavorters(favorters);

                                List<CommentItem> comments = new ArrayList<>();
                                for (int l = 0; l < listBean.getCommentList().size(); l++) {
                                    CommentItem c = new CommentItem();
                                    MomentsResponse.DataBean.ListBean.CommentListBean comment = listBean.getCommentList().get(l);
                                    c.setId(comment.getCommentsID() + "");
                                    c.setContent(comment.getContent());
                                    User formUser = new User(comment.getFormPassportID() + "", comment.getFormPassportName(), comment.getFormNickName(), "");
                                    // A non-zero IsMomentsComment attaches the user being replied
                                    // to. Zero leaves a plain comment on the moment. Both users
                                    // are built with an empty image URL.
                                    if (comment.getIsMomentsComment() != 0) {
                                        User toUser = new User(comment.getCoverPassportID() + "", comment.getCoverPassportName(), comment.getCoverPassportNickName(), "");
                                        c.setToReplyUser(toUser);
                                    }
                                    c.setUser(formUser);
                                    comments.add(c);
                                }
                                item.setComments(comments);
                                datas.add(item);
                            }

                            update2loadData(loadType, datas);

                        } else {
                            // A rejected response shows the server message and stops the spinner,
                            // and mPageNum stays unchanged.
                            toast(response.getMessage());
                            recyclerView.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Deletes a moment on the server, showing the progress bar while it runs. On success, the
     * first local item with that id is removed, without a reload.
     */
    private void delMoments(final String circleId) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("MomentsIDs", circleId);

        OkHttpUtils.get()
                .url(ApiUrlUtil.delMoments())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.isFlag()) {
                            List<CircleItem> datas = circleAdapter.getDatas();

                            for (int i = 0; i < datas.size(); i++) {
                                if (circleId.equals(datas.get(i).getId())) {
                                    datas.remove(i);
                                    circleAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Likes a moment. On success, the whole list is reloaded from page 1 instead of being updated
     * in place, so the like state and counts come from the server.
     */
    private void praise(final int circlePosition, String circleId) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("MomentsID", circleId);

        OkHttpUtils.get()
                .url(ApiUrlUtil.praise())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.isFlag()) {
                            recyclerView.setRefreshing(true);
                            mPageNum = 1;
                            getCommentsList(TYPE_PULLREFRESH);
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Removes a like with the same flow as praise: progress bar, then on success a full reload
     * from page 1.
     */
    private void delPraise(final int circlePosition, String circleId) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("MomentsID", circleId);

        OkHttpUtils.get()
                .url(ApiUrlUtil.delPraise())
                .params(params)
                .tag(requestTag())
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response.isFlag()) {
                            recyclerView.setRefreshing(true);
                            mPageNum = 1;
                            getCommentsList(TYPE_PULLREFRESH);
                        } else {
                            toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts a comment on the moment given by config.circleID. This request is tagged with the
     * activity itself rather than requestTag().
     */
    private void publishReply(final CommentConfig config, final CommentItem addItem) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("MomentsID", config.circleID);
        params.put("Content", addItem.getContent());

        OkHttpUtils.get()
                .url(ApiUrlUtil.publishReply())
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<BaseResponse>() {

                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The message is shown and the input cleared on both success and failure.
                        toast(response.getMessage());

                        editText.setText("");

                        // On success, the new comment is added to the item at
                        // config.circlePosition and its total is raised by one, locally and
                        // without a reload. This relies on the list not having shifted since the
                        // comment began.
                        if (response.isFlag()) {
                            CircleItem item = circleAdapter.getDatas().get(config.circlePosition);
                            item.setCommentTotal(item.getCommentTotal() + 1);
                            item.getComments().add(addItem);

                            circleAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Replies to the comment given by config.commentsID and, on success, updates the list locally
     * in the same way as publishReply.
     */
    private void replyComments(final CommentConfig config, final CommentItem addItem) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("Content", addItem.getContent());
        params.put("CommentsID", config.commentsID);

        OkHttpUtils.get()
                .url(ApiUrlUtil.replyComments())
                .params(params)
                .tag(this)
                .build()
                .execute(new ResultCallback<BaseResponse>() {

                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        toast(response.getMessage());

                        editText.setText("");

                        if (response.isFlag()) {
                            CircleItem item = circleAdapter.getDatas().get(config.circlePosition);
                            item.setCommentTotal(item.getCommentTotal() + 1);
                            item.getComments().add(addItem);

                            circleAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the publish screen reloads the list, posted and run through
        // the same refresh path as a pull.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PUBLISHMOMENTS) {
                recyclerView.getSwipeToRefresh().post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefreshing(true);
                        refreshListener.onRefresh();
                    }
                });
            }
        }
    }
}
