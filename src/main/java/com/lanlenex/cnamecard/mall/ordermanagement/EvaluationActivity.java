/*
 * Lists the goods of one order that still need a review and submits a review for each of them.
 * init reads the order id from the intent, builds the two empty-state views and attaches the list
 * adapter. initData then loads the items with a GET request whose result fills the adapter. On
 * submit, every item must have text; a worker thread then posts the items one at a time and
 * reports back through mHandler, which closes the screen with RESULT_OK once all posts succeed.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.adapter.EvaluationAdapter;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.EvaluationGoodsInfoBean;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.bean.BaseResponse;
import com.mf.utils.PreferenceUtils;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * 订单评价列表
 */
public class EvaluationActivity extends BaseActivity {


  @BindView(R.id.evaluation_lv)
  RecyclerView evaluationLv;
  @BindView(R.id.submit_btn)
  Button submitBtn;

  /**
   * Holds the item beans shown in the list; the submit path reads each item's content, stars,
   * anonymity flag and images back from these same beans.
   */
  private EvaluationAdapter evaluationAdapter;

  /**
   * Set as the adapter's empty view when the list request fails; its reload button runs initData
   * again.
   */
  private View notNetworkView;
  private View notDataView;

  /**
   * Stays -1 when the intent has no "order_id" extra, and in that case initData sends no request.
   */
  private int orderID;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setLightMode(this);
    setContentView(R.layout.activity_evaluation);
  }

  @Override
  protected void init() {
    setToolbarTitle(R.string.go_appraise);

    orderID = getIntent().getIntExtra("order_id",-1);

    // Inflated against the RecyclerView's parent with attachToRoot false, so layout params resolve
    // without adding the view to that parent; the adapter places it when it is set as the empty
    // view.
    notDataView = getLayoutInflater().inflate(R.layout.no_data_layout, (ViewGroup) evaluationLv.getParent(), false);
    notNetworkView = getLayoutInflater().inflate(R.layout.no_network_layout, (ViewGroup) evaluationLv.getParent(), false);
    notNetworkView.findViewById(R.id.reload_data_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        initData();
      }
    });

    evaluationAdapter = new EvaluationAdapter(this);
    evaluationLv.setLayoutManager(new LinearLayoutManager(this));
    evaluationLv.setAdapter(evaluationAdapter);
  }

  @Override
  protected void initData() {
    if (orderID != -1){
      getNeedCommentList();
    }
  }

  @Override
  protected void initListener() {
  }

  private void getNeedCommentList(){
    Map<String, Object> params = RequestParam.getBaseParamMall();
    params.put("OrderID",orderID);
    OkHttpUtils.get()
            .url(ApiUrlUtil.getNeedCommentList())
            .params(params)
            .tag(requestTag())
            .build()
            .execute(new ResultCallback<EvaluationGoodsInfoBean>() {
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
                  evaluationAdapter.setEmptyView(notNetworkView);
                }
              }

              @Override
              public void onResponse(EvaluationGoodsInfoBean response, int id) {
                // When the flag is false, the adapter keeps its current data and only the server
                // message is shown.
                if (response.isFlag()){
                  // dataSize stays 0 when data is null, so a null list and an empty list both end
                  // on the no-data view; setNewData still receives the raw value, null included.
                  int dataSize = 0;
                  if (response.getData() != null){
                    dataSize = response.getData().size();
                  }
                  evaluationAdapter.setNewData(response.getData());
                  if (dataSize < 1) {
                    evaluationAdapter.setEmptyView(notDataView);
                  }
                }else {
                  toast(response.getMessage());
                }
              }
            });
  }

  //提交商品评论信息
  Handler mHandler = new Handler() {

    // Runs on the main thread, because the Handler was built there with its no-argument
    // constructor. what 0 means a failed save: the progress bar is hidden, the message is shown
    // and the screen stays open. what 1 means every item was saved: the last server message is
    // shown, RESULT_OK is set and the activity finishes.
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0: {
          hiddenProgressBar();
          toast(msg.obj.toString());
          break;
        }
        case 1: {
          hiddenProgressBar();
          toast(msg.obj.toString());
          setResult(Activity.RESULT_OK);
          finish();
          break;
        }
      }
    }
  };

  private void saveProductComment(){
    // Checked on the UI thread before any request is made, so one item with empty content stops
    // the whole submit with a tip and nothing is sent.
    for (int i = 0; i < evaluationAdapter.getData().size(); i++) {
      EvaluationGoodsInfoBean.DataBean itemData = evaluationAdapter.getData().get(i);
      if (TextUtils.isEmpty(itemData.getContent())){
        toast(R.string.evaluation_empty_tips);
        return;
      }
    }

    // The progress bar stays up until mHandler hides it on either outcome.
    displayProgressBar(false);
    // The posts use the synchronous execute(), which blocks its thread, so they run here instead
    // of on the main thread.
    new Thread(new Runnable() {
      @Override
      public void run() {

        boolean isUploadComplated = true;
        // Ends up holding the message of the last successful save; with three items, the third
        // item's message is the one shown on success.
        String tips = "";
        for (int i = 0; i < evaluationAdapter.getData().size(); i++) {
          EvaluationGoodsInfoBean.DataBean itemData = evaluationAdapter.getData().get(i);

          Map<String, Object> params = RequestParam.getBaseParamMall();
          params.put("OrderProductID", itemData.getOrderProductID());
          params.put("OrderID", itemData.getOrderID());
          params.put("ProductID", itemData.getProductID());
          params.put("MerchantPassportID", itemData.getMerchantPassportID());
          params.put("CommentContent", itemData.getContent());
          // Anonymity is sent as 1 or 0.
          params.put("IsAnonymity", itemData.isAnonymous() ? 1 : 0);
          params.put("pname", PreferenceUtils.getPrefString(EvaluationActivity.this, ConfigUtil.PASSPORTNAME_MALL, ""));
          params.put("Star", itemData.getStar());
          params.put("DeliveryStar", itemData.getDeliveryStar());
          params.put("ServiceStar", itemData.getServiceStar());
          List<String> imgList = itemData.getImgList();
          // Images are numbered from 1, so two images become CommentImg1 and CommentImg2; a null
          // list adds no image fields.
          if (imgList != null)
            for (int j = 0; j < imgList.size(); j++){
              params.put("CommentImg" + (j + 1), imgList.get(j));
            }

          try {
            Response response = OkHttpUtils.post()
                    .url(ApiUrlUtil.saveProductComment())
                    .params(params)
                    .tag(requestTag())
                    .build()
                    .execute();
            String result = response.body().string();
            Gson gson = new Gson();
            BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
            if (baseResponse.isFlag()){
              tips = baseResponse.getMessage();
              Log.d("EvaluationActivity","result:" + result);
            }else {
              isUploadComplated = false;
              Message message = new Message();
              message.what = 0;
              message.obj = baseResponse.getMessage();
              mHandler.sendMessage(message);
              return;
            }
          } catch (Exception e) {
            e.printStackTrace();
            // Any exception while posting, reading the body or parsing it is reported as a what 0
            // message carrying the exception text, and posting stops.
            mHandler.obtainMessage(0, e.toString()).sendToTarget();
            return;
          }
        }
        if (isUploadComplated){
          // Reached only after every item was posted and got a true flag.
          Message message = new Message();
          message.what = 1;
          message.obj = tips;
          mHandler.sendMessage(message);
        }
      }
    }).start();
  }

  /**
   * The binding class routes submit-button clicks here.
   */
  @OnClick(R.id.submit_btn)
  public void onViewClicked() {

    saveProductComment();
  }
}
