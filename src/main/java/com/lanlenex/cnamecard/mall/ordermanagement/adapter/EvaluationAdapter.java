/*
 * Binds one editable review card per purchased product: text, three star ratings, an anonymous
 * checkbox and a grid of up to three uploaded pictures. Every widget listener writes straight back
 * into the matching DataBean in getData(), so the bean list holds what the user entered and the
 * owning screen can read it from there. Picking a picture from the album uploads it at once
 * through uploadFile. The server path it returns is inserted into the bean's image list and the
 * whole list is redrawn. The literal "plus" in an image list marks the add-picture tile.
 */
package com.lanlenex.cnamecard.mall.ordermanagement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.bean.UploadFileBean;
import com.lanlenex.cnamecard.mall.ordermanagement.bean.EvaluationGoodsInfoBean;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.view.MyRatingBar;
import com.lanlenex.cnamecard.view.NoScrollerGridView;
import com.mf.protocol.ProtocolUtil;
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
 * 商品评价
 */

public class EvaluationAdapter extends BaseQuickAdapter<EvaluationGoodsInfoBean.DataBean, BaseViewHolder> {

    /**
     * The context must be a BaseActivity, because uploadFile casts it to show progress and error
     * messages.
     */
    public EvaluationAdapter(Context context) {
        super(R.layout.goods_evaluation_item);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final EvaluationGoodsInfoBean.DataBean item) {
        final ImageView goodsLogo = helper.getView(R.id.goods_logo_iv);
        View divider = helper.getView(R.id.divider_view);
        final EditText contentTitleEt = helper.getView(R.id.content_et);
        final CheckBox anonymousEvaluationCb = helper.getView(R.id.anonymous_evaluation_cb);
        final MyRatingBar goodsRatingBar = helper.getView(R.id.goods_ratingbar);
        final MyRatingBar logisticsRatingBar = helper.getView(R.id.logistics_services_ratingbar);
        final MyRatingBar serviceAttributeRatingBar = helper.getView(R.id.service_attitude_ratingbar);
        final NoScrollerGridView uploadImgGridView = helper.getView(R.id.upload_img_gv);

        // Widgets are first filled from the bean, so a rebind (for example after
        // notifyDataSetChanged) restores what the user already entered.
        contentTitleEt.setText(item.getContent());
        goodsRatingBar.setSelectedNumber(item.getStar());
        logisticsRatingBar.setSelectedNumber(item.getDeliveryStar());
        serviceAttributeRatingBar.setSelectedNumber(item.getServiceStar());
        anonymousEvaluationCb.setChecked(item.isAnonymous());
        List<String> imgList = item.getImgList();
        // A bean with no images gets a local list holding only the add tile. That list is not
        // stored on the bean until the first upload succeeds.
        if (null == imgList) {
            imgList = new ArrayList<>();
            imgList.add("plus");
        }
        final EvaluationUploadImgAdapter evaluationUploadImgAdapter = new EvaluationUploadImgAdapter(mContext, imgList);
        evaluationUploadImgAdapter.setOnSelectImgListener(new EvaluationUploadImgAdapter.OnSelectImgListener() {
            @Override
            public void OnDeleteImg(String imgPath) {
                List<String> imgList = item.getImgList();
                if (imgList != null) {
                    imgList.remove(imgPath);
                }
                if (imgList.size() < 3 && !imgList.contains("plus")) {
                    imgList.add("plus");
                }
                // The position is read when the callback runs rather than captured at bind time,
                // so the edit goes to the row this holder currently shows; notifyDataSetChanged
                // then rebuilds every grid from the updated lists.
                getData().get(helper.getAdapterPosition()).setImgList(imgList);
                notifyDataSetChanged();
            }
        });
        uploadImgGridView.setAdapter(evaluationUploadImgAdapter);
        uploadImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile opens the album; picture tiles are removed through their
                // delete icon instead.
                if ("plus".equals(evaluationUploadImgAdapter.getItem(position).toString())) {
                    AlbumHelp.albumSelectSingle(mContext, new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(@NonNull ArrayList<AlbumFile> result) {
                            List<String> imgList = new ArrayList<>();
                            // Only the first selected file is used, wrapped in a one-element list
                            // for uploadFile.
                            imgList.add(result.get(0).getPath());
                            uploadFile(imgList, helper.getAdapterPosition(), item);
                        }
                    }, new Action<String>() {
                        // The second callback passed to the album helper is left empty.
                        @Override
                        public void onAction(@NonNull String result) {

                        }
                    });
                }
            }
        });
        goodsRatingBar.setOnStarChangeListener(new MyRatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float mark, int checkedNumber) {
                // The star mark is truncated to an int, so a mark of 3.5 is stored as 3.
                int rate = (int) mark;
                getData().get(helper.getAdapterPosition()).setStar(rate);
            }
        });
        logisticsRatingBar.setOnStarChangeListener(new MyRatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float mark, int checkedNumber) {
                getData().get(helper.getAdapterPosition()).setDeliveryStar((int) mark);
            }
        });
        serviceAttributeRatingBar.setOnStarChangeListener(new MyRatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float mark, int checkedNumber) {
                getData().get(helper.getAdapterPosition()).setServiceStar((int) mark);
            }
        });
        contentTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change copies the full current text into the bean, so the bean stays in
                // step with the field.
                getData().get(helper.getAdapterPosition()).setContent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        anonymousEvaluationCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes that do not come from a pressed button, such as setChecked during
                // binding, are ignored, so rebinding cannot overwrite the bean's anonymous flag.
                if (!buttonView.isPressed()) {
                    return;
                }
                getData().get(helper.getAdapterPosition()).setAnonymous(isChecked);
            }
        });
        // The first card hides its divider; every later card shows it.
        if (helper.getAdapterPosition() == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // The product image uses goods_default_icon both as the placeholder and on load failure.
        Glide.with(mContext)
                .load(ProtocolUtil.getFullServerUrlForMall(item.getProductPic()))
                .error(R.mipmap.goods_default_icon)
                .placeholder(R.mipmap.goods_default_icon)
                .into(goodsLogo);
    }

    /**
     * 上传图片
     */
    private void uploadFile(final List<String> uploadList, final int pos, final EvaluationGoodsInfoBean.DataBean item) {
        // Builds one multipart field per file, named uploadFile_1, uploadFile_2 and so on, each
        // holding a single file-name-to-File entry.
        Map<String, Map<String, File>> fileMap = new HashMap<>();
        for (int i = 0; i < uploadList.size(); i++) {
            String path = uploadList.get(i);
            Map<String, File> map = new HashMap<>();
            // The file name is the text after the last slash, so /storage/pic/a.jpg is sent as
            // a.jpg. A path with no slash is used whole, because lastIndexOf returns -1 and the
            // substring starts at 0.
            map.put(path.substring(path.lastIndexOf("/") + 1, path.length()), new File(path));
            fileMap.put("uploadFile_" + (i + 1), map);
        }
        Map<String, Object> params = RequestParam.getBaseParam();
        // FileTotal and InputName match the count and the shared name prefix of the fields built
        // above.
        params.put("FileTotal", uploadList.size());
        params.put("InputName", "uploadFile_");
        params.put("CategoryName", "im");
        // onPreExecute shows the uploading progress bar and onPostExecute hides it, both through
        // the BaseActivity cast of mContext.
        OkHttpUtils
                .post()
                .url(ApiUrlUtil.uploadFile())
                .tag(3)
                .files2(fileMap)
                .params(params)
                .build()
                .execute(new ResultCallback<UploadFileBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        ((BaseActivity) mContext).displayProgressBar(R.string.uploading_img_tips);
                    }

                    @Override
                    public void onPostExecute(int id) {
                        ((BaseActivity) mContext).hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call is not reported to the user.
                        if (!call.isCanceled()) {
                            ((BaseActivity) mContext).toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(UploadFileBean response, int id) {
                        // When the flag is false, the server's message is toasted and the image
                        // list is left unchanged.
                        if (response.isFlag()) {
                            // Only the first returned path is used, matching the single file sent.
                            String imgPath = response.getData().get(0);
                            List<String> imgList = item.getImgList();
                            // With no stored list the result is [path, plus]. Otherwise the path
                            // goes in before the last entry, so [x, plus] becomes [x, y, plus].
                            if (null == imgList) {
                                imgList = new ArrayList<String>();
                                imgList.add(imgPath);
                                imgList.add("plus");
                            } else {
                                imgList.add(imgList.size() - 1, imgPath);
                            }
                            // pos was captured when the album was opened, so the update targets
                            // the row that started the upload.
                            getData().get(pos).setImgList(imgList);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
