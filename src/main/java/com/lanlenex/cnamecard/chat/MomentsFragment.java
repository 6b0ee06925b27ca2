/*
 * Shows a paged feed of posts with likes and comments, and an inline comment bar that opens above
 * the soft keyboard. Each page of 20 records is fetched over HTTP and converted into CircleItem
 * models for CircleAdapter. A pull refresh resets mPageNum to 1 and replaces the list, and a
 * load-more appends to it. A successful like or unlike triggers a full reload, while a delete or a
 * new comment patches the adapter's list in place. When the comment bar is shown, its
 * CommentConfig is stored in a shared field, and a global layout listener uses it to scroll the
 * chosen post just above the bar once the keyboard height changes.
 */
package com.lanlenex.cnamecard.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment;
import com.lanlenex.cnamecard.chat.moments.CirclePresenter;
import com.lanlenex.cnamecard.chat.moments.MomentMsgActivity;
import com.lanlenex.cnamecard.chat.moments.PublishMomentActivity;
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
import com.lanlenex.cnamecard.utils.AndroidBug5497Workaround;
import com.lanlenex.cnamecard.activities.diary.CommentListView;
import com.lanlenex.cnamecard.view.DivItemDecoration;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mf.bean.BaseResponse;
import com.mf.utils.DensityUtils;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Fragment that acts as the CircleContract.View for a CirclePresenter it creates with itself. The
 * fields below carry measurements between the layout listener, the measuring method and the offset
 * calculation, so they must be written before getListviewOffset reads them.
 */
public class MomentsFragment extends BaseFragment implements CircleContract.View {
    private static final String TAG = MomentsFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    @BindView(R.id.circleEt)
    EditText editText;
    @BindView(R.id.send_btn)
    Button sendBtn;
    @BindView(R.id.editTextBodyLl)
    LinearLayout edittextbody;
    @BindView(R.id.bodyLayout)
    RelativeLayout bodyLayout;
    /**
     * Last keyboard height seen by the layout listener, starting at 0; a new layout pass is
     * handled only when this value changes.
     */
    private int currentKeyboardH;
    private int screenHeight;
    private int editTextBodyHeight;
    /**
     * Next page to request; 1 means the first page, and each successful list response increments
     * it.
     */
    private int mPageNum = 1;
    /**
     * Page size sent as rowsPerPage; a response shorter than this ends paging.
     */
    private static final int PAGESIZE = 20;

    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;

    @BindView(R.id.moments_msg_rl)
    RelativeLayout moments_msg_rl;

    @BindView(R.id.moments_unread_tv)
    TextView moments_unread_tv;

    private LinearLayoutManager layoutManager;
    private CirclePresenter presenter;
    private CircleAdapter circleAdapter;
    /**
     * Height in pixels of the post being commented on, kept from the most recent measurement.
     */
    private int selectCircleItemH;
    /**
     * Extra distance from the selected comment's bottom to the bottom of its post item, used only
     * for replies.
     */
    private int selectCommentItemOffset;
    /**
     * Target of the open comment bar, or null when the bar is closed; set on every call to
     * updateEditTextBodyVisible.
     */
    private CommentConfig commentConfig;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private static int REQUEST_CODE_PUBLISHMOMENTS = 1;

    @BindView(R.id.view_status_bar)
    View statusBarView;

    @Override
    protected int layoutResource() {
        return R.layout.fragment_moments;
    }

