/*
 * Shows and edits a card autobiography made of a cover image, a title, optional cover music and an
 * ordered list of content items, each holding either text or an image url. The record comes in as
 * an Intent extra or, given only a card id, is fetched from the card service; initData then fills
 * the header and parses the record's JSON content into mHyperContentList, which backs the
 * RecyclerView adapter. On the owner's card, long-press menus, the bottom type menu, the camera,
 * the album, file uploads and the text-input screen add, replace or remove items, and the save
 * action turns the list back into JSON and posts it with the cover, title and music fields. On
 * another person's card the edit controls are hidden and the music starts by itself. A tag on the
 * toolbar icon tracks the play state, and a rotation animation follows it.
 */
package com.lanlenex.cnamecard.hypermedia;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.activities.MallWebActivity;
import com.lanlenex.cnamecard.activities.main.MusicLibActivity;
import com.lanlenex.cnamecard.activities.pictrues.ImageGroupsActivity;
import com.lanlenex.cnamecard.bean.HyperMediaContentBean;
import com.lanlenex.cnamecard.bean.UploadFileBean;
import com.lanlenex.cnamecard.dialog.CacheDialog;
import com.lanlenex.cnamecard.hypermedia.adapter.ContentAdapter;
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DialogItemListener;
import com.lanlenex.cnamecard.utils.MusicAuditionPlay;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.view.CommonRenameDialog;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.mf.bean.BaseResponse;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.mynamecard.Autobiography;
import com.mf.protocol.mynamecard.AutobiographyData;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The autobiography itself is only written back by editBusinessCardAutobiography; uploads done
 * before then only return image urls, which are kept in the item list or in mCoverImgUrl until the
 * save.
 */
