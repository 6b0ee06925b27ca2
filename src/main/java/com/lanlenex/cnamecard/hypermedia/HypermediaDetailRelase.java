/*
 * Shows and edits a card's rich-text autobiography page: a cover image, a title, optional
 * background music and a body held in a RichEditor. Data comes from an Autobiography passed in the
 * launching Intent, or from a cardDetail request whose result feeds initData when no Autobiography
 * was passed but a card id was. The isMyNameCard flag picks between an editable owner view with a
 * Save action and a read-only visitor view that plays the attached music while spinning the
 * toolbar icon. Picked music, pictures, typed text and uploads flow back through onNewIntent,
 * onActivityResult and upload callbacks into mHyperContentList and the editor. Saving posts the
 * editor HTML with the cover, music and title fields.
 */
package com.lanlenex.cnamecard.hypermedia;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.lanlenex.cnamecard.utils.AlbumHelp;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.DialogItemListener;
import com.lanlenex.cnamecard.utils.MusicAuditionPlay;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.CommonRenameDialog;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.mf.bean.BaseResponse;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.mynamecard.Autobiography;
import com.mf.protocol.mynamecard.AutobiographyData;
import com.mf.utils.DensityUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;
import okhttp3.Request;

public class HypermediaDetailRelase extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.edit_title_btn)
    LinearLayout editTitleBtn;
    @BindView(R.id.cover_img_iv)
    ImageView coverImgIv;
    @BindView(R.id.edit_cover_tv)
    TextView editCoverTv;
    @BindView(R.id.video_type_tv)
    TextView videoTypeTv;
    @BindView(R.id.audio_type_tv)
    TextView audioTypeTv;
    @BindView(R.id.diary_type_tv)
    TextView diaryTypeTv;
    @BindView(R.id.image_type_tv)
    TextView imageTypeTv;
    @BindView(R.id.editor_view)
    RichEditor editorView;
    @BindView(R.id.text_menu_tv)
    TextView textMenuTv;
    @BindView(R.id.bodyLayout)
    LinearLayout bodyLayout;
    @BindView(R.id.menu_panel_ll)
    LinearLayout menuPanelLl;
    @BindView(R.id.edit_title_iv)
    ImageView editTitleIv;
    /**
     * Card content being shown. It is null until read from the Intent extra or filled by
     * fetchOtherNamecardDetail, and several click handlers read its card id without a null check.
     */
    private Autobiography autobiography;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * True selects the editable owner view. It defaults to true when the extra is missing and is
     * set to false once a fetched card is shown.
     */
    private boolean isMyNameCard;
    /**
     * Request code that onActivityResult matches to recognise results from InputTextActivity.
     */
    private static final int REQUEST_CODE_TEXT_MENU = 1;
    /**
     * Endless rotation of the toolbar music icon, built in initAnimation and started, paused and
     * resumed in step with the player.
     */
    private ObjectAnimator animator;
    /**
     * Screen height in pixels, captured once in init; used to size the editor and to find the
     * visible bottom above the keyboard.
     */
    private int mScreenHeight;
    private CustomBottomDialog displaypicDialog,customBottomDialog;
    private List<HyperMediaContentBean> mHyperContentList = new ArrayList<>();
    /**
     * mCoverImgUrl holds the server path of a newly uploaded cover and is sent only when
     * non-empty. mCoverMusicUrl starts null, becomes the picked track in onNewIntent or an empty
     * string after deletion, and is sent whenever it is not null, so null leaves MusicUrl out
     * while empty sends it blank.
     */
    private String mCoverImgUrl, nameCardId, mCoverMusicUrl = null;
    /**
     * Last computed keyboard height; the layout listener only acts when a new value differs from
     * this one.
     */
    private int currentKeyboardH;
    /**
     * Y of the most recent ACTION_DOWN seen by dispatchTouchEvent, compared with the visible
     * bottom to decide whether to scroll.
     */
    private int currentScreenY;
    /**
     * mScrollY mirrors the scroll view's latest vertical offset, kept current by the listener set
     * in init.
     */
    private int mArticleImgPosition,mScrollY;
    /**
     * Player for the music preview; its callbacks drive the toolbar icon tag and the animator.
     */
    private MusicAuditionPlay musicAuditionPlay;

    /**
     * Only applies light status bar mode and sets the layout; all other setup happens in the hook
     * methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_hypermedia_detail);
    }

    /**
     * Reads launch extras, switches between owner and visitor layouts, sizes the editor and hooks
     * scroll and keyboard tracking; initData depends on the autobiography read here.
     */
    @Override
    protected void init() {
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        musicAuditionPlay = new MusicAuditionPlay();
        // The animator targets toolbarTitleImg, so it is built before any playback callback can
        // start it.
        initAnimation();
        autobiography = getIntent().getParcelableExtra("autobiography");
        isMyNameCard = getIntent().getBooleanExtra("isMyNameCard",true);
        nameCardId = getIntent().getStringExtra("namecard");
        // Owner gets Save in the toolbar and an editable editor; a visitor loses the menu panel
        // and edit controls, the placeholder text and editing.
        if (isMyNameCard) {
            setRightTitle(R.string.save);
            showRightText();
            editorView.setWebEnable(true);
        }else{
            menuPanelLl.setVisibility(View.GONE);
            editCoverTv.setVisibility(View.GONE);
            editTitleIv.setVisibility(View.GONE);
            editorView.setPlaceholder("");
            editorView.setWebEnable(false);
        }
        // Fetch only when no Autobiography came in the Intent and a card id is present; otherwise
        // the page stays empty.
        if (autobiography == null && !TextUtils.isEmpty(nameCardId)) {
            fetchOtherNamecardDetail(nameCardId);
        }
        // Editor height is one third of what is left of the screen after the status bar and 48,
        // 260 and 50 dp of other layout. Example with a 1920 px screen, a 72 px status bar and
        // dip2px scaling by 3: 144 + 780 + 150 = 1074, and (1920 − 72 − 1074) / 3 = 258 px.
        editorView.setEditorHeight((mScreenHeight - getStatusBarHeight() -
                DensityUtils.dip2px(this,48)- DensityUtils.dip2px(this,260)-DensityUtils.dip2px(this,50))/3);
        editorView.setBackgroundColor(ContextCompat.getColor(this,R.color.app_bg_blue));
        editorView.setEditorFontColor(ContextCompat.getColor(this,R.color.common_text_color));
        editorView.setPadding(10, 0, 10, 10);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mScrollY = scrollY;
            }
        });
        // The keyboard observer is registered last, after the editor has its size and colours.
        setViewTreeObserver();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the touch-down Y before the event reaches any child, so that when a tap opens
        // the keyboard the layout listener knows where it was; the event is still passed on
        // unchanged.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            currentScreenY = (int) ev.getY() ;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Watches layout passes of bodyLayout to detect the soft keyboard and scroll the tapped spot
     * into view when the keyboard would cover it.
     */
    private void setViewTreeObserver(){
        ViewTreeObserver vto = bodyLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame excludes the area covered by the keyboard, so its height
                // shrinks when the keyboard opens.
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH =  getStatusBarHeight();//状态栏高度
                int screenH = bodyLayout.getRootView().getHeight();
                if(r.top != statusBarH ){
                    //在这个demo中r.top代表的是状态栏高度，在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }

                // Keyboard height is the root height minus the visible frame height minus the
                // status bar, plus 50 dp. Example: root 1920, frame top 72 and bottom 1000, status
                // bar 72, 50 dp = 150 gives 1920 − 928 − 72 + 150 = 1070.
                int keyboardH = screenH - (r.bottom - r.top)-statusBarH + DensityUtils.dip2px(HypermediaDetailRelase.this, 50);
                if(keyboardH == currentKeyboardH){//有变化时才处理，否则会陷入死循环
                    return;
                }

                currentKeyboardH = keyboardH;

                if(keyboardH < 199){//说明是隐藏键盘的情况
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);

                    return;
                }

                //偏移scrollView
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 100 ms later so the resized layout has settled. If the touch that
                        // opened the keyboard lies below the space left above the keyboard and a
                        // 50 dp bar, the view scrolls down by the keyboard height. Example: screen
                        // 1920, keyboard 1070 and 150 px give a visible bottom of 700, so a tap at
                        // 900 scrolls by 1070.
                        int scrollY = scrollView.getScrollY();
                        int statusBar = DensityUtils.dip2px(HypermediaDetailRelase.this, 50);
                        int visibleBottom= mScreenHeight-(currentKeyboardH + statusBar);
                        if (currentScreenY > visibleBottom){
                            scrollView.scrollTo(0, scrollY+currentKeyboardH);
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * Reads the platform status_bar_height dimension by name. It returns 0 when the resource is
     * not found, which makes the keyboard math treat the window as having no status bar.
     */
    private int getStatusBarHeight() {

        int height = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = getResources().getDimensionPixelSize(resId);
        } else {
            // 如果从系统资源没有获取到，则采用我们自己定义的参数
            height = 0;
        }
        return height;

    }

    /**
     * Connects the toolbar, cover, title and music controls, and ties player events to the icon
     * tag and the animator.
     */
    @Override
    protected void initListener() {
        editorView.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String s) {

            }
        });
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving goes through a confirmation dialog before any request is sent.
                showSaveDialog();
            }
        });
        editCoverTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cover picking allows a single image and marks the upload as a cover.
                showPhotoAlbum(1, true,false);
            }
        });
        editTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the owner may rename the page.
                if (isMyNameCard) {
                    showTitleEditDialog();
                }
            }
        });
        setToolbarTitleImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owner taps the icon to edit the music; a visitor taps it to control
                // playback.
                if (isMyNameCard){
                    showEditMusicDialog();
                }else{
                    // For visitors the icon's tag tracks playback. 0 is idle, so a tap starts the
                    // track and the spin. 1 is set while the track auto-loads in initData and 2
                    // while it plays; in both, a tap pauses player and spin and moves to 3. 3 is
                    // paused, so a tap resumes both and moves to 2. The tag is parsed as an
                    // integer, and a null tag ignores the tap.
                    if (toolbarTitleImg.getTag() != null) {
                        int flag = Integer.parseInt(toolbarTitleImg.getTag().toString());
                        if (flag == 0) {
                            // The tag stays 0 here; onPrepared moves it to 2 once the player is
                            // ready.
                            musicAuditionPlay.playUrl(HypermediaDetailRelase.this, ProtocolUtil.getFullServerUrl(autobiography.getMusicUrl()));
                            animator.start();
                        } else if (flag == 1) {
                            toolbarTitleImg.setTag(3);
                            animator.pause();
                            musicAuditionPlay.pause();
                        } else if (flag == 3) {
                            toolbarTitleImg.setTag(2);
                            animator.resume();
                            musicAuditionPlay.start();
                        } else if (flag == 2) {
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
                // Opens the music library with the card id as a string; autobiography must be
                // non-null here.
                String autoId = autobiography.getCardID() + "";
                pushActivity(new Intent(HypermediaDetailRelase.this,MusicLibActivity.class).putExtra("autoId", autoId));
            }
        });
        musicAuditionPlay.setMusicPlayerListener(new MusicAuditionPlay.MusicPlayerListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Errors reset the tag to 0 so the next tap tries again from the start.
                toolbarTitleImg.setTag(0);
                toast(R.string.play_music_error_tips);
                animator.pause();
                return false;
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion returns to idle; pausing keeps the icon at its current angle.
                toolbarTitleImg.setTag(0);
                animator.pause();
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // If the user paused (tag 3) while the track was loading, the animator is started
                // and then paused at once. An ObjectAnimator can only resume after it has been
                // started and paused, so this lets a later tap continue the spin; otherwise the
                // tag is set to playing.
                if (toolbarTitleImg.getTag() != null && "3".equals(toolbarTitleImg.getTag().toString())) {
                    animator.start();
                    animator.pause();
                    return;
                }
                toolbarTitleImg.setTag(2);
                animator.start();
            }

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }

    /**
     * Fills the views from autobiography and does nothing when it is null;
     * fetchOtherNamecardDetail calls it again after a fetched card arrives.
     */
    @Override
    protected void initData() {
        if (autobiography != null) {
            Glide.with(this).load(ProtocolUtil.getFullServerUrl(autobiography.getCoverImage())).dontAnimate().into(coverImgIv);
            titleTv.setText(autobiography.getTitle());
            if (isMyNameCard) {
                //是否配有音乐
                if (TextUtils.isEmpty(autobiography.getMusicUrl())) {
                    // An owner with no music sees the text entry that opens the music library;
                    // with music, the owner sees the icon that opens the edit-music menu.
                    toolbarTitleTv.setVisibility(View.VISIBLE);
                } else {
                    toolbarTitleImg.setVisibility(View.VISIBLE);
                }
            }else{
                if (!TextUtils.isEmpty(autobiography.getMusicUrl())) {
                    // For a visitor, a pause broadcast is sent to other players before this card's
                    // track starts, and tag 1 lets a tap during loading pause it.
                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                    toolbarTitleImg.setVisibility(View.VISIBLE);
                    toolbarTitleImg.setTag(1);
                    musicAuditionPlay.playUrl(this,ProtocolUtil.getFullServerUrl(autobiography.getMusicUrl()));
                }
            }
            String content = autobiography.getContent();
            try {
                // Content is read as a JSON array of items. An item with an image URL becomes a
                // full-width img tag; any other item becomes its text followed by a line break.
                // Example: items with content "Hi" and then imgUrl "a.png" give Hi<br> followed by
                // an img tag whose src is the full server URL of a.png.
                mHyperContentList = new Gson().fromJson(content, new TypeToken<List<HyperMediaContentBean>>() {
                }.getType());

                // Gson yields null for null or empty content, which leaves the editor untouched;
                // later additions recreate the list when it is null.
                if (mHyperContentList != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < mHyperContentList.size(); i++) {
                        HyperMediaContentBean item = mHyperContentList.get(i);
                        if (!TextUtils.isEmpty(item.getImgUrl())) {
                            stringBuffer.append("<img width=100% src='"+ProtocolUtil.getFullServerUrl(item.getImgUrl())+"' alt=' '/>");
                        } else {
                            stringBuffer.append(mHyperContentList.get(i).getContent());
                            stringBuffer.append("<br>");
                        }
                    }
                    editorView.setHtml(stringBuffer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                editorView.setHtml(StringUtils.getHtmlCode(content));
            }
        }
    }

    /**
     * Builds the icon spin: 0 to 360 degrees over 10 seconds at a constant speed, restarting
     * without end. It moves only after a playback callback calls start.
     */
    private void initAnimation(){
        animator = ObjectAnimator.ofFloat(toolbarTitleImg, "rotation",0f,360f);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * Takes picks delivered back to this running activity. A musicUrl extra replaces the cover
     * music and swaps the toolbar text for the icon; a picUrl list appends one image item per URL
     * to mHyperContentList and inserts each into the editor as a full server URL.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String musicUrl = intent.getStringExtra("musicUrl");
            ArrayList<String> picUrls = intent.getStringArrayListExtra("picUrl");
            if (!TextUtils.isEmpty(musicUrl)) {
                toolbarTitleImg.setVisibility(View.VISIBLE);
                toolbarTitleTv.setVisibility(View.GONE);
                setToolbarTitleImg(R.mipmap.music);
                // The picked track is kept for saving and is not played here.
                mCoverMusicUrl = musicUrl;
            }
            if (picUrls != null && picUrls.size() > 0) {
                if (mHyperContentList == null) {
                    mHyperContentList = new ArrayList<>();
                }
                for (int i = 0; i < picUrls.size(); i++) {
                    HyperMediaContentBean bean = new HyperMediaContentBean();
                    bean.setContent("");
                    bean.setImgUrl(picUrls.get(i));
                    mHyperContentList.add(bean);
                    editorView.insertImage(ProtocolUtil.getFullServerUrl(picUrls.get(i)), " ");
                }
            }
        }
    }

    /**
     * Fetches a card's detail by GET with the base params, cmd cardDetail, type 1 and the card id.
     * The progress bar spans the call, and a cancelled call shows no error.
     */
    private void fetchOtherNamecardDetail(String nameCardId) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("cmd", "cardDetail");
        params.put("CardID", nameCardId);
        params.put("type", 1);
        OkHttpUtils.get().url(com.mf.BuildConfig.API_CARDAPP_URL + "/api/v2/businessCardApi").params(params)
                .tag(requestTag())
                .build().execute(new ResultCallback<String>() {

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
                // The response is parsed twice: first as a raw ResponseBase to read the flag,
                // then, only on success, with the generic type so that data is typed as
                // AutobiographyData.
                Type type = new TypeToken<ResponseBase>() {
                }.getType();
                Gson gson = new Gson();
                ResponseBase<AutobiographyData> responseBase = gson.fromJson(response, type);
                if (responseBase.getFlag()) {
                    type = new TypeToken<ResponseBase<AutobiographyData>>() {
                    }.getType();
                    responseBase = gson.fromJson(response, type);
                    toast(responseBase.getMessage());
                    if (responseBase.getFlag()) {
                        setResult(RESULT_OK);
                        // The page is shown only when the open flag equals 1; it then switches to
                        // the read-only mode and re-runs initData with the fetched content.
                        if (responseBase.data.getOpenAutobiography().longValue() == 1l) {
                            autobiography = responseBase.data.getAutobiography();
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
     * Posts the edited page with the card id and the editor HTML as Content. CoverImage is added
     * only after a cover upload, MusicUrl when it is not null and Title when it is non-empty. The
     * server message is shown either way, and a success flag sets RESULT_OK and closes the page.
     * autobiography must be non-null.
     */
    private void editBusinessCardAutobiography() {

        if (mHyperContentList != null && mHyperContentList.size() > 0) {
            String objToJson = new Gson().toJson(mHyperContentList,
                    new TypeToken<List<HyperMediaContentBean>>() {
                    }.getType());
        }

        Map<String, Object> params = RequestParam.getBaseParam();

        if (!TextUtils.isEmpty(mCoverImgUrl))
            params.put("CoverImage", mCoverImgUrl);

        if (mCoverMusicUrl != null)
            params.put("MusicUrl", mCoverMusicUrl);
        params.put("CardID", autobiography.getCardID());
        // Content is the editor's HTML as it stands, including images inserted as img tags.
        params.put("Content", editorView.getHtml());

        if (!TextUtils.isEmpty(titleTv.getText().toString()))
            params.put("Title", titleTv.getText().toString());

        OkHttpUtils.post().url(ApiUrlUtil.editBusinessCardAutobiography()).params(params)
                .tag(setRequestTag(2))
                .build().execute(new ResultCallback<BaseResponse>() {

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
                toast(response.getMessage());
                if (response.isFlag()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Handles the panel buttons, each a different way to add content to the page.
     */
    @OnClick({R.id.video_type_tv, R.id.audio_type_tv, R.id.diary_type_tv, R.id.image_type_tv, R.id.text_menu_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_type_tv:
                // Video has no action yet beyond a notice.
                toast(R.string.function_no_open);
                break;
            case R.id.audio_type_tv:
                // The music library receives the card id as a string; autobiography must be set.
                String autoId = autobiography.getCardID() + "";
                pushActivity(new Intent(this,MusicLibActivity.class).putExtra("autoId", autoId));
                break;
            case R.id.diary_type_tv:
                // The diary opens a web page with moduleType 2, pageType 9 and the card id passed
                // as a query string.
                startActivity(new Intent(this, MallWebActivity.class).putExtra("moduleType",2)
                        .putExtra("pageType",9).putExtra("queryData","cardID=" + nameCardId));
                break;
            case R.id.image_type_tv:
                // New pictures for the body allow up to 9 at once and are not edits.
                showSelectImgDialog(9, false);
                break;
            case R.id.text_menu_tv:
                // Typed text returns through onActivityResult under REQUEST_CODE_TEXT_MENU.
                pushActivityForResult(InputTextActivity.class, REQUEST_CODE_TEXT_MENU);
                break;
        }
    }

    /**
     * Only OK results from the text screen with isEdit false are handled. The text is appended as
     * a text item and to the end of the editor HTML followed by a line break. data must be
     * non-null when the result is OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TEXT_MENU) {
                String text = data.getStringExtra("text");
                boolean isEdit = data.getBooleanExtra("isEdit", false);
                int position = data.getIntExtra("position", -1);
                if (!isEdit){
                    HyperMediaContentBean bean = new HyperMediaContentBean();
                    bean.setContent(text);
                    bean.setImgUrl("");
                    if (mHyperContentList == null) {
                        mHyperContentList = new ArrayList<>();
                    }
                    mHyperContentList.add(bean);
                    String html = editorView.getHtml();
                    // A null HTML from an empty editor counts as empty, so the text starts the
                    // body.
                    editorView.setHtml((html == null ? "" : html) + text + "<br>");
                }
            }
        }
    }

    /**
     * Bottom sheet built from album_array: position 0 opens the camera, 1 the album limited to
     * selectCount, and 2 ImageGroupsActivity with single_choice set to isEditImg. Each choice
     * dismisses the sheet, and none of them targets the cover.
     */
    private void showSelectImgDialog(int selectCount, boolean isEditImg) {
        List<String> mList = Arrays.asList(getResources().getStringArray(R.array.album_array));
        displaypicDialog = new CustomBottomDialog(HypermediaDetailRelase.this, "", mList, new DialogItemListener() {
            @Override
            public void itemClick(View view, int position) {
                switch (position) {
                    case 0:
                        showCamera(false, false);
                        break;
                    case 1:
                        showPhotoAlbum(selectCount, false, isEditImg);
                        break;
                    case 2:
                        String autoId = autobiography.getCardID() + "";
                        Intent intent = (new Intent(HypermediaDetailRelase.this,ImageGroupsActivity.class));
                        intent.putExtra("autoId", autoId);
                        intent.putExtra("single_choice", isEditImg);
                        HypermediaDetailRelase.this.startActivity(intent);
                        break;
                }
                displaypicDialog.dismiss();
            }
        });
        displaypicDialog.hideTitle();
        displaypicDialog.show(getSupportFragmentManager());
    }

    /**
     * Item menu built from hypermedia_array: 0 asks for deletion through deleteDialog, and 1 opens
     * the picker for one replacement image unless mediaType is 0. Each choice dismisses the sheet.
     */
    private void showDeleteAndEditDialog(final int position,final int mediaType) {
        List<String> mList = Arrays.asList(getResources().getStringArray(R.array.hypermedia_array));
        customBottomDialog = new CustomBottomDialog(HypermediaDetailRelase.this, "", mList, new DialogItemListener() {
            @Override
            public void itemClick(View view, int which) {
                switch (which) {
                    case 0:
                        deleteDialog(position,false);
                        break;
                    case 1:
                        if(mediaType != 0) {
                            showSelectImgDialog(1, true);
                        }
                        break;
                }
                customBottomDialog.dismiss();
            }
        });
        customBottomDialog.hideTitle();
        customBottomDialog.show(getSupportFragmentManager());
    }

    /**
     * Owner's music menu: 0 confirms removal of the cover music, 1 opens the music library for
     * this card.
     */
    private void showEditMusicDialog() {
        List<String> mList = Arrays.asList(getResources().getStringArray(R.array.music_array));
        customBottomDialog = new CustomBottomDialog(HypermediaDetailRelase.this, "", mList, new DialogItemListener() {
            @Override
            public void itemClick(View view, int position) {
                switch (position) {
                    case 0:
                        deleteDialog(0,true);
                        break;
                    case 1:
                        String autoId = autobiography.getCardID() + "";
                        pushActivity(new Intent(HypermediaDetailRelase.this,MusicLibActivity.class).putExtra("autoId", autoId));
                        break;
                }
                customBottomDialog.dismiss();
            }
        });
        customBottomDialog.hideTitle();
        customBottomDialog.show(getSupportFragmentManager());
    }

    /**
     * Confirmation dialog whose submit handler only acts in the cover-music case. It hides the
     * icon, shows the pick text and sets mCoverMusicUrl to empty, so a later save sends an empty
     * MusicUrl.
     */
    private void deleteDialog(final int position,boolean isCover){
        CacheDialog dialog = new CacheDialog(this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {

            @Override
            public void onSubmitClick(View v, Dialog dialog) {
                if (isCover) {
                    toolbarTitleImg.setVisibility(View.GONE);
                    toolbarTitleTv.setVisibility(View.VISIBLE);
                    mCoverMusicUrl = "";
                }
            }

            @Override
            public void onCancelClick(View v, Dialog dialog) {

            }
        });
        dialog.show();
        dialog.setDialogDescri(R.string.hypermedia_delete_item_tips);
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
    }

    /**
     * Asks before saving; submit dismisses the dialog and then sends the request, and cancel does
     * nothing.
     */
    private void showSaveDialog() {
        CacheDialog dialog = new CacheDialog(this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onSubmitClick(View v, Dialog dialog) {
                dialog.dismiss();
                editBusinessCardAutobiography();
            }

            @Override
            public void onCancelClick(View v, Dialog dialog) {

            }
        });
        dialog.show();
        dialog.setDialogDescri(R.string.hypermedia_save_tips);
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.sure));
    }

    /**
     * Opens the album picker through AlbumHelp with a selection limit. The picked files' local
     * paths go to uploadFile with the cover and edit flags passed through; the second action only
     * logs its string.
     */
    private void showPhotoAlbum(final int selectCount, boolean isCover,final boolean isEditImg) {
        AlbumHelp.albumSelect(HypermediaDetailRelase.this, selectCount, new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                List<String> paths = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    paths.add(result.get(i).getPath());
                }
                uploadFile(paths, isCover,isEditImg);
            }
        }, new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
                Log.d("sdfb", result.toString());
            }
        });
    }

    /**
     * Takes one photo and uploads its path with the given flags; cancelling does nothing.
     */
    public void showCamera(final boolean isCover, final boolean isEditImg) {
        Album.camera(this)
                .image()
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        List<String> paths = new ArrayList<>();
                        paths.add(result);
                        uploadFile(paths, isCover,isEditImg);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                })
                .start();
    }

    /**
     * Rename dialog: empty input keeps it open and shows a tip, otherwise the input becomes the
     * title shown and later sent by save. The keyboard is raised after the dialog is set up.
     */
    private void showTitleEditDialog() {
        CommonRenameDialog mDialog = new CommonRenameDialog(HypermediaDetailRelase.this);
        mDialog.setButtonClickListener(new CommonRenameDialog.DialogOnClickListener() {

            @Override
            public void onCancelClick(View v, Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onSubmitClick(View v, Dialog dialog, String etInput) {
                if (TextUtils.isEmpty(etInput)) {
                    toast(R.string.hypermedia_title_empty_tips);
                } else {
                    titleTv.setText(etInput);
                    dialog.dismiss();
                }
            }
        });
        mDialog.show();
        mDialog.requestFocus();
        mDialog.setDialogTitle(getString(R.string.edit_title));
        mDialog.editTip(getString(R.string.hypermedia_title_hint));
        showKeyBoard();
    }

    /**
     * Uploads local files as multipart parts named uploadFile_1 to uploadFile_n, each holding one
     * file keyed by its file name, along with FileTotal, the InputName prefix and category im.
     * Example: paths /a/x.jpg and /b/y.png give parts uploadFile_1 with x.jpg and uploadFile_2
     * with y.png, and FileTotal 2.
     */
    private void uploadFile(List<String> paths, final boolean isCover, final boolean isEditImg) {
        Map<String, Map<String, File>> map = new HashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            Map<String, File> fileMap = new HashMap<>();
            String path = paths.get(i);
            // The name is the text after the last slash; a path with no slash gives the whole
            // path, since lastIndexOf returns −1.
            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
            fileMap.put(name, new File(path));
            map.put("uploadFile_" + (i + 1), fileMap);
        }
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("FileTotal", paths.size());
        params.put("InputName", "uploadFile_");
        params.put("CategoryName", "im");
        OkHttpUtils.post().url(ApiUrlUtil.uploadFile())
                .tag(3)
                .files2(map)
                .params(params)
                .build().execute(new ResultCallback<UploadFileBean>() {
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
                if (response.isFlag()) {
                    // Covers are picked with a limit of 1, so index 0 is both the local file shown
                    // as a preview and the server path kept for saving.
                    if (isCover) {
                        String coverImgUrl = response.getData().get(0);
                        Glide.with(HypermediaDetailRelase.this).load(new File(paths.get(0))).dontAnimate().into(coverImgIv);
                        mCoverImgUrl = coverImgUrl;
                    } else {
                        // For non-cover uploads, only the add-image case inserts the returned
                        // paths, each as a full server URL in the editor.
                        if (!isEditImg) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                editorView.insertImage(ProtocolUtil.getFullServerUrl(response.getData().get(i)), " ");
                            }
                        }
                    }
                } else {
                    toast(response.getMessage());
                }
            }
        });
    }

    /**
     * Keeps the spin in step with the player on return: if nothing is playing, the animator is
     * paused. Pausing an animator that never started is ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(musicAuditionPlay != null && !musicAuditionPlay.isPlaying()){
            animator.pause();
        }
    }

    /**
     * Releases the player through its onDestroy and cancels the endless animator so it stops
     * driving the icon once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(musicAuditionPlay != null){
            musicAuditionPlay.onDestroy();
        }
        if (animator != null) {
            animator.cancel();
        }
    }
}