    @Override
    protected void init() {
        AndroidBug5497Workaround.assistActivity(getActivity());
        setToolbarTitle(R.string.chat_main_moments);
        hideBackButton();

        // Sizes the spacer view under the toolbar from a stored preference, so it collapses to 0
        // when the preference is missing.
        int statusBarHeight = PreferenceUtils.getPrefInt(getContext(), "statusBarHeight", 0);;
        statusBarView.getLayoutParams().height =statusBarHeight;

        presenter = new CirclePresenter(this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.getSwipeToRefresh().setColorSchemeColors(ContextCompat.getColor(getContext(),R.color.loading_circle_color));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(DensityUtils.dip2px(getContext(), 10), true));
        recyclerView.getMoreProgressView().getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;

        // While the comment bar is open, the first touch on the list only closes it; returning
        // true consumes the touch so it does not scroll or click an item.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });

        // Kept in a field so the initial load and the post-publish reload can call it directly,
        // because setRefreshing(true) alone only shows the spinner and does not invoke the
        // listener.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                getCommentsList(TYPE_PULLREFRESH);
            }
        };
        recyclerView.setRefreshListener(refreshListener);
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

        circleAdapter = new CircleAdapter(getContext());
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);

        // Blank input, after trimming, shows a toast and returns with the bar still open.
        // Otherwise the text goes to the presenter along with the stored commentConfig, and the
        // bar is closed even when the presenter is null.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        toast(R.string.moments_comment_empty_error);
                        return;
                    }
                    presenter.addComment(getContext(), content, commentConfig);
                }
                updateEditTextBodyVisible(View.GONE, null);
            }
        });
        setViewTreeObserver();

        //加载数据
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        moments_msg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(MomentMsgActivity.class);
                moments_unread_tv.setVisibility(View.GONE);
            }
        });

        setRightImgTwoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivityForResult(PublishMomentActivity.class, REQUEST_CODE_PUBLISHMOMENTS);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The presenter is released when the view goes away, so later presenter callbacks are not
        // tied to a destroyed view.
        super.onDestroyView();
        if (presenter != null) {
            presenter.recycle();
        }
    }

    /**
     * 沉浸式状态栏 需要判断界面是否有变化 所以设置该监听
     */
    private void setViewTreeObserver() {
        // Runs on every layout pass of bodyLayout, which includes the resize caused by the
        // keyboard opening or closing.
        bodyLayout.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        bodyLayout.getWindowVisibleDisplayFrame(r);
                        int statusBarH = getStatusBarHeight();//状态栏高度
                        int screenH = bodyLayout.getRootView().getHeight();
                        // Forcing r.top to the real status bar height keeps the keyboard formula
                        // the same whether or not the layout draws under the status bar.
                        if (r.top != statusBarH) {
                            //r.top代表的是状态栏高度，在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                            r.top = statusBarH;
                        }
                        // Worked example: with a root height of 1920, a top of 72 and a bottom of
                        // 1100, the visible height is 1028, giving keyboardH = 1920 - 1028 = 892.
                        int keyboardH = screenH - (r.bottom - r.top);
                        Log.d(TAG, "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                        // Scrolling below causes another layout pass, which calls this listener
                        // again; without the equality check each scroll would start a new one.
                        if (keyboardH == currentKeyboardH) {//有变化时才处理，否则会陷入死循环
                            return;
                        }

                        currentKeyboardH = keyboardH;
                        screenHeight = screenH;//应用屏幕的高度
                        // The bar's height is read here, after the keyboard resize, so that
                        // getListviewOffset subtracts its current size.
                        editTextBodyHeight = edittextbody.getHeight();

                        // Values below 199 pixels are treated as a closed keyboard, so the bar is
                        // closed and no scroll takes place.
                        if (keyboardH < 199) {//说明是隐藏键盘的情况
                            updateEditTextBodyVisible(View.GONE, null);
                            return;
                        }
                        //偏移listview
                        if (layoutManager != null && commentConfig != null) {
                            // The target adapter position is circlePosition + 1, the same index
                            // measureCircleItemHighAndCommentItemOffset used when it found the
                            // item view.
                            layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1, getListviewOffset(commentConfig));
                        }
                    }
                });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name and returns 0 when the
        // resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

    /**
     * 测量偏移量
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headview除外。
        int  listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - DensityUtils.dip2px(getContext(), 48);
        // For a reply, the offset grows by the space below the chosen comment, so that comment,
        // rather than the post's bottom, lines up with the bar.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset +  selectCommentItemOffset;
        }
        Log.i(TAG, "listviewOffset : " +  listviewOffset);
        return listviewOffset;
    }

    /**
     * 测量高度
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }

        // getChildAt indexes only the attached children, so the adapter position is converted to a
        // child index. For example, circlePosition 5 with first visible 3 gives child 5 + 1 - 3 =
        // 3.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);
        // When the item is not currently attached, the height from the previous measurement stays
        // in selectCircleItemH.
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            CommentListView commentLv = selectCircleItem.findViewById(R.id.commentList);
            if (commentLv == null) {
                //找不到评论列表
                return;
            }
            // The comment's child index is taken directly from commentPosition, which assumes that
            // CommentListView keeps one child per comment.
            View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
            if (selectCommentItem != null) {
                //选择的commentItem的偏移量
                selectCommentItemOffset = 0;
                View parentView = selectCommentItem;
                // Walks up from the comment view to the post's root view, adding at each level the
                // gap between the child's bottom and its parent's height. For example, a comment
                // ending at 200 inside a 300-high list adds 100, and each level above adds its own
                // gap.
                do {
                    int subItemBottom = parentView.getBottom();
                    parentView = (View) parentView.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    /**
     * Loading, hiding and error callbacks from the contract are accepted with no visible effect.
     */
    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        //删除朋友圈
        delMoments(circleId);
    }

    @Override
    public void update2AddFavorite(int circlePosition, String momentsId) {
        //添加赞
        praise(circlePosition, momentsId);
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String momentsId) {
        //删除赞
        delPraise(circlePosition, momentsId);
    }

    @Override
    public void update2AddComment(CommentConfig commentConfig, CommentItem addItem) {
        if (addItem != null) {
            if (commentConfig.replyUser != null) {
                //回复回复
                replyComments(commentConfig, addItem);
            } else {
                //发布评论
                publishReply(commentConfig, addItem);
            }
        }
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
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
        this.commentConfig = commentConfig;
        edittextbody.setVisibility(visibility);

        measureCircleItemHighAndCommentItemOffset(commentConfig);
        ChatMainActivity activity = (ChatMainActivity) getActivity();
        if (View.VISIBLE == visibility) {
            if (commentConfig.replyUser != null) {
                editText.setHint(getString(R.string.moments_replay_who, commentConfig.replyUser.getNickName()));
            } else {
                editText.setHint(getString(R.string.comments));
            }
            // Focus is requested before the keyboard is shown so that the keyboard attaches to
            // this field.
            editText.requestFocus();

            //隐藏底部tab
            activity.showBottomMenu(false);
            //显示软键盘
            CommonUtils.showSoftInput(editText.getContext(), editText);

        } else if (View.GONE == visibility) {
            //显示底部tab
            activity.showBottomMenu(true);
            //隐藏软键盘
            CommonUtils.hideSoftInput(editText.getContext(), editText);

        }
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            circleAdapter.setDatas(datas);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            circleAdapter.getDatas().addAll(datas);
        }

        circleAdapter.notifyDataSetChanged();

        //加载更多
        if (datas.size() < PAGESIZE) {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        } else {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    getCommentsList(TYPE_UPLOADREFRESH);
                }
            }, 1);
        }
    }

    /**
     * 获取朋友圈列表
     */
    private void getCommentsList(final int refreshType){
        Map<String, Object> params = RequestParam.getBaseParam();
        // The page number is copied here, so the request carries the value as it stood when the
        // call was made.
        int pageNum = mPageNum;
        params.put("pageNum", pageNum);
        params.put("rowsPerPage", PAGESIZE);
        OkHttpUtils.get().url(ApiUrlUtil.getCommentsList())
                .params(params).tag(requestTag())
                .build().execute(new ResultCallback<MomentsResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancelled calls produce no error toast.
                if(!call.isCanceled()){
                    toastError(e);
                }

                // The view may already be gone when the callback runs, so the spinners are reset
                // only when the list view still exists.
                if (recyclerView != null) {
                    recyclerView.setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    recyclerView.setLoadingMore(false);
                }
            }

            @Override
            public void onResponse(MomentsResponse response, int id) {
                if(response.isFlag()){

                    // If the bound views are null, the response is dropped: the page counter and
                    // the list are left unchanged.
                    if(moments_unread_tv == null){
                        return;
                    }
                    if (response.getData().getMsgTotal() > 0) {
                        moments_unread_tv.setVisibility(View.VISIBLE);
                        // Non-zero unread totals are shown as text; zero or fewer hides the badge.
                        moments_unread_tv.setText(""+ response.getData().getMsgTotal());
                    } else {
                        moments_unread_tv.setVisibility(View.GONE);
                    }
                    // Incremented only after a successful response, so a failed load-more retries
                    // the same page. After the first refresh it is 2.
                    mPageNum = mPageNum + 1;
                    List<CircleItem> list = new ArrayList<>();
                    for (int i = 0; i < response.getData().getList().size(); i++) {
                        MomentsResponse.DataBean.ListBean listBean = response.getData().getList().get(i);
                        User user = new User("" + listBean.getAutoID(), listBean.getPassportName(), listBean.getNickName(), listBean.getHeadImageUrl());

                        CircleItem circleItem = new CircleItem();
                        circleItem.setId("" + listBean.getAutoID());
                        circleItem.setExpand(false);
                        circleItem.setContent(listBean.getContent());
                        circleItem.setUser(user);
                        circleItem.setCreateTime(listBean.getAddTime());
                        circleItem.setPraise(listBean.isLikeIt());
                        circleItem.setVideoUrl(listBean.getVideo());
                        circleItem.setCommentTotal(listBean.getCommentTotal());
                        circleItem.setPraiseCount(listBean.getPraise());

                        //朋友圈类型 1-文字2-图片3-视频4-签名
                        if (!TextUtils.isEmpty(listBean.getVideo())) {
                            circleItem.setType("3");
                        } else if (listBean.getPhotos() != null && listBean.getPhotos().size() > 0) {
                            circleItem.setType("2");
                        } else {
                            circleItem.setType("4");
                        }

                        List<PhotoInfo> photoInfos = new ArrayList<>();;
                        // The null check sits in the loop condition, so a post with no photo list
                        // gets an empty PhotoInfo list rather than none.
                        for (int j = 0; listBean.getPhotos() != null && j < listBean.getPhotos().size(); j++) {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.url = listBean.getPhotos().get(j);
                            photoInfos.add(photoInfo);
                        }
                        circleItem.setPhotos(photoInfos);

                        //赞集合
                        List<FavortItem> favortItems = new ArrayList<>();;
                        for (int j = 0; j < listBean.getPraises().size(); j++) {
                            FavortItem favortItem = new FavortItem();
                            favortItem.setPname(listBean.getPraises().get(j));
                            favortItems.add(favortItem);
                        }
                        circleItem.setFavorters(favortItems);

                        //评论
                        List<CommentItem> commentItems = new ArrayList<>();;
                        for (int j = 0; j < listBean.getCommentList().size(); j++) {
                            MomentsResponse.DataBean.ListBean.CommentListBean commentListBean = listBean.getCommentList().get(j);
                            CommentItem commentItem = new CommentItem();
                            commentItem.setId("" + commentListBean.getCommentsID());
                            commentItem.setContent(commentListBean.getContent());
                            // The comment's author is built from the "form" fields, with an empty
                            // avatar URL.
                            User commentUser = new User("" + commentListBean.getFormPassportID(), commentListBean.getFormPassportName(), commentListBean.getFormNickName(), "");
                            //评论给谁了，是否是朋友圈评论 0-表示给朋友圈评论）
                            if (commentListBean.getIsMomentsComment() != 0) {
                                commentItem.setToReplyUser(new User("" + commentListBean.getCoverPassportID(), commentListBean.getCoverPassportName(), commentListBean.getCoverPassportNickName(), ""));
                            }
                            commentItem.setUser(commentUser);
                            commentItems.add(commentItem);
                        }
                        circleItem.setComments(commentItems);

                        list.add(circleItem);
                    }

                    // Delivered through the same method the load-more listener relies on, so
                    // refreshType decides whether the list is replaced or appended to.
                    update2loadData(refreshType, list);

                } else {
                    toast(response.getMessage());
                    if (recyclerView != null) {
                        recyclerView.setRefreshing(false);
                    }
                }
            }

        });
    }


    /**
     * 删除朋友圈
     */
    private void delMoments(final String MomentsIDs){
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("MomentsIDs", MomentsIDs);
        OkHttpUtils.get().url(ApiUrlUtil.delMoments())
                .params(params).tag(requestTag())
                .build().execute(new ResultCallback<BaseResponse>() {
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
                if(!call.isCanceled()){
                    toastError(e);
                }
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                if(response.isFlag()){
                    List<CircleItem> datas = circleAdapter.getDatas();
                    for (int i = 0; i < datas.size(); i++) {
                        if (MomentsIDs.equals(datas.get(i).getId())) {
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
     * 点赞
     */
    private void praise(int circlePosition, final String MomentsID){
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("MomentsID", MomentsID);
        OkHttpUtils.get().url(ApiUrlUtil.praise())
                .params(params).tag(requestTag())
                .build().execute(new ResultCallback<BaseResponse>() {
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
                if(!call.isCanceled()){
                    toastError(e);
                }
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                if(response.isFlag()){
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
     * 取消点赞
     */
    private void delPraise(int circlePosition, final String MomentsID){
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("MomentsID", MomentsID);
        OkHttpUtils.get().url(ApiUrlUtil.delPraise())
                .params(params).tag(requestTag())
                .build().execute(new ResultCallback<BaseResponse>() {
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
                if(!call.isCanceled()){
                    toastError(e);
                }
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                if(response.isFlag()){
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
     * Posts a top-level comment on the post with id circleID. The server message is shown as a
     * toast and the input is cleared whatever the result, but the comment is added locally only on
     * success.
     */
    private void publishReply(final CommentConfig commentConfig, final CommentItem addItem){
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("MomentsID", commentConfig.circleID);
        params.put("Content", addItem.getContent());
        OkHttpUtils.get().url(ApiUrlUtil.publishReply())
                .params(params).tag(this)
                .build().execute(new ResultCallback<BaseResponse>() {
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
                if (!call.isCanceled())
                    toastError(e);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                toast(response.getMessage());
                editText.setText("");
                if (response.isFlag()) {
                    // The post is looked up by the position stored when the bar opened. Its count
                    // is raised by one and addItem is appended, so no reload is needed.
                    CircleItem item = circleAdapter.getDatas().get(commentConfig.circlePosition);
                    item.setCommentTotal(item.getCommentTotal() + 1);
                    item.getComments().add(addItem);
                    circleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 回复回复
     */
    private void replyComments(final CommentConfig commentConfig, final CommentItem addItem) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("Content", addItem.getContent());
        params.put("CommentsID", commentConfig.commentsID);
        OkHttpUtils.get().url(ApiUrlUtil.replyComments())
                .params(params).tag(this)
                .build().execute(new ResultCallback<BaseResponse>() {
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
                if (!call.isCanceled())
                    toastError(e);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                toast(response.getMessage());
                editText.setText("");
                if (response.isFlag()) {
                    // Updates the post's total and list from the stored circlePosition, with the
                    // new reply placed at the end of that post's comments.
                    CircleItem item = circleAdapter.getDatas().get(commentConfig.circlePosition);
                    item.setCommentTotal(item.getCommentTotal() + 1);
                    item.getComments().add(addItem);
                    circleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PUBLISHMOMENTS) {
            //重新加载数据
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
