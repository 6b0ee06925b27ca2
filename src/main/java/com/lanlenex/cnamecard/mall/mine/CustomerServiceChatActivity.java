/*
 * Shows a polled customer-service chat with one partner, named by an intent extra, and sends text
 * or uploaded image messages to that partner. initDatas reads the partner and makes the first
 * requestMessage call; each request's onPostExecute reposts pullRunnable after 5000 ms, so polling
 * keeps going until onDestroy removes it. Each response is merged into the adapter's list through
 * a TreeSet ordered by AutoID, which drops records with a repeated AutoID, and then the time
 * labels are recalculated. Sending a text, or uploading an image and then sending it, ends in
 * another requestMessage call so the new record appears.
 */
package com.lanlenex.cnamecard.mall.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.Preconditions;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.mall.mine.ChatAdapter;
import com.lanlenex.cnamecard.bean.UploadFileBean;
import com.lanlenex.cnamecard.bean.shop.mine.ChatRecordResponse;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.bean.BaseResponse;
import com.mf.data.SharedH5Data;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class CustomerServiceChatActivity extends BaseSuperActivity {

    public static final String TAG = "CustomerServiceChatActivity";
    public static final String KEY_PARA_TARGET_PASSPORT_NAME = "targetPassportName";
    public static final String KEY_PARA_HAS_NEW_MESSAGE = "hasNewMessage";
    @BindView(R.id.message_list)
    RecyclerView mMessageList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.send_edit_text)
    EditText sendEditText;
    @BindView(R.id.send_btn)
    TextView sendBtn;

    /**
     * Page asked for by the latest requestMessage call; it starts at 1 and is stepped back by one
     * on error.
     */
    int pageNum = 0;
    ChatAdapter messageAdapter;
    String tartgetPassportName;
    /**
     * Read from the intent; when true, the first successful list response posts a refresh event
     * once and then clears it.
     */
    boolean hasNewMessage = false;
    boolean isStopped = false;

    /**
     * Created on the thread that builds the activity, so pullRunnable runs on that thread too.
     */
    Handler handler = new Handler();

    /**
     * Background poll: fetches page 1 with no progress bar and no toast; requestMessage reposts it
     * after each request finishes.
     */
    Runnable pullRunnable = new Runnable() {
        @Override
        public void run() {

            requestMessage(false, false);
        }
    };

    /**
     * Orders records by ascending AutoID; records with the same AutoID compare as 0, so the
     * TreeSets below keep only one of them.
     */
    Comparator<ChatRecordResponse.DataBean.ListBean> comparator = new Comparator<ChatRecordResponse.DataBean.ListBean>() {
        @Override
        public int compare(ChatRecordResponse.DataBean.ListBean o1, ChatRecordResponse.DataBean.ListBean o2) {
            if (o1.getAutoID() == o2.getAutoID()) {
                return 0;
            } else if (o1.getAutoID() > o2.getAutoID()) {
                return 1;
            } else {
                return -1;
            }
        }
    };

    /**
     * Scratch set that merges the adapter's current records with each response; it is cleared
     * before every merge.
     */
    SortedSet<ChatRecordResponse.DataBean.ListBean> sortedSet = new TreeSet<>(comparator);
    /**
     * Snapshot of the last merged set, compared with each new merge so notifyDataSetChanged is
     * skipped when the AutoIDs have not changed.
     */
    SortedSet<ChatRecordResponse.DataBean.ListBean> sortedSetOld = new TreeSet<>(comparator);

    /**
     * Both extras are read in initDatas, which throws if the passport name is missing or empty.
     */
    public static void start(Context context, String targetPassportName, boolean hasNewMessageFromEB) {
        Intent intent = new Intent(context, CustomerServiceChatActivity.class);
        intent.putExtra(KEY_PARA_TARGET_PASSPORT_NAME, targetPassportName);
        intent.putExtra(KEY_PARA_HAS_NEW_MESSAGE, hasNewMessageFromEB);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.fragment_shop_customer_service;
    }

    @Override
    protected void initViews() {

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        setRefreshHeaderFooter(smartRefreshLayout);

        //聊天列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMessageList.setLayoutManager(layoutManager);
        messageAdapter = new ChatAdapter();
        mMessageList.setAdapter(messageAdapter);

        // Only pull-down refresh stays active and it loads older pages; new messages arrive
        // through polling.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @OnClick({R.id.send_btn, R.id.upload_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_btn:      //发送消息
                String msg = sendEditText.getText().toString();
                // Blank input is ignored; the field is cleared before the request goes out.
                if (!TextUtils.isEmpty(msg)) {
                    sendEditText.getText().clear();
                    requestSendMessage(msg, true);
                }
                break;

            case R.id.upload_image:     //选择上传图片
                selectImageAndUploadImage();
                break;
            default:
                break;
        }
    }

    void selectImageAndUploadImage() {
        AlbumHelp.albumSelectSingle(this, new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                // Only the first selected file is uploaded.
                String picPath = result.get(0).getPath();
                uploadSingleFile(picPath);
            }
        }, new Action<String>() {
            // The string passed here is ignored.
            @Override
            public void onAction(@NonNull String data) {

            }
        });
    }

    void uploadSingleFile(String picPath) {

        Map<String, Map<String, File>> files = new HashMap<>();
        Map<String, File> imgList = new HashMap<>();
        // The map key is the text after the last '/', e.g. '/sdcard/DCIM/a.jpg' gives 'a.jpg'; a
        // path with no '/' is used whole, because lastIndexOf returns -1 and the substring starts
        // at 0.
        imgList.put(picPath.substring(picPath.lastIndexOf("/") + 1, picPath.length()), new File(picPath));
        // The field name is the InputName prefix plus index 1, matching FileTotal 1.
        files.put("uploadFile_1", imgList);

        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("FileTotal", 1);
        params.put("InputName", "uploadFile_");
        params.put("CategoryName", "im");

        OkHttpUtils
                .post()
                .url(ApiUrlUtil.uploadShopFile())
                .tag(3)
                .files2(files)
                .params(params)
                .build()
                .execute(new ResultCallback<UploadFileBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        displayProgressBar(R.string.uploading_img_tips);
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
                    public void onResponse(UploadFileBean response, int id) {
                        // Only a successful response with at least one data entry goes on; its
                        // first entry is sent as the image message's MsgImg.
                        if (response != null) {
                            if (response.isFlag()) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    requestSendMessage(response.getData().get(0), false);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void initDatas() {

        if (getIntent().hasExtra(KEY_PARA_TARGET_PASSPORT_NAME)) {
            tartgetPassportName = getIntent().getStringExtra(KEY_PARA_TARGET_PASSPORT_NAME);
        }
        hasNewMessage = getIntent().getBooleanExtra(KEY_PARA_HAS_NEW_MESSAGE, false);

        // Throws if the extra was missing or empty, before any request uses the name.
        Preconditions.checkStringNotEmpty(tartgetPassportName);

        setToolbarTitle(tartgetPassportName);

        // The first load shows the progress bar and toasts the server message; later loads come
        // from polling or refresh.
        requestMessage(false, true);
    }

    @Override
    protected void initEvents() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load more is disabled in initViews, so this runs only if that is switched back
                // on; it does the same page-1 poll.
                requestMessage(false, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down refresh asks for the next older page, worked out from how many records
                // are loaded.
                requestMessage(true, false);
            }
        });
    }

    @Override
    protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    /**
     * Sends one record to the partner: text goes in Content with MsgType 0, and an uploaded image
     * reference goes in MsgImg with an empty Content and MsgType 1.
     */
    void requestSendMessage(String message, boolean isText) {

        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("cmd", "sendChatRecord");
        //文本消息
        params.put("Content", isText ? message : "");
        //文本or图片
        params.put("MsgType", isText ? 0 : 1);
        //发送方ID
        params.put("PassportID", SharedH5Data.instance().getMallPid());
        //发送方
        params.put("PassportName", SharedH5Data.instance().getMallPName());
        //接收方
        params.put("AcceptPassportName", tartgetPassportName);
        if (!isText)
            params.put("MsgImg", message);

        OkHttpUtils
                .get()
                .url(ApiUrlUtil.ORDER_API_PATH)
                .params(params)
                .tag(setRequestTag(2))
                .build()
                .execute(new ResultCallback<BaseResponse>() {
                    // The progress bar shown here is hidden on error below, or on success by the
                    // follow-up requestMessage's onPostExecute, because this onPostExecute is
                    // empty.
                    @Override
                    public void onPreExecute(Request request, int id) {
                        displayProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                        hiddenProgressBar();
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        toast(response.getMessage());

                        // Refetches page 1 at once so the sent record shows without waiting for
                        // the next poll.
                        requestMessage(false, false);
                    }

                    @Override
                    public void onPostExecute(int id) {

                    }
                });
    }

    /**
     * Fetches one 20-row page for the partner. isLoadOld picks an older page from the current
     * record count instead of page 1; isShowProgress controls the progress bar and, together with
     * isLoadOld, the result toast.
     */
    void requestMessage(boolean isLoadOld, boolean isShowProgress) {

        // Cancels any pending poll so only one is ever queued; onPostExecute queues the next one.
        handler.removeCallbacks(pullRunnable);
        int datasSize = 0;
        if (messageAdapter != null && messageAdapter.getData() != null)
            datasSize = messageAdapter.getData().size();

        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("cmd", "chatRecord");
        // Example: with 45 records loaded, an old load asks for page 45/20+1 = 3; any other load
        // asks for page 1. Records that are already present are dropped by AutoID in the merge.
        pageNum = isLoadOld ? datasSize / 20 : 0;
        ++pageNum;
        params.put("PageNum", pageNum);
        params.put("RowsPerPage", 20);
        params.put("AcceptPassportName", tartgetPassportName);

        OkHttpUtils
                .get()
                .url(ApiUrlUtil.ORDER_API_PATH)
                .params(params)
                .tag(setRequestTag(1))
                .build()
                .execute(new ResultCallback<ChatRecordResponse>() {

                    @Override
                    public void onPreExecute(Request request, int id) {
                        if (isShowProgress)
                            displayProgressBar();
                    }

                    // Stops both refresh animations and queues the next poll 5 seconds out unless
                    // the activity is destroyed.
                    @Override
                    public void onPostExecute(int id) {
                        hiddenProgressBar();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (!isDestroyed()) {
                            handler.postDelayed(pullRunnable, 5000);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the ++pageNum made when this request was built.
                        --pageNum;
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(ChatRecordResponse response, int id) {
                        // Background polls stay silent; only the first load and pull-down refresh
                        // show the server message.
                        if (isShowProgress || isLoadOld)
                            toast(response.getMessage());
                        if (response.isFlag()) {

                            LinearLayoutManager layoutManager = (LinearLayoutManager) mMessageList.getLayoutManager();
                            int lastCompletelyVisibleItemPosition = -1;
                            if (layoutManager != null)
                                lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                            // Checked before the merge: true when the last record is fully
                            // visible, and also for an empty list, where -1 + 1 equals size 0; it
                            // decides whether to follow new records to the bottom.
                            boolean isBottomItemShow = messageAdapter.getData().size() == lastCompletelyVisibleItemPosition + 1;

                            if (response.getData() != null && response.getData().getList() != null) {

                                // Rebuilds the adapter list as the sorted union; the adapter's
                                // records are added first, so on an AutoID clash the record
                                // already loaded is kept, since TreeSet.add does not replace an
                                // equal element.
                                sortedSet.clear();
                                sortedSet.addAll(messageAdapter.getData());
                                sortedSet.addAll(response.getData().getList());
                                messageAdapter.getData().clear();
                                messageAdapter.getData().addAll(sortedSet);

                                // TreeSet equality compares size and then membership through the
                                // comparator, so only a change in the set of AutoIDs triggers a
                                // redraw.
                                if (!sortedSetOld.equals(sortedSet)) {
                                    messageAdapter.notifyDataSetChanged();

                                    sortedSetOld.clear();
                                    sortedSetOld.addAll(sortedSet);
                                }

                                Date date = new Date();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // A SendTime that fails to parse stops the loop; the records after
                                // it keep their earlier showTime flag.
                                try {

                                    // The first record always shows its time; each later one shows
                                    // it when at least 300 seconds passed since the record before
                                    // it, e.g. 10:00:00 then 10:04:59 is 299 s and stays hidden,
                                    // while 10:05:00 is 300 s and is shown.
                                    for (int i = 0; i < messageAdapter.getData().size(); i++) {

                                        ChatRecordResponse.DataBean.ListBean listBean = messageAdapter.getData().get(i);

                                        if (i == 0) {
                                            listBean.setShowTime(true);
                                            date = sdf.parse(listBean.getSendTime());
                                        } else {
                                            Date date1 = sdf.parse(listBean.getSendTime());
                                            listBean.setShowTime(getDateDiff(date, date1, TimeUnit.SECONDS) >= 5 * 60);
                                            date = date1;
                                        }
                                    }
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }

                                // Scrolls to the last record only for non-old loads, and only when
                                // the user was already at the bottom, so reading older history is
                                // not interrupted.
                                if (!isLoadOld && isBottomItemShow) {
                                    mMessageList.scrollToPosition(sortedSet.size() - 1);
                                }

                                if (hasNewMessage) {

                                    //进入页面后，刷新我的页面
                                    EventBus.getDefault().post(new BaseMsg("HomeMineFragment", 0));
                                    // Cleared so later polls do not post the event again.
                                    hasNewMessage = false;
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removes a pending poll so the Handler does not call requestMessage after the activity is
        // gone.
        handler.removeCallbacks(pullRunnable);
        super.onDestroy();
    }

    /**
     * 2个日期相差的时间
     *
     * @param date1    时间参数 1：
     * @param date2    时间参数 2：
     * @param timeUnit
     * @return 差距时间
     */
    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        // Signed difference date2 minus date1; TimeUnit.convert truncates, so 299999 ms gives 299
        // seconds.
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }
}