public class HypermediaDetail extends BaseActivity {
    @BindView(R.id.audio_type_tv)
    TextView audioTypeTv;
    @BindView(R.id.menu_panel_ll)
    LinearLayout menuPanelLl;
    /**
     * One request code serves both adding and editing a text item; onActivityResult tells them
     * apart by the isEdit extra.
     */
    private static final int REQUEST_CODE_TEXT_MENU = 1;
    private Autobiography autobiography;
    /**
     * Header widgets are looked up in initHeadView instead of being bound, because they live in
     * the inflated list header and not in the activity layout.
     */
    LinearLayout editTitleBtn;
    ImageView coverImgIv;
    ImageView editTitleIv;
    TextView titleTv;
    TextView editCoverTv;
    @BindView(R.id.content_lv)
    RecyclerView contentLv;
    @BindView(R.id.diary_type_tv)
    TextView diaryTypeTv;
    @BindView(R.id.image_type_tv)
    TextView imageTypeTv;
    @BindView(R.id.video_type_tv)
    TextView videoTypeTv;
    @BindView(R.id.text_menu_tv)
    TextView textMenuTv;
    /**
     * True for the owner's card, which turns on editing and saving. It is read from the intent
     * with a default of true, and it is forced to false when the record is fetched by id.
     */
    private boolean isMyNameCard;
    private ContentAdapter contentAdapter;
    /**
     * The adapter shows this list and the save serializes it. New items are appended here and the
     * list is then set on the adapter again, while edits and deletes go through the adapter's
     * getData().
     */
    private List<HyperMediaContentBean> mHyperContentList = new ArrayList<>();
    private CustomBottomDialog displaypicDialog;
    /**
     * Index of the image item that was last long-pressed. An upload or a group pick started to
     * edit that image replaces the item at this index, so the list must not shift between the
     * press and the result.
     */
    private int mArticleImgPosition;
    /**
     * Server url of an uploaded cover. It is sent as CoverImage only when it is not empty, so an
     * untouched cover keeps its stored value.
     */
    private String mCoverImgUrl;
    /**
     * null means the music was not changed, and MusicUrl is then left out of the save. An empty
     * string means it was deleted, and it is sent empty. Any other value was set by onNewIntent.
     */
    private String mCoverMusicUrl = null;
    private CustomBottomDialog customBottomDialog;
    private ObjectAnimator animator;
    private MusicAuditionPlay musicAuditionPlay;
    private View mHeadView;
    private String nameCardId;
    /**
     * Set when the image-group screen is opened to replace one image. This way the picUrl list
     * that later reaches onNewIntent replaces the item at mArticleImgPosition instead of being
     * appended. It is cleared once used.
     */
    private boolean mGroupPickForEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hypermedia_detail_backup);
        setImmersionBar(R.color.white);
    }

    @Override
    protected void init() {
        // The player and the animator are created before any music can start. The header is
        // inflated before addHeaderView and before initListener uses its widgets.
        musicAuditionPlay = new MusicAuditionPlay();
        initAnimation();
        initHeadView();
        autobiography = getIntent().getParcelableExtra("autobiography");
        isMyNameCard = getIntent().getBooleanExtra("isMyNameCard", true);
        nameCardId = getIntent().getStringExtra("namecard");
        // The card mode from the intent decides between showing the save action and hiding every
        // edit control in the header and the bottom menu.
        if (isMyNameCard) {
            setRightTitle(R.string.save);
            showRightText();
        } else {
            menuPanelLl.setVisibility(View.GONE);
            editCoverTv.setVisibility(View.GONE);
            editTitleIv.setVisibility(View.GONE);
        }
        contentLv.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new ContentAdapter(this);
        contentAdapter.addHeaderView(mHeadView);
        contentLv.setAdapter(contentAdapter);
        // With no autobiography extra, a non-empty namecard id starts a fetch whose response fills
        // the screen later. With neither, the screen stays empty.
        if (autobiography == null) {
            if (!TextUtils.isEmpty(nameCardId)) {
                // 通过id查询详情
                fetchOtherNamecardDetail(nameCardId);
            }
        }
    }

    private void initHeadView() {
        // Inflated without a parent because the adapter attaches it as the list header.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.activity_hypermedia_detail_top, null);
        editTitleBtn = mHeadView.findViewById(R.id.edit_title_btn);
        titleTv = mHeadView.findViewById(R.id.title_tv);
        editCoverTv = mHeadView.findViewById(R.id.edit_cover_tv);
        coverImgIv = mHeadView.findViewById(R.id.cover_img_iv);
        editTitleIv = mHeadView.findViewById(R.id.edit_title_iv);
    }

    @Override
    protected void initListener() {
        // This method dereferences contentAdapter, editCoverTv and editTitleBtn, so it relies on
        // init having created them first.
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });
        contentAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the owner's card reacts. Returning false leaves the long press unconsumed.
                if (isMyNameCard) {
                    switch (view.getId()) {
                        // 编辑或删除图文
                        case R.id.img_panel_ll:
                            // The position is stored because an image edit finishes later, in the
                            // upload callback or in onNewIntent, and both read it back from this
                            // field.
                            mArticleImgPosition = position;
                            showDeleteAndEditDialog(position, 1);
                            break;
                        case R.id.text_panel_ll:
                            // A text edit carries its position through the InputTextActivity
                            // intent and back into onActivityResult instead of using a field.
                            showDeleteAndEditDialog(position, 0);
                            break;
                    }
                }
                return false;
            }
        });
        editCoverTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cover pick allows a single image and goes straight to the album, skipping the
                // camera and image-group choices.
                showPhotoAlbum(1, true, false);
            }
        });
        editTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMyNameCard) {
                    showTitleEditDialog();
                }
            }
        });
        setToolbarTitleImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyNameCard) {
                    // 编辑音乐
                    showEditMusicDialog();
                } else {
                    // 播放音乐
                    if (toolbarTitleImg.getTag() != null) {
                        // The tag holds the play state: 0 is idle after completion or error, 1
                        // means initData asked to play but the player is not prepared yet, 2 is
                        // playing and 3 is paused. Tags are stored as Integer and read back
                        // through toString, so the numbers compare as written. From 0, a tap
                        // replays the url and restarts the spin, and onPrepared then sets 2.
                        int playState = Integer.parseInt(toolbarTitleImg.getTag().toString());
                        if (playState == 0){
                            musicAuditionPlay.playUrl(HypermediaDetail.this, ProtocolUtil.getFullServerUrl(autobiography.getMusicUrl()));
                            animator.start();
                        } else if (playState == 1){
                            // Tapping while the player is still loading marks the state as paused;
                            // onPrepared then sees 3 and keeps the player paused.
                            toolbarTitleImg.setTag(3);
                            animator.pause();
                            musicAuditionPlay.pause();

                        } else if (playState == 3){
                            // 暂停 --> 播放
                            toolbarTitleImg.setTag(2);
                            animator.resume();
                            musicAuditionPlay.start();
                        } else if (playState == 2){
                            // 播放 --> 暂停
                            toolbarTitleImg.setTag(3);
                            animator.pause();
                            musicAuditionPlay.pause();
                        }
                    }
                }
            }
        });
        toolbarTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This label is shown when the owner's card has no music. It opens the music
                // library and passes the card id as a string under autoId.
                String cardId = autobiography.getCardID() + "";
                pushActivity(new Intent(HypermediaDetail.this, MusicLibActivity.class)
                    .putExtra("autoId", cardId));
            }
        });
        musicAuditionPlay.setMusicPlayerListener(new MusicAuditionPlay.MusicPlayerListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion returns the state to idle, so the next tap replays the url from the
                // start. The spin is paused rather than cancelled, so it keeps its angle.
                toolbarTitleImg.setTag(0);
                animator.pause();
            }

            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // An error resets the state the same way as completion, so a tap can retry the
                // url, and a toast is shown.
                toolbarTitleImg.setTag(0);
                toast(R.string.play_music_error_tips);
                animator.pause();
                return false;
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Paused by the user before the player was ready: stay paused, with the spin
                // started and paused so that the next tap resumes both.
                if (toolbarTitleImg.getTag() != null && "3".equals(toolbarTitleImg.getTag().toString())) {
                    animator.start();
                    animator.pause();
                    return;
                }
                // Once prepared, the state becomes playing and the spin starts again from 0
                // degrees, since the animator runs from fixed values.
                toolbarTitleImg.setTag(2);
                animator.start();
            }
        });
    }

    @Override
    protected void initData() {
        // This runs with the record already set, either from the intent or from
        // fetchOtherNamecardDetail, which calls it again. With no record it does nothing.
        if (autobiography != null) {
            Glide.with(HypermediaDetail.this).load(ProtocolUtil.getFullServerUrl(autobiography
                .getCoverImage())).dontAnimate().into(coverImgIv);
            titleTv.setText(autobiography.getTitle());
            if (isMyNameCard) {
                // On the owner's card, the toolbar shows the text label for picking music when
                // none is set, and the music icon when music is set.
                if (TextUtils.isEmpty(autobiography.getMusicUrl())) {
                    toolbarTitleTv.setVisibility(View.VISIBLE);
                } else {
                    toolbarTitleImg.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(autobiography.getMusicUrl())) {
                    // 停止播放主页的音乐
                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                    toolbarTitleImg.setVisibility(View.VISIBLE);
                    // Tag 1 marks playback as requested but not yet prepared, so a tap before
                    // onPrepared pauses it.
                    toolbarTitleImg.setTag(1);
                    // 不点击播放，直接播放音乐
                    musicAuditionPlay.playUrl(HypermediaDetail.this, ProtocolUtil.getFullServerUrl(autobiography.getMusicUrl
                        ()));
                }
            }
            String contentJson = autobiography.getContent();
            // If parsing throws, the list keeps its previous value. If Gson returns null for null
            // or empty content, the check below puts an empty list in place, so the adapter and
            // later appends always get a non-null list.
            try {
                Gson gson = new Gson();
                mHyperContentList = gson.fromJson(contentJson, new
                    TypeToken<List<HyperMediaContentBean>>() {
                    }.getType());
            } catch (Exception e) {
            }
            if (mHyperContentList == null) {
                mHyperContentList = new ArrayList<>();
            }
            contentAdapter.setNewData(mHyperContentList);
        }
    }


    private void initAnimation() {
        // toolbar Image旋转动画
        animator = ObjectAnimator.ofFloat(toolbarTitleImg, "rotation", 0f, 360.0f);
        animator.setDuration(10000); //设置动画时间，值越大，转的越慢
        animator.setInterpolator(new LinearInterpolator());//线性插值器，匀速旋转
        animator.setRepeatCount(ObjectAnimator.INFINITE);// -1表示无限循环
        animator.setRepeatMode(animator.RESTART);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A musicUrl extra replaces the cover music; picUrl entries are appended as image-only
            // items, or the one picked to edit an image replaces that image.
            String musicUrl = intent.getStringExtra("musicUrl");
            ArrayList<String> picUrlList = intent.getStringArrayListExtra("picUrl");
            // Picked music shows the icon and hides the label, as initData does for a card with
            // music. It is stored only in mCoverMusicUrl until the save.
            if (!TextUtils.isEmpty(musicUrl)) {
                toolbarTitleImg.setVisibility(View.VISIBLE);
                toolbarTitleTv.setVisibility(View.GONE);
                setToolbarTitleImg(R.mipmap.music);
                mCoverMusicUrl = musicUrl;
            }
            // The edit flag is checked first and cleared, so only one pick replaces an image and
            // later picks append. Only the first url is used when replacing.
            if (picUrlList != null && picUrlList.size() > 0 && mGroupPickForEdit) {
                mGroupPickForEdit = false;
                HyperMediaContentBean bean =
                    contentAdapter.getData().get(mArticleImgPosition);
                bean.setImgUrl(picUrlList.get(0));
                bean.setContent("");
                contentAdapter.getData().set(mArticleImgPosition, bean);
                contentAdapter.notifyDataSetChanged();
            } else if (picUrlList != null && picUrlList.size() > 0) {
                // Each appended url becomes an image item with empty content; unlike uploaded
                // images, these items get no local path.
                for (int i = 0; i < picUrlList.size(); i++) {
                    HyperMediaContentBean bean = new HyperMediaContentBean();
                    bean.setContent("");
                    bean.setImgUrl(picUrlList.get(i));
                    mHyperContentList.add(bean);
                }
                contentAdapter.setNewData(mHyperContentList);
            }
        }
    }

    /**
     * 获取其他的名片自传详情
     */
    private void fetchOtherNamecardDetail(String strNameId) {
        // cmd cardDetail with type 1 and the card id make up the query. The call carries
        // requestTag(), and callbacks for cancelled calls show no error toast.
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("cmd", "cardDetail");
        params.put("CardID", strNameId);
        params.put("type", 1);
        OkHttpUtils.get()
            .url(com.mf.BuildConfig.API_CARDSERVICE_URL + "/api/v2/businessCardApi")
            .params(params)
            .tag(requestTag())
            .build()
            .execute(new ResultCallback<String>() {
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
                public void onResponse(String response, int id) {
                    // The body is parsed once as a plain ResponseBase to read the flag, and parsed
                    // again only on success, this time with AutobiographyData as the data type.
                    Gson gson = new Gson();
                    ResponseBase responseBase = gson.fromJson(response, new
                        TypeToken<ResponseBase>() {
                        }.getType());
                    if (responseBase.getFlag()) {
                        responseBase = gson.fromJson(response, new TypeToken<ResponseBase<AutobiographyData>>() {
                        }.getType());
                        toast(responseBase.getMessage());
                        if (responseBase.getFlag()) {
                            HypermediaDetail.this.setResult(RESULT_OK);
                            // The record is taken only when the card's autobiography is open,
                            // which is the value 1. The screen then switches to non-owner mode,
                            // and initData renders the record and starts the music.
                            if (((AutobiographyData) responseBase.data).getOpenAutobiography() == 1) {
                                autobiography = ((AutobiographyData) responseBase.data).getAutobiography();
                                isMyNameCard = false;
                                initData();
                            }
                        }
                    } else {
                        toast(responseBase.getMessage());
                    }
                }
            });
    }

    /**
     * 保存名片自传数据
     */
    private void editBusinessCardAutobiography() {
        // An empty or null list is saved as an empty string rather than as an empty JSON array.
        String content = "";
        if (mHyperContentList != null && mHyperContentList.size() > 0) {
            Gson gson = new Gson();
            content = gson.toJson(mHyperContentList, new TypeToken<List<HyperMediaContentBean>>() {
            }.getType());
        }
        Map<String, Object> params = RequestParam.getBaseParam();
        if (!TextUtils.isEmpty(mCoverImgUrl)) {
            params.put("CoverImage", mCoverImgUrl);
        }
        if (mCoverMusicUrl != null) {
            params.put("MusicUrl", mCoverMusicUrl);
        }
        // CardID is read from the loaded record, so saving requires one.
        params.put("CardID", autobiography.getCardID());
        params.put("Content", content);
        // An empty title is left out of the request, so the stored title stays as it is.
        if (!TextUtils.isEmpty(titleTv.getText().toString())) {
            params.put("Title", titleTv.getText().toString());
        }
        OkHttpUtils.post()
            .url(ApiUrlUtil.editBusinessCardAutobiography())
            .params(params)
            .tag(setRequestTag(2))
            .build()
            .execute(new ResultCallback<BaseResponse>() {
                @Override
                public void onPreExecute(Request request, int id) {
                    displayProgressBar(R.string.saving_tips);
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
                    // The server message is shown either way; only success closes the screen with
                    // RESULT_OK.
                    toast(response.getMessage());
                    if (response.isFlag()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
    }

    @OnClick({R.id.audio_type_tv, R.id.diary_type_tv, R.id.image_type_tv, R.id.video_type_tv,
        R.id.text_menu_tv})
    public void onViewClicked(View view) {
        // This bottom type menu is only reachable on the owner's card, because init hides it
        // otherwise.
        switch (view.getId()) {
            // 音乐
            case R.id.audio_type_tv:
                String cardId = autobiography.getCardID() + "";
                pushActivity(new Intent(HypermediaDetail.this, MusicLibActivity.class)
                    .putExtra("autoId", cardId));
                break;
            // 日记
            case R.id.diary_type_tv:
                Intent intent = new Intent(this, MallWebActivity.class)
                    .putExtra("moduleType", 2)
                    .putExtra("pageType", 9);
                // The web page gets the namecard extra as a query string in the form cardID=<id>.
                intent.putExtra("queryData", "cardID=" + nameCardId);
                startActivity(intent);
                break;
            // 图库
            case R.id.image_type_tv:
                // Adding images allows up to nine at once, and the new images are appended.
                showSelectImgDialog(9, false);
                break;
            // 添加文字
            case R.id.text_menu_tv:
                pushActivityForResult(InputTextActivity.class, REQUEST_CODE_TEXT_MENU);
                break;
            // 视频
            case R.id.video_type_tv:
                toast(R.string.function_no_open);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful text results are handled, so a cancelled input changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TEXT_MENU) {
                HyperMediaContentBean bean;
                String content = data.getStringExtra("text");
                boolean isEdit = data.getBooleanExtra("isEdit", false);
                // A position of -1 means the extra is missing, and an edit without one is dropped.
                // An edit clears imgUrl so the item shows as text.
                int position = data.getIntExtra("position", -1);
                if (isEdit) {
                    if (position != -1) {
                        bean = contentAdapter.getData().get(position);
                        bean.setImgUrl("");
                        bean.setContent(content);
                        contentAdapter.getData().set(position, bean);
                        contentAdapter.notifyDataSetChanged();
                    }
                } else {
                    bean = new HyperMediaContentBean();
                    bean.setContent(content);
                    bean.setImgUrl("");
                    if (mHyperContentList == null) {
                        mHyperContentList = new ArrayList<>();
                    }
                    mHyperContentList.add(bean);
                    contentAdapter.setNewData(mHyperContentList);
                }
            }
        }
    }


    /**
     * Menu entries by index: 0 is the camera, 1 is the album limited to selectCount, and 2 is the
     * image-group screen. That screen is started with startActivity, so its pick can only return
     * through onNewIntent, which reads mGroupPickForEdit. isEditImg is passed along every path so
     * that the result replaces the item at mArticleImgPosition instead of being appended.
     */
    private void showSelectImgDialog(final int selectCount, final boolean isEditImg) {
        String[] tabStrArr = getResources().getStringArray(R.array.album_array);
        List<String> list = Arrays.asList(tabStrArr);
        displaypicDialog = new CustomBottomDialog(this, "", list,
            new DialogItemListener() {
                @Override
                public void itemClick(View view, int position) {
                    switch (position) {
                        case 0:
                            showCamera(false, isEditImg);
                            break;
                        case 1:
                            showPhotoAlbum(selectCount, false, isEditImg);
                            break;
                        // 多选图库
                        case 2:
                            String cardId = autobiography.getCardID() + "";
                            Intent intent = new Intent(HypermediaDetail.this, ImageGroupsActivity.class);
                            intent.putExtra("autoId", cardId);
                            intent.putExtra("single_choice", isEditImg);
                            mGroupPickForEdit = isEditImg;
                            startActivity(intent);
                            break;
                    }
                    // The dialog is dismissed after any choice, including indexes that have no
                    // case.
                    displaypicDialog.dismiss();
                }
            });
        displaypicDialog.hideTitle();
        displaypicDialog.show(getSupportFragmentManager());
    }

    private void showDeleteAndEditDialog(final int position, final int mediaType) {
        // mediaType 0 is text and 1 is an image. Menu index 0 asks to confirm a delete and index 1
        // edits. A text edit sends the content and position to InputTextActivity, and the result
        // comes back in onActivityResult. An image edit reopens the picker for a single
        // replacement.
        String[] tabStrArr = getResources().getStringArray(R.array.hypermedia_array);
        List<String> list = Arrays.asList(tabStrArr);
        customBottomDialog = new CustomBottomDialog(this, "", list,
            new DialogItemListener() {
                @Override
                public void itemClick(View view, int menuPosition) {
                    switch (menuPosition) {
                        // 编辑
                        case 1:
                            if (mediaType == 0) {
                                // 文字编辑
                                Intent intent = new Intent(HypermediaDetail.this,
                                    InputTextActivity.class)
                                    .putExtra("content", contentAdapter.getData().get
                                        (position).getContent())
                                    .putExtra("isEdit", true)
                                    .putExtra("position", position);
                                pushActivityForResult(intent, REQUEST_CODE_TEXT_MENU);
                            } else {
                                showSelectImgDialog(1, true);
                            }
                            break;
                        // 删除
                        case 0:
                            deleteDialog(position, false);
                            break;
                    }
                    customBottomDialog.dismiss();
                }
            });
        customBottomDialog.hideTitle();
        customBottomDialog.show(getSupportFragmentManager());
    }

    /**
     * 编辑音乐
     */
    private void showEditMusicDialog() {
        // Index 0 asks to remove the cover music, with the position argument unused. Index 1 opens
        // the music library to pick other music.
        String[] tabStrArr = getResources().getStringArray(R.array.music_array);
        List<String> list = Arrays.asList(tabStrArr);
        customBottomDialog = new CustomBottomDialog(this, "", list,
            new DialogItemListener() {
                @Override
                public void itemClick(View view, int position) {
                    switch (position) {
                        case 0:
                            deleteDialog(0, true);
                            break;
                        case 1:
                            String cardId = autobiography.getCardID() + "";
                            pushActivity(new Intent(HypermediaDetail.this,
                                MusicLibActivity.class)
                                .putExtra("autoId", cardId));
                            break;
                    }
                    customBottomDialog.dismiss();

                }
            });
        customBottomDialog.hideTitle();
        customBottomDialog.show(getSupportFragmentManager());
    }

    private void deleteDialog(final int position, final boolean isCoverMusic) {
        // Removing the cover music only changes the toolbar and sets mCoverMusicUrl to an empty
        // string, so the removal reaches the server on save. Removing an item drops it from the
        // adapter data at once and moves every later index down by one.
        final CacheDialog dialog = new CacheDialog(this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View v, Dialog dialog) {

            }

            @Override
            public void onSubmitClick(View v, Dialog dialog) {
                if (isCoverMusic) {
                    toolbarTitleImg.setVisibility(View.GONE);
                    toolbarTitleTv.setVisibility(View.VISIBLE);
                    mCoverMusicUrl = "";
                } else {
                    contentAdapter.getData().remove(position);
                    contentAdapter.notifyDataSetChanged();
                }
            }
        });
        dialog.show();
        dialog.setDialogDescri(R.string.hypermedia_delete_item_tips);
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
    }

    private void showSaveDialog() {
        final CacheDialog dialog = new CacheDialog(this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View v, Dialog dialog) {

            }

            @Override
            public void onSubmitClick(View v, Dialog dialog) {
                // The dialog is dismissed before posting, so the save progress bar is not covered.
                // Cancel does nothing here.
                dialog.dismiss();
                editBusinessCardAutobiography();
            }
        });
        dialog.show();
        dialog.setDialogDescri(R.string.hypermedia_save_tips);
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
    }


    /**
     * 相册选择多图
     *
     * @param selectCount 最多选择的张数
     */
    private void showPhotoAlbum(int selectCount, boolean isCover, boolean isEditImg) {
        // The chosen files are uploaded at once in a single request, in album order. The second
        // callback only logs its string.
        AlbumHelp.albumSelect(this, selectCount, new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                List<String> pathList = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    pathList.add(result.get(i).getPath());
                }
                // 上传所选图片
                uploadFile(pathList, isCover, isEditImg);
            }
        }, new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
                Log.d("sdfb", result.toString());
            }
        });
    }

    public void showCamera(final boolean isCover, final boolean isEditImg) {
        // The one captured photo is uploaded as a single-item list, and a cancel does nothing.
        Album.camera(this)
            .image()
            .onResult(new Action<String>() {
                @Override
                public void onAction(@NonNull String result) {
                    List<String> path = new ArrayList<>();
                    path.add(result);
                    uploadFile(path, isCover, isEditImg);
                }
            })
            .onCancel(new Action<String>() {
                @Override
                public void onAction(@NonNull String result) {

                }
            })
            .start();
    }

    private void showTitleEditDialog() {
        // A new title only changes the screen until the save. An empty name keeps the dialog open
        // and shows a toast.
        final CommonRenameDialog dialog = new CommonRenameDialog(this);
        dialog.setButtonClickListener(new CommonRenameDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View v, Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onSubmitClick(View v, Dialog dialog, String renameStr) {
                if (TextUtils.isEmpty(renameStr)) {
                    toast(R.string.hypermedia_title_empty_tips);
                } else {
                    titleTv.setText(renameStr);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        dialog.requestFocus();
        dialog.setDialogTitle(getString(R.string.edit_title));
        dialog.editTip(getString(R.string.hypermedia_title_hint));
        showKeyBoard();
    }


    private void uploadFile(final List<String> path, final boolean isCover, final boolean
        isEditImg) {
        Map<String, Map<String, File>> fileParams = new HashMap<>();
        // Each file gets its own part, named uploadFile_1, uploadFile_2 and so on, keyed by the
        // text after the last slash. For example, "/sdcard/DCIM/a.jpg" becomes uploadFile_1 mapped
        // to a.jpg. FileTotal and InputName tell the server the count and the prefix.
        for (int i = 0; i < path.size(); i++) {
            Map<String, File> file = new HashMap<>();
            file.put(path.get(i).substring(path.get(i).lastIndexOf("/") + 1, path.get(i).length()), new File(path.get(i)));
            fileParams.put("uploadFile_" + (i + 1), file);
        }
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("FileTotal", path.size());
        params.put("InputName", "uploadFile_");
        params.put("CategoryName", "im");
        OkHttpUtils.post()
            .url(ApiUrlUtil.uploadFile())
            .files2(fileParams)
            .params(params)
            .tag(3)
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
                    // A cover upload shows the local file right away and keeps the first returned
                    // url for the save. An image edit replaces the item at mArticleImgPosition.
                    // Otherwise, returned url i is paired with local path i, so the pairing
                    // depends on the server returning urls in upload order.
                    if (response.isFlag()) {
                        if (isCover) {
                            String imgUrl = response.getData().get(0);
                            Glide.with(HypermediaDetail.this).load(new File(path.get(0))).dontAnimate().into
                                (coverImgIv);
                            mCoverImgUrl = imgUrl;
                        } else if (isEditImg) {
                            String imgUrl = response.getData().get(0);
                            HyperMediaContentBean bean =
                                contentAdapter.getData().get(mArticleImgPosition);
                            bean.setImgUrl(imgUrl);
                            bean.setContent("");
                            contentAdapter.getData().set(mArticleImgPosition, bean);
                            contentAdapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < response.getData().size(); i++) {
                                HyperMediaContentBean bean = new HyperMediaContentBean();
                                bean.setContent("");
                                bean.setImgUrl(response.getData().get(i));
                                bean.setLocalUrl(path.get(i));
                                mHyperContentList.add(bean);
                            }
                            contentAdapter.setNewData(mHyperContentList);
                        }
                    } else {
                        // On failure only the server message is shown, and no item or cover
                        // changes.
                        toast(response.getMessage());
                    }
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen comes back and the player is not playing, the spin is paused so the icon
        // never turns without music.
        if (musicAuditionPlay != null) {
            // 音乐未在播放时停止图标旋转
            if (!musicAuditionPlay.isPlaying()) {
                animator.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The spin is cancelled and the player gets its own onDestroy, so the music is told to
        // stop along with the screen.
        if (animator != null) {
            animator.cancel();
        }
        if (musicAuditionPlay != null) {
            musicAuditionPlay.onDestroy();
        }
    }


}
