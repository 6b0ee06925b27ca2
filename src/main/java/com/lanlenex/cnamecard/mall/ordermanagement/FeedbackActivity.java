/*
 * Collects feedback text plus optional images for a merchant and sends them to the server. Each
 * image is picked one at a time and uploaded as soon as it is chosen, and the adapter stores the
 * server path from the upload response. On submit, the text, the merchant id and every stored path
 * go out in one GET request. Only images whose upload has finished are in the adapter when submit
 * runs, so only those are sent.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.bean.UploadFileBean;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.NoScrollerGridView;
import com.mf.bean.BaseResponse;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * <p>
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements AdapterView.OnItemClickListener {


  @BindView(R.id.upload_img_gv)
  NoScrollerGridView uploadImgGv;
  @BindView(R.id.content_et)
  EditText contentEt;
  @BindView(R.id.submit_btn)
  Button submitBtn;

  private FeedbackUploadImgAdapter feedbackUploadImgAdapter;
  /**
   * Defaults to 0 when the intent has no "merchantID" extra, and is sent unchanged as MerchantID.
   */
  private int merchantID;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setTransparent(this);
    StatusBarUtil.setLightMode(this);
    setContentView(R.layout.activity_feedback);
  }

  @Override
  protected void init() {
    setToolbarTitle(R.string.feedback_title);

    merchantID = getIntent().getIntExtra("merchantID",0);

    feedbackUploadImgAdapter = new FeedbackUploadImgAdapter(this);
    uploadImgGv.setAdapter(feedbackUploadImgAdapter);
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initListener() {
    uploadImgGv.setOnItemClickListener(this);
  }

  /**
   * 显示选择图片弹出框
   */
  private void showImgSelectDialog() {
    AlbumHelp.albumSelectSingle(this, new Action<ArrayList<AlbumFile>>() {
      @Override
      public void onAction(@NonNull ArrayList<AlbumFile> result) {
        // The picker is single-select, so only the first result is used.
        String selectImgPath = result.get(0).getPath();
        List<String> imgList = new ArrayList<>();
        imgList.add(selectImgPath);
        // Each pick starts its own upload with a one-element list.
        uploadFile(imgList);
      }
    }, new Action<String>() {
      @Override
      public void onAction(@NonNull String result) {
        Log.d("sdfb", result.toString());
      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Only the cell whose item reads "plus" opens the picker.
    if ("plus".equals(feedbackUploadImgAdapter.getItem(position).toString())) {
      showImgSelectDialog();
    }
  }

  /**
   * 提交反馈
   */
  private void sendFeedback() {

    Map<String, Object> params = RequestParam.getBaseParamMall();
    // The text is trimmed before sending.
    params.put("DescribeStr",contentEt.getText().toString().trim());
    params.put("MerchantID",merchantID);

    List<String> imgList = feedbackUploadImgAdapter.getImgList();
    // Paths are numbered from 1, so two stored images become PictureUrl1 and PictureUrl2; with
    // none stored, no picture fields are added.
    if (imgList != null && imgList.size() > 0)
      for (int i = 0; i < imgList.size(); i++){
        params.put("PictureUrl" + (i + 1), imgList.get(i));
      }

    OkHttpUtils.get()
            .url(ApiUrlUtil.sendFeedback())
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
              }

              @Override
              public void onResponse(BaseResponse response, int id) {
                // The server message is shown on both outcomes, but only a true flag closes the
                // screen.
                toast(response.getMessage());
                if (response.isFlag()) {
                  //请求成功
                  finish();
                }
              }
            });
  }

  /**
   * 上传图片
   */
  private void uploadFile(List<String> imgList) {
    Map<String, Object> fileMap = new HashMap<>();
    for (int i = 0; i < imgList.size(); i++) {
      String imgPath = imgList.get(i);
      Map<String, File> map = new HashMap<>();
      // The map key is the text after the last '/', so "/sdcard/a/b.jpg" gives "b.jpg"; a path
      // with no slash gives lastIndexOf -1, which keeps the whole path.
      map.put(imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length()), new File(imgPath));
      // The parts are named uploadFile_1 to uploadFile_N, matching the InputName prefix and the
      // FileTotal count sent in params.
      fileMap.put("uploadFile_" + (i + 1), map);
    }

    // Uses getBaseParam here, not the mall variant used by sendFeedback.
    Map<String, Object> params = RequestParam.getBaseParam();
    params.put("FileTotal", imgList.size());
    params.put("InputName", "uploadFile_");
    params.put("CategoryName", "im");

    OkHttpUtils.post()
            .url(ApiUrlUtil.uploadFile())
            .tag(requestTag())
            .files2(fileMap)
            .params(params)
            .build()
            .execute(new ResultCallback<UploadFileBean>() {
              @Override
              public void onPreExecute(Request request, int id) {
                displayProgressBar(R.string.uploading_img_tips);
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
              }

              @Override
              public void onResponse(UploadFileBean response, int id) {
                if (response.isFlag()) {
                  // Only one file is sent per upload here, so the first returned path is the one
                  // added; it becomes a PictureUrl value at submit.
                  String imagePath = response.getData().get(0);
                  feedbackUploadImgAdapter.addPhoto(imagePath);
                } else {
                  toast(response.getMessage());
                }
              }
            });

  }

  @OnClick(R.id.submit_btn)
  public void onViewClicked() {

    // Empty text stops the submit with a tip, even when images were added.
    if (TextUtils.isEmpty(contentEt.getText().toString().toLowerCase())) {
      toast(R.string.content_empty_tips);
      return;
    }

    sendFeedback();
  }
}
