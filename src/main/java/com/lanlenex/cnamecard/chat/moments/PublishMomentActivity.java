/*
 * Composes a new moment from text plus either photos or a video, uploads the media, then posts the
 * moment. The photo and video pickers feed their selection into MomentUploadImgAdapter, whose
 * media type (1 for photos, 2 for video) steers every later branch. Pressing publish sends the
 * files through uploadFile, whose success callback builds the media fields and calls
 * publishMoments; text-only moments skip the upload. A successful post returns RESULT_OK and
 * closes the screen.
 */
package com.lanlenex.cnamecard.chat.moments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.bean.UploadFileBean;
import com.lanlenex.cnamecard.chat.moments.adapter.MomentUploadImgAdapter;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.BitmapUtils;
import com.lanlenex.cnamecard.utils.ConfigUtil;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 发朋友圈界面
 */
public class PublishMomentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.publish_content_et)
    EditText publishContentEt;
    @BindView(R.id.upload_img_gv)
    NoScrollerGridView uploadImgGv;
    @BindView(R.id.publish_btn)
    Button publishBtn;
    @BindView(R.id.operate_menu_layout)
    LinearLayout operateMenuLayout;
    @BindView(R.id.select_photo_tv)
    TextView selectPhotoTv;
    @BindView(R.id.select_video_tv)
    TextView selectVideoTv;


    private MomentUploadImgAdapter momentUploadImgAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_publish_moments);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.moments_publish_title);

        momentUploadImgAdapter = new MomentUploadImgAdapter(this);
        uploadImgGv.setAdapter(momentUploadImgAdapter);
    }

    @Override
    protected void initListener() {
        uploadImgGv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the adapter item whose bucket name is "plus" opens a picker, and the adapter's
        // current media type decides which one; taps on other items do nothing here.
        if ("plus".equals(((AlbumFile) momentUploadImgAdapter.getItem(position)).getBucketName())) {
            if (momentUploadImgAdapter.getMediaType() == 1) {
                showImgSelectDialog();
            } else {
                showVideoSelectDialog();
            }
        }
    }

    @Override
    protected void initData() {

    }

    private void showImgSelectDialog() {
        // The picker limit is 9 minus one less than the adapter's count, so with a count of 4 at
        // most 6 more photos can be chosen.
        AlbumHelp.albumSelectMulti(this, new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                // Once something is chosen, the menu gives way to the grid; showItemLayout
                // reverses this.
                operateMenuLayout.setVisibility(View.GONE);
                uploadImgGv.setVisibility(View.VISIBLE);
                momentUploadImgAdapter.addPhoto(1, result);
            }
        }, new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
                // The second action receives a string from the picker and only logs it.
                Log.d("sdfb", result.toString());
            }
        }, 9-(momentUploadImgAdapter.getCount() - 1));
    }

    public void showItemLayout() {
        operateMenuLayout.setVisibility(View.VISIBLE);
        uploadImgGv.setVisibility(View.GONE);
    }

    private void showVideoSelectDialog() {
        AlbumHelp.albumSelectVideo(this, new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                operateMenuLayout.setVisibility(View.GONE);
                uploadImgGv.setVisibility(View.VISIBLE);
                momentUploadImgAdapter.addVideo(2, result);
            }
        }, new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
                Log.d("sdfb", result.toString());
            }
        });
    }

    private void publishMoments(String videoImg, String videoPath) {
        Map<String, Object> params = RequestParam.getBaseParam();
        // Content is the trimmed text; media fields are added only when videoImg is non-empty, so
        // a text-only post sends just Content with the base parameters.
        params.put("Content", publishContentEt.getText().toString().trim());
        if (!TextUtils.isEmpty(videoImg)) {
            // With media type 1 the comma-joined photo paths go in Photos; otherwise the video
            // path goes in Video and its thumbnail in Photos.
            if (momentUploadImgAdapter.getMediaType() == 1) {
                params.put("Photos", videoImg);
            } else {
                params.put("Video", videoPath);
                params.put("Photos", videoImg);
            }
        }

        OkHttpUtils.get().url(ApiUrlUtil.publishMoments()).params(params).tag(this).build()
                .execute(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        // Shown again after uploadFile showed it, and hidden in onPostExecute
                        // whatever the outcome, which ends the progress display for the whole
                        // upload-and-post chain.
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
                        // The server message is shown either way; only a true flag closes the
                        // screen.
                        toast(response.getMessage());
                        if (response.isFlag()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * 上传文件到服务器
     */
    private void uploadFile(ArrayList<AlbumFile> selectList, boolean isPhoto) {
        Map<String, Map<String, File>> files = new HashMap<>();
        // Each file becomes its own field, uploadFile_1, uploadFile_2 and so on, holding one entry
        // keyed by the file name.
        for (int i = 0; i < selectList.size(); i++) {
            String filePath = selectList.get(i).getPath();
            Map<String, File> fileMap = new HashMap<>();
            // The name is the text after the last "/": "/sdcard/DCIM/a.jpg" gives "a.jpg", and a
            // path with no "/" is used whole because lastIndexOf returns -1.
            fileMap.put(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()),
                    new File(filePath));
            files.put("uploadFile_" + (i + 1), fileMap);//字段格式为 uploadFile_+下标+1
        }

        Map<String, Object> params = RequestParam.getBaseParam();
        // FileTotal and InputName tell the server how many numbered fields share the uploadFile_
        // prefix.
        params.put("FileTotal", selectList.size());
        params.put("InputName", "uploadFile_");//上传文件的字段前缀
        params.put("CategoryName", "im");

        OkHttpUtils.post().url(ApiUrlUtil.uploadFile())
                .tag(requestTag())
                .files2(files)
                .params(params)
                .build()
                .execute(new ResultCallback<UploadFileBean>() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        // Not hidden on success, because publishMoments takes over the progress
                        // bar.
                        displayProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            toastError(e);
                            hiddenProgressBar();
                        }
                    }

                    @Override
                    public void onResponse(UploadFileBean response, int id) {
                        if (response.isFlag()) {
                            try {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    if (isPhoto) {
                                        // Returned paths are joined with commas and the trailing
                                        // comma is cut: ["a","b"] becomes "a,b," then "a,b".
                                        String photoStr = "";
                                        for (int i = 0; i < response.getData().size(); i++) {
                                            photoStr += response.getData().get(i) + ",";
                                        }
                                        photoStr = photoStr.substring(0, photoStr.lastIndexOf(","));
                                        publishMoments(photoStr, null);
                                    } else {
                                        // In the video case the list was sent as the video
                                        // followed by the thumbnail; index 0 goes out as Video and
                                        // index 1 as Photos.
                                        publishMoments(response.getData().get(1), response.getData().get(0));
                                    }
                                } else {
                                    // An empty or missing list ends the chain without posting.
                                    hiddenProgressBar();
                                }
                            } catch (Exception e) {
                                // Any exception while reading the response, such as a one-entry
                                // list in the video case, is reported as a data error.
                                e.printStackTrace();
                                toast(R.string.moments_json_error);
                                hiddenProgressBar();
                            }
                        } else {
                            hiddenProgressBar();
                            toast(response.getMessage());
                        }
                    }
                });
    }


    @OnClick({R.id.select_photo_tv, R.id.select_video_tv, R.id.publish_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_photo_tv:
                // The pressed button fixes the media type before the picker opens, so the grid and
                // publish logic follow it.
                momentUploadImgAdapter.setMediaType(1);
                showImgSelectDialog();
                break;
            case R.id.select_video_tv:
                momentUploadImgAdapter.setMediaType(2);
                showVideoSelectDialog();
                break;
            case R.id.publish_btn:
                ArrayList<AlbumFile> selectList = momentUploadImgAdapter.getSelectList();
                // With media selected the files are uploaded first; with no media but some text,
                // the text alone is posted; with neither, an error is shown.
                if (selectList.size() > 0) {
                    if (momentUploadImgAdapter.getMediaType() == 1) {
                        uploadFile(selectList, true);
                    } else {
                        // The target folder is created if missing, so the thumbnail can be written
                        // there.
                        File saveFile = new File(ConfigUtil.NAMECARDIMGPATH);
                        if (!saveFile.exists()) {
                            saveFile.mkdirs();
                        }
                        // 视频缩略图另存为 jpg 后随视频一起上传
                        String newThumbPath = BitmapUtils.renameFile(selectList.get(0).getThumbPath(),
                                saveFile.getAbsolutePath() + File.separator
                                        + System.currentTimeMillis() + ".jpg");
                        // If the thumbnail could not be saved, nothing is uploaded or posted.
                        if (!TextUtils.isEmpty(newThumbPath)) {
                            AlbumFile file = new AlbumFile();
                            file.setPath(newThumbPath);
                            // Appends the thumbnail after the video, so it is uploaded as the last
                            // numbered field.
                            selectList.add(file);
                            uploadFile(selectList, false);
                        }
                    }
                } else if (!TextUtils.isEmpty(publishContentEt.getText().toString().trim())) {
                    publishMoments(null, null);
                } else {
                    toast(R.string.moments_publish_empty_error);
                }
                break;
        }
    }
}
