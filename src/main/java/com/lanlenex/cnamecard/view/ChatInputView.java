/*
 * A chat input bar built as a LinearLayout that inflates its own layout and switches between
 * several modes: text entry with the soft keyboard, a press-to-speak panel, an emoji panel, a
 * panel of extra action items, and a multi-select bar for forwarding or deleting messages. After
 * construction, the host must call initView or initViewGroup to look up the child views, build the
 * emoji and extension pagers and attach listeners. It must also register an InputViewLisenter,
 * because most click paths call it without a null check. The emoji and extension panels share the
 * container ll_more, whose height is set to the last known keyboard height, so swapping between
 * keyboard and panel keeps the message list steady. Most user actions become callbacks on the
 * listener, while the layout switching stays inside this view.
 */
package com.lanlenex.cnamecard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.OnAvatarLongClick;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.view.emojicon.EmojiFragment;
import com.lanlenex.cnamecard.view.emojicon.Emojicon;
import com.lanlenex.cnamecard.view.emojicon.EmojiconDatas;
import com.lanlenex.cnamecard.view.emojicon.SmileUtils;
import com.lanlenex.cnamecard.voice.AudioRecordButton;
import com.mf.MarketApplication;
import com.mf.utils.CommonUtils;
import com.mf.utils.DensityUtils;
import com.mf.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatInputView extends LinearLayout implements View.OnClickListener {

    /**
     * emoji_btn and keyboard_btn sit in one place, and the click and touch handlers show one while
     * hiding the other; btn_extend and btn_send swap the same way depending on whether the edit
     * box holds text.
     */
    private Button btn_record, btn_keyboard, btn_extend, emoji_btn, keyboard_btn;
    private MsgEditText et_sendmessage;
    private AudioRecordButton btn_recording;
    /**
     * ll_more is the shared container for the emoji and extension panels; ll_press_to_speak and
     * ll_press_to_input alternate as the record row and the typing row.
     */
    private LinearLayout ll_more, ll_press_to_speak, ll_press_to_input;
    private InputViewLisenter inputViewLisenter;
    private InputMethodManager mInputManager;
    /**
     * Holds the text captured on send, taken before the edit box is cleared, so the listener
     * receives what was typed.
     */
    private String contentReadedOver;


    private LinearLayout ll_emoji, multi_select_panel;
    private TabLayout tl_face_container;
    private ViewPager emoji_viewpager;
    private LinearLayout chat_msg_ll;

    private ViewPager extend_viewpager;
    private TextView banned_tv;
    private LinearLayout ll_extend;

    private ImageView msg_forward_icon, msg_delete_icon;
    private Button btn_send;
    /**
     * Mention marker: typing its first character in a group chat opens the member picker, and
     * setInputText passes it as the span label.
     */
    private static final String MASK_STR = "@";
    /**
     * Only the value 1 enables the '@' member-picker trigger in the text watcher.
     */
    private int chatType;
    private ListView chat_msg_lv;
    private OnAvatarLongClick onAvatarLongClick;
    /**
     * Parallel arrays read index by index in ininExtendView, so itemIcons must be at least as long
     * as itemNames; each index also becomes the menu item id.
     */
    int[] itemNames;
    int[] itemIcons;
    /**
     * Chooses which callback extension item id 4 fires: 1 sends the red-packet style callback,
     * anything else fires onReadedOver().
     */
    int receiveTargetType;

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public ChatInputView(Context context) {
        super(context);
        // Only inflates the layout; the view fields stay null until initView or initViewGroup
        // runs, so other methods cannot be used before that.
        init(context);
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 显示表情布局
     */
    private void showEmotionLayout() {
        // Opens ll_more at keyboard height: it takes the live keyboard height if one is measured,
        // otherwise the stored one, so the panel occupies the same space the keyboard did.
        int softKeyboardHeight = getSupportSoftInputHeight();
        if (softKeyboardHeight == 0) {//输入法没有弹出过，这里将存储的输入法高度赋值给表情布局
            // When no height was ever saved, it falls back to 230dp converted to pixels, for
            // example 690 px on a density of 3.0.
            softKeyboardHeight = PreferenceUtils.getPrefInt(getContext(), ConfigUtil.SOFT_KEYBOARD_HIGHT, DensityUtils.dip2px(getContext(), 230));
        } else {//输入法弹出过，存储输入法的高度
            // Saves the measured height so that later openings without a visible keyboard reuse
            // the same size.
            PreferenceUtils.setPrefInt(getContext(), ConfigUtil.SOFT_KEYBOARD_HIGHT, softKeyboardHeight);
        }
        // The keyboard is hidden before the panel is made visible so the two never stack and push
        // the message list up twice.
        hideSoftInput();
        ll_more.getLayoutParams().height = softKeyboardHeight;
        ll_more.setVisibility(View.VISIBLE);
        // Called without a null check, so a listener must already be registered.
        inputViewLisenter.onEditTextUp();
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_input_view, this);
    }

    /**
     *
     * @param activity 页面
     * @param chat_msg_lv 聊天消息列表
     * @param btn_record_names button名称
     * @param btn_record_icons button图标
     * @param target_type 聊天室类型
     */
    public void initViewGroup(Activity activity, ListView chat_msg_lv,int[] btn_record_names,int[] btn_record_icons,int target_type) {
        // The arrays and target type are stored before ininExtendView runs further down, because
        // that method reads them to build the menu.
        itemNames=btn_record_names;
        itemIcons=btn_record_icons;
        receiveTargetType=target_type;
        chat_msg_ll = findViewById(R.id.chat_msg_ll);
        ll_press_to_input = findViewById(R.id.ll_press_to_input);
        ll_press_to_speak = findViewById(R.id.ll_press_to_speak);
        banned_tv = findViewById(R.id.banned_tv);
        multi_select_panel = findViewById(R.id.multi_select_panel);
        msg_forward_icon = findViewById(R.id.msg_forward_icon);
        msg_delete_icon = findViewById(R.id.msg_delete_icon);

        this.chat_msg_lv = chat_msg_lv;

        btn_record = findViewById(R.id.btn_record);
        et_sendmessage = findViewById(R.id.et_sendmessage);
        emoji_btn = findViewById(R.id.emoji_btn);
        keyboard_btn = findViewById(R.id.keyboard_btn);
        btn_keyboard = findViewById(R.id.btn_keyboard);
        btn_extend = findViewById(R.id.btn_extend);
        btn_send = findViewById(R.id.btn_send);
        ll_more = findViewById(R.id.ll_more);
        btn_recording = findViewById(R.id.btn_recording);

        ll_emoji = findViewById(R.id.ll_emoji);
        tl_face_container = findViewById(R.id.tl_face_container);
        emoji_viewpager = findViewById(R.id.emoji_viewpager);

        ll_extend = findViewById(R.id.ll_extend);
        extend_viewpager = findViewById(R.id.extend_viewpager);
        // Order matters: both pagers need their views found above, setListener needs every button,
        // and mInputManager must be set before hideSoftInput uses it.
        initEmojiView(activity);
        ininExtendView();
        setListener();
        mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the keyboard closed on entry and makes the window resize rather than pan, which
        // the height locking below relies on.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
    }

    /**
     *
     * @param activity 页面
     * @param chat_msg_lv 聊天消息页面
     * @param btn_record_names button名称
     * @param btn_record_icons button图标
     * @param target_type 类型
     */
    public void initView(Activity activity, ListView chat_msg_lv,int[] btn_record_names,int[] btn_record_icons,int target_type) {
        // Does the same work as initViewGroup step for step; either one prepares the view.
        itemNames=btn_record_names;
        itemIcons=btn_record_icons;
        receiveTargetType=target_type;
        chat_msg_ll = findViewById(R.id.chat_msg_ll);
        ll_press_to_input = findViewById(R.id.ll_press_to_input);
        ll_press_to_speak = findViewById(R.id.ll_press_to_speak);
        banned_tv = findViewById(R.id.banned_tv);
        multi_select_panel = findViewById(R.id.multi_select_panel);
        msg_forward_icon = findViewById(R.id.msg_forward_icon);
        msg_delete_icon = findViewById(R.id.msg_delete_icon);

        this.chat_msg_lv = chat_msg_lv;

        btn_record = findViewById(R.id.btn_record);
        et_sendmessage = findViewById(R.id.et_sendmessage);
        emoji_btn = findViewById(R.id.emoji_btn);
        keyboard_btn = findViewById(R.id.keyboard_btn);
        btn_keyboard = findViewById(R.id.btn_keyboard);
        btn_extend = findViewById(R.id.btn_extend);
        btn_send = findViewById(R.id.btn_send);
        ll_more = findViewById(R.id.ll_more);
        btn_recording = findViewById(R.id.btn_recording);

        ll_emoji = findViewById(R.id.ll_emoji);
        tl_face_container = findViewById(R.id.tl_face_container);
        emoji_viewpager = findViewById(R.id.emoji_viewpager);

        ll_extend = findViewById(R.id.ll_extend);
        extend_viewpager = findViewById(R.id.extend_viewpager);
        initEmojiView(activity);
        ininExtendView();
        setListener();
        mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
    }

    /**
     * banned_tv is hidden in both branches; only the input row and the multi-select panel trade
     * places.
     */
    public void showMultiSelect(boolean show) {
        if (show) {
            chat_msg_ll.setVisibility(View.GONE);
            banned_tv.setVisibility(View.GONE);
            multi_select_panel.setVisibility(View.VISIBLE);
        } else {
            chat_msg_ll.setVisibility(View.VISIBLE);
            banned_tv.setVisibility(View.GONE);
            multi_select_panel.setVisibility(View.GONE);
        }
    }


    public void setInputViewLisenter(InputViewLisenter inputViewLisenter) {
        this.inputViewLisenter = inputViewLisenter;
    }


    public boolean interceptBackPress() {
        // Returns true when the back press was used to close the emoji or extension panel, so the
        // caller should not finish the screen; otherwise it returns false.
        if (ll_more.isShown()) {// 首先隐藏表情或更多布局
            hideEmotionLayout(false);
            //切换到按键盘状态
            if (!emoji_btn.isShown()) {
                keyboard_btn.setVisibility(GONE);
                emoji_btn.setVisibility(VISIBLE);
            }
            return true;
        }
        return false;
    }

    private void setListener() {
        // Every button routes to this class's onClick, which dispatches on the view id.
        btn_record.setOnClickListener(this);
        et_sendmessage.setOnClickListener(this);
        emoji_btn.setOnClickListener(this);
        keyboard_btn.setOnClickListener(this);
        btn_keyboard.setOnClickListener(this);
        btn_extend.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        msg_forward_icon.setOnClickListener(this);
        msg_delete_icon.setOnClickListener(this);
        // Gives the edit box focus up front so a later showSoftInput call has a target.
        et_sendmessage.requestFocus();

        et_sendmessage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is handled, so a single tap switches mode once rather
                // than on every move.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!emoji_btn.isShown()) {
                        keyboard_btn.setVisibility(GONE);
                        emoji_btn.setVisibility(VISIBLE);
                    }
                    if (ll_more.isShown()) {// 隐藏表情布局
                        // Panel-to-keyboard path: the list height is pinned, the keyboard is
                        // requested, and after 200 ms unlockContentHeightDelayed waits another 150
                        // ms, so the list is freed about 350 ms after the tap.
                        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                        hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                        //软件盘显示后，释放内容高度
                        et_sendmessage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unlockContentHeightDelayed();
                            }
                        }, 200L);
                        inputViewLisenter.onEditTextUp();
                        // Both branches return false, so the EditText still handles the touch
                        // itself and places the cursor and focus.
                        return false;
                    }else if (!isSoftInputShown()) {
                        inputViewLisenter.onEditTextUp();
                    }
                }
                return false;
            }
        });

        et_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs with the text before the change; afterTextChanged repeats the same toggle
                // with the new text, so the final state follows the result.
                if(!TextUtils.isEmpty(s.toString())){
                    btn_extend.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                }else {
                    btn_send.setVisibility(View.GONE);
                    btn_extend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted; pasting longer text or
                // deleting does not trigger the picker.
                if(count==1){
                    char ch = s.charAt(s.length()-1);
                    // The last character of the whole text is checked, not the inserted one:
                    // typing '@' at the end in chat type 1 calls choeseGroupPeople, while typing
                    // '@' mid-text triggers only if the text already ends in '@'.
                    if(ch == MASK_STR.charAt(0) && chatType == 1) {
                        //打开选择群成员
                        onAvatarLongClick.choeseGroupPeople();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows btn_extend, any text shows btn_send, so the send button is only
                // reachable when there is something to send.
                if(!TextUtils.isEmpty(s.toString())){
                    btn_extend.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                }else {
                    btn_send.setVisibility(View.GONE);
                    btn_extend.setVisibility(View.VISIBLE);
                }
                Log.d("onEditTextClicked", s.toString());
            }
        });

        et_sendmessage.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only if the listener returns true; without a listener
                // the default EditText long press runs.
                if (inputViewLisenter != null) {
                    return inputViewLisenter.onEditTextLongClick();
                }
                return false;
            }
        });

        btn_recording.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("voiceFilePath--->","onTouch");
                if (inputViewLisenter != null) {
                    // A pause broadcast is sent on every touch event reaching the record button,
                    // moves included, so playback stops as soon as recording starts.
                    getContext().sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                    Log.d("voiceFilePath--->","inputViewLisenter");
                    inputViewLisenter.onPressToSpeakBtnTouch(v, event);
                }
                // Returning false lets the AudioRecordButton still receive the event in its own
                // touch handling.
                return false;
            }
        });
    }


    public void hideSoftInput() {
        // Uses the edit box's window token; with flags 0 the keyboard is hidden regardless of how
        // it was opened.
        mInputManager.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
    }

    //隐藏表情布局
    private void hideEmotionLayout(boolean showSoftInput) {
        // Does nothing if the panel is already hidden, so callers may call it without checking;
        // the keyboard is only requested when asked for.
        if (ll_more.isShown()) {
            ll_more.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * 延迟恢复消息列表的高度权重
     */
    private void unlockContentHeightDelayed() {
        // A Handler created here posts to the current thread's looper; click and touch callbacks
        // run on the main thread, so the layout change lands there 150 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the height to the current measured height and restores weight 1, so the
                // list can grow or shrink with the resized window again.
                LinearLayout.LayoutParams params = (LayoutParams) chat_msg_lv.getLayoutParams();
                params.height = chat_msg_lv.getHeight();
                params.weight = 1.0F;
                chat_msg_lv.setLayoutParams(params);
            }
        }, 150);
    }

    private void showSoftInput() {
        // Focus is requested first, and the keyboard call is posted so it runs after the focus
        // change has been processed.
        et_sendmessage.requestFocus();
        et_sendmessage.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(et_sendmessage, 0);
            }
        });
    }

    /**
     * 锁定消息列表高度
     */
    private void lockContentHeight() {
        // Pins the list to its current pixel height with weight 0 on the same params object, so
        // the later keyboard or panel swap does not re-weight it.
        LinearLayout.LayoutParams params = (LayoutParams) chat_msg_lv.getLayoutParams();
        params.height = chat_msg_lv.getHeight();
        params.weight = 0.0F;

    }

    @Override
    public void onClick(View v) {
        // Each mode button resets emoji_btn versus keyboard_btn and notifies onEditTextUp before
        // switching panels.
        switch (v.getId()) {
            case R.id.btn_keyboard:
                emoji_btn.setVisibility(VISIBLE);
                keyboard_btn.setVisibility(GONE);
                inputViewLisenter.onEditTextUp();
                // Leaves voice mode: it shows the typing row and then the keyboard.
                showInputPanel();
                showSoftInput();
                break;

            case R.id.btn_record:
                emoji_btn.setVisibility(VISIBLE);
                keyboard_btn.setVisibility(GONE);
                inputViewLisenter.onEditTextUp();
                // When ll_more is open with the emoji or extension panel, the panel is closed
                // without the keyboard and the record row shown. With neither inner panel visible,
                // it goes back to the keyboard instead.
                if (ll_more.isShown()) {
                    if (ll_emoji.isShown()) {
                        hideEmotionLayout(false);
                        showAudioRecordPanel();
                    } else if (ll_extend.isShown()) {
                        hideEmotionLayout(false);
                        showAudioRecordPanel();
                    } else {
                        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                        hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                        //软件盘显示后，释放内容高度
                        unlockContentHeightDelayed();
                    }
                } else if (isSoftInputShown())  {
                    showAudioRecordPanel();
                    hideSoftInput();
                }else {
                    showAudioRecordPanel();
                }
                break;

            case R.id.btn_extend:
                emoji_btn.setVisibility(VISIBLE);
                keyboard_btn.setVisibility(GONE);
                inputViewLisenter.onEditTextUp();
                // Acts as a toggle: from the emoji panel it swaps in the extension panel inside
                // the open container, and from the extension panel it closes the container and
                // brings back the keyboard.
                if (ll_more.isShown()) {
                    if (ll_emoji.isShown()) {
                        showExtendPanel();
                    } else {
                        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                        hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                        //软件盘显示后，释放内容高度
                        unlockContentHeightDelayed();
                    }
                } else {
                    // The height lock is only needed when the keyboard is on screen, since only
                    // then does the container replace a visible keyboard.
                    if (isSoftInputShown()) {
                        lockContentHeight();//锁定内容高度，防止跳闪。
                        showExtendPanel();
                        showEmotionLayout();//显示表情布局，隐藏软件盘
                        //释放内容高度
                        unlockContentHeightDelayed();
                    } else {
                        showExtendPanel();
                        showEmotionLayout();
                    }
                }
                break;

            case R.id.emoji_btn:
                // Swaps to keyboard_btn so the next tap on that spot returns to typing.
                inputViewLisenter.onEditTextUp();
                emoji_btn.setVisibility(GONE);
                keyboard_btn.setVisibility(VISIBLE);
                if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmojiPanel();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    showEmojiPanel();
                    showEmotionLayout();
                }
                break;

            case R.id.keyboard_btn:

                inputViewLisenter.onEditTextUp();
                et_sendmessage.requestFocus();
                keyboard_btn.setVisibility(GONE);
                emoji_btn.setVisibility(VISIBLE);
                // From the extension panel this switches to the emoji panel rather than the
                // keyboard; from the emoji panel it closes the container and opens the keyboard.
                if (ll_extend.isShown()) {//当前显示的是更多布局
                    showEmojiPanel();
                } else {
                    lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                    hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                    //软件盘显示后，释放内容高度
                    unlockContentHeightDelayed();
                }
                break;

            case R.id.btn_send:
                // Text is captured before clearing, and clearing triggers the watcher, which swaps
                // back to btn_extend.
                contentReadedOver = et_sendmessage.getText().toString();
                et_sendmessage.setText("");
                // The stored "numFisrt" value, default "0", picks the callback: only the exact
                // string "first" calls onSendButtonClicked, and every other value calls
                // onReadedOver(String).
                if(PreferenceUtils.getPrefString(getContext(),"numFisrt","0").equals("first")){
                    inputViewLisenter.onSendButtonClicked(contentReadedOver);
                }else{
                    inputViewLisenter.onReadedOver(contentReadedOver);
                }
                break;

            case R.id.msg_forward_icon:
                inputViewLisenter.onMoreForward();
                break;

            case R.id.msg_delete_icon:
                inputViewLisenter.onDeleteForward();
                break;
            default:
                break;
        }
    }

    /**
     * Host callbacks. Item ids 0 to 7 from the extension menu and the button clicks map onto
     * these, while voice and big-emoji events are forwarded from the panels.
     */
    public interface InputViewLisenter {

        void onPhotoItemClicked();

        void onAlbumItemClicked();

        void onLocationItemClicked();

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        boolean onEditTextLongClick();

        void onEditTextUp();

        void onSendButtonClicked(String str);

        void onReadedOver(String str);

        void onMoreForward();

        void onDeleteForward();

        void onSelectVoice(float voiceRecordTime, String voiceRecordFilePath, List<Float> fftDataList);

        void onSendVoice(float voiceRecordTime, String voiceRecordFilePath);

        void onStopPlayVoice();

        void onBigExpressionClicked(Emojicon emojicon);

        void onSendReadPackget();

        void onVoiceCall();

        void onVideoCall();

        void onReadedOver();

        void onSendFriendNick();

    }

    public void setInputText(String id) {
        // The '@' at the end of the text is removed, wherever the cursor is. The span added next
        // supplies its own '@' mark, so the typed one would otherwise appear twice.
        int position = et_sendmessage.getSelectionStart();//获得光标所在位置，去掉之前输入的@字符
        if(et_sendmessage.getText().length()>0) {
            String temp = et_sendmessage.getText().toString();
            String lastChar = temp.substring(temp.length() - 1, temp.length());
            if (lastChar.equals(MASK_STR)) {   //删除@字符
                et_sendmessage.getText().delete(temp.length() - 1, temp.length());
            }
        }
        // addAtSpan receives the marker and the id; the cursor is then moved to the end, past the
        // inserted mention.
        et_sendmessage.addAtSpan(MASK_STR,id);
        et_sendmessage.setSelection(et_sendmessage.getText().length());
    }

    /**
     * A zero height from the keyboard measurement is treated as hidden; any other value counts as
     * shown.
     */
    private boolean isSoftInputShown() {
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * Each of the four show-panel methods sets all of the same panel views, so exactly one inner
     * panel and one input row end up visible.
     */
    private void showEmojiPanel() {
        ll_extend.setVisibility(View.GONE);
        ll_emoji.setVisibility(View.VISIBLE);
        ll_press_to_speak.setVisibility(GONE);
        ll_press_to_input.setVisibility(VISIBLE);
    }

    private void showExtendPanel() {
        ll_emoji.setVisibility(View.GONE);
        ll_extend.setVisibility(View.VISIBLE);
        ll_press_to_speak.setVisibility(GONE);
        ll_press_to_input.setVisibility(VISIBLE);
    }

    /**
     * Hides both inner panels and the typing row; the ll_more container itself is left as the
     * caller set it.
     */
    private void showAudioRecordPanel() {
        ll_emoji.setVisibility(View.GONE);
        ll_extend.setVisibility(View.GONE);
        ll_press_to_speak.setVisibility(View.VISIBLE);
        ll_press_to_input.setVisibility(GONE);
    }

    private void showInputPanel() {
        ll_emoji.setVisibility(View.GONE);
        ll_extend.setVisibility(View.GONE);
        ll_press_to_speak.setVisibility(GONE);
        ll_press_to_input.setVisibility(VISIBLE);
        et_sendmessage.requestFocus();
        // The listener is notified only when the keyboard is not already up.
        if (!isSoftInputShown()) {
            inputViewLisenter.onEditTextUp();
        }
    }


    /**
     * The context must be an AppCompatActivity, since its support fragment manager is used for the
     * emoji pager.
     */
    private void initEmojiView(Context context) {
        //表情布局的分割线
        ll_emoji.setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_END);
        ll_emoji.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_horizontal_blue));

        //放入表情fragment的集合
        List<EmojiFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new EmojiFragment());
        // One EmojiFragment page, so the pager holds a single emoji page and a single tab.
        emoji_viewpager.setAdapter(new FragmentPagerAdapter(((AppCompatActivity) context).getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            // Left empty so the fragment is never detached when paged away, which keeps its
            // listener alive.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

            @Override
            public Fragment getItem(int position) {
                EmojiFragment emojiFragment = fragmentList.get(position);
                // Each getItem call re-initialises the same fragment with the full emoji data, the
                // values 7 and 3, and a listener that routes picks and deletes back into the edit
                // box.
                emojiFragment.init(Arrays.asList(EmojiconDatas.getData()), 7, 3, new EmojiFragment.OnEmojiListener() {
                    @Override
                    public void onExpressionClicked(Emojicon emojicon) {
                        editTextAddEmoji(emojicon);
                    }

                    @Override
                    public void onDeleteImageClicked() {
                        editTextDelete(et_sendmessage);
                    }
                });
                return emojiFragment;
            }
        });
        // setupWithViewPager creates one tab per page, so getTabAt is valid for every index in the
        // loop below.
        tl_face_container.setupWithViewPager(emoji_viewpager);
        TabLayout.Tab[] tabs = new TabLayout.Tab[fragmentList.size()];
        for (int i = 0; i < fragmentList.size(); i++) {
            tabs[i] = tl_face_container.getTabAt(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.mipmap.ee_0);
            tabs[i].setCustomView(imageView);
        }
        // The TabLayout's first child is cast to LinearLayout to draw dividers between and after
        // the tabs.
        LinearLayout linearLayout = (LinearLayout) tl_face_container.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_vertical));
    }

    /**
     * 删除图标执行事件
     *
     * @param editText
     */
    private void editTextDelete(EditText editText) {
        if (!TextUtils.isEmpty(editText.getText())) {
            // A synthetic key-down for DEL is sent so the edit box removes text exactly as a
            // keyboard backspace would, span-aware editing included; nothing happens on empty
            // text.
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0,
                    0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            editText.dispatchKeyEvent(event);
        }
    }

    /**
     * 向编辑框里插入表情
     *
     * @param emojicon
     */
    private void editTextAddEmoji(Emojicon emojicon) {
        // Small emoji are appended as styled text at the end of the box; big expressions are not
        // inserted but handed to the listener to send; null emoji text is ignored.
        if (emojicon.getType() != Emojicon.Type.BIG_EXPRESSION) {
            if (emojicon.getEmojiText() != null) {
                et_sendmessage.append(SmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
            }
        } else {
            if (inputViewLisenter != null) {
                inputViewLisenter.onBigExpressionClicked(emojicon);
            }
        }
    }


    private int getSupportSoftInputHeight() {
        // Casts the view's context to Activity, so this view must be inflated with an Activity
        // context.
        return CommonUtils.getSupportSoftInputHeight((Activity) getContext());
    }

   public void setOnAvatarLongClick(OnAvatarLongClick onAvatarLongClick){
        this.onAvatarLongClick = onAvatarLongClick;
    }

    /**
     * 刷新别的按钮显示
     * @param namelist
     * @param iconlist
     */
    public void refreshExtendView(int[] namelist,int[] iconlist){
        // Replaces both arrays and rebuilds the extension menu and its pager adapter from them.
        itemNames=namelist;
        itemIcons=iconlist;
        ininExtendView();
    }
    /**
     * 初始化extend editview
     */
    public void ininExtendView() {


        // A new menu and listener are created on each call, so a refresh fully replaces the old
        // items.
        MyItemClickListener extendMenuItemClickListener = new MyItemClickListener();
        ChatExtendMenu chatExtendMenu = new ChatExtendMenu(getContext());
        // The stored user name is compared with the test account constant to decide whether the
        // final item is dropped.
        if(ConfigUtil.TESTACCOUNT.equals(PreferenceUtils.getPrefString(MarketApplication.instance(), ConfigUtil.USER_NAME, ""))){
            // 测试账号不显示最后一项
            for(int i = 0;i<itemNames.length;i++){
                // With 8 names, the test account registers indices 0 to 6, so id 7 never appears;
                // other accounts register 0 to 7.
                if(i==itemNames.length-1){
                    break;
                }else{
                    chatExtendMenu.registerMenuItem(itemNames[i], itemIcons[i],i, extendMenuItemClickListener);
                }
            }
        }else{
            for(int i = 0;i<itemNames.length;i++){
                chatExtendMenu.registerMenuItem(itemNames[i], itemIcons[i],i, extendMenuItemClickListener);
            }
        }

        chatExtendMenu.init();
        //更多布局的视图集合
        List<ChatExtendMenu> views = new ArrayList<>();
        views.add(chatExtendMenu);

        // A fresh adapter with one page holding the menu view is set, replacing any earlier one.
        extend_viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {//ViewPager当中填充每个item
                ViewPager pager = (ViewPager) container;
                // The same view instance is added and later removed by position, so it is reused
                // rather than recreated.
                pager.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {//ViewPager删除某个item
                ViewPager pager = (ViewPager) container;
                pager.removeView(views.get(position));
            }
        });
    }

    /**
     * Maps the registered item id, which is the array index, to a listener callback, so reordering
     * the arrays changes which action each button runs.
     */
    class MyItemClickListener implements ChatExtendMenu.ChatExtendMenuItemClickListener {

        @Override
        public void onClick(int id, View view) {
            switch (id) {
                case 0:
                    if (inputViewLisenter != null) {
                        inputViewLisenter.onPhotoItemClicked();
                    }
                    break;
                case 1:
                    if (inputViewLisenter != null) {
                        inputViewLisenter.onAlbumItemClicked();
                    }
                    break;
                case 2:
                    if (inputViewLisenter != null) {
                        inputViewLisenter.onLocationItemClicked();
                    }
                    break;
                case 3:
                    if(inputViewLisenter!=null){
                        inputViewLisenter.onSendFriendNick();
                    }
                    break;
                case 4:
                    if(inputViewLisenter!=null){
                    // Id 4 depends on receiveTargetType, while id 7 always sends the red-packet
                    // style callback.
                    if(receiveTargetType==1){
                        inputViewLisenter.onSendReadPackget();
                    }else{
                        inputViewLisenter.onReadedOver();
                    }
                    }
                    break;
                case 5:
                    if (inputViewLisenter != null) {
                        inputViewLisenter.onVoiceCall();
                    }
                    break;
                case 6:
                    if (inputViewLisenter != null) {
                        inputViewLisenter.onVideoCall();
                    }
                    break;
                case 7:
                    if(inputViewLisenter!=null){
                        inputViewLisenter.onSendReadPackget();
                    }
                    break;
                default:
                    break;
            }

        }
    }

}
