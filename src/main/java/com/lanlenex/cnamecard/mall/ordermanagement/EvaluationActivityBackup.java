/*
 * Single-item review form that only wires up image picking. init attaches a
 * FeedbackUploadImgAdapter to the grid, and initListener routes grid taps to onItemClick. Tapping
 * the cell whose item reads "plus" opens a single-image album picker, and the chosen local path is
 * added straight to the adapter.
 */
package com.lanlenex.cnamecard.mall.ordermanagement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.MyRatingBar;
import com.lanlenex.cnamecard.view.NoScrollerGridView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

/**
 * <p>
 * 订单评价
 */
public class EvaluationActivityBackup extends BaseActivity implements AdapterView.OnItemClickListener {


  @BindView(R.id.upload_img_gv)
  NoScrollerGridView uploadImgGv;
  @BindView(R.id.goods_logo_iv)
  ImageView goodsLogoIv;
  @BindView(R.id.goods_ratingbar)
  MyRatingBar goodsRatingbar;
  @BindView(R.id.content_et)
  EditText contentEt;
  @BindView(R.id.anonymous_evaluation_cb)
  CheckBox anonymousEvaluationCb;
  @BindView(R.id.logistics_services_ratingbar)
  MyRatingBar logisticsServicesRatingbar;
  @BindView(R.id.service_attitude_ratingbar)
  MyRatingBar serviceAttitudeRatingbar;
  @BindView(R.id.submit_btn)
  Button submitBtn;

  /**
   * Supplies the grid cells; a cell whose item reads "plus" opens the picker.
   */
  private FeedbackUploadImgAdapter feedbackUploadImgAdapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The status bar is made transparent first, then switched to light mode.
    StatusBarUtil.setTransparent(this);
    StatusBarUtil.setLightMode(this);
    setContentView(R.layout.activity_evaluation);
  }

  @Override
  protected void init() {
    setToolbarTitle(R.string.go_appraise);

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
        // The picker is single-select, so only the first file of the result is used.
        String selectImgPath = result.get(0).getPath();
        // The local file path is added as it is, with no upload step.
        feedbackUploadImgAdapter.addPhoto(selectImgPath);
      }
    }, new Action<String>() {
      @Override
      public void onAction(@NonNull String result) {
        // The second action receives a String from the picker and only logs it.
        Log.d("sdfb", result.toString());
      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Only the cell whose item reads "plus" opens the picker; taps on image cells are ignored.
    if ("plus".equals(feedbackUploadImgAdapter.getItem(position).toString())) {
      showImgSelectDialog();
    }
  }


  @OnClick(R.id.submit_btn)
  public void onViewClicked() {

  }
}
