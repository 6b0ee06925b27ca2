/*
 * Shows a centred confirmation dialog before a card, message or image is sent or forwarded. The
 * constructor only stores the recipient data and flags. onCreate runs init, which inflates the
 * layout and fills either the text preview or the image preview. The values in the map and the
 * flags decide which avatar, name and summary appear. Both buttons pass the dialog to a listener
 * registered through setButtonClickListener, and neither button dismisses the dialog itself.
 */
package com.lanlenex.cnamecard.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.StringUtils;
import com.lanlenex.cnamecard.view.emojicon.SmileUtils;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

import java.util.Map;

public class SendCardPopupWindows extends Dialog {

    private Context mContext;
    /**
     * Keys read from this map are targetType, toavatar, toname, tonickname, type, isSecretMode and
     * isModifyGroupName. In image mode, targetType must be present and numeric, because it is
     * parsed without a containsKey check.
     */
    private Map<String, String> map;

    /**
     * In the load calls this value is treated as an image address. In the text branches where
     * toAccount is empty, it is passed to SmileUtils.getSmiledText as text.
     */
    private String toavatar;
    private String toname;
    private String toAccount;
    /**
     * When true, the summary line shows operation_send_to_more formatted with msgSize, so a
     * msgSize of 3 fills that string with 3. The flag is also passed back through onConfirmClick.
     */
    private boolean isMoreForward;
    private int msgSize;
    /**
     * Picks the header icon source: when true, the icon loads from the toavatar field; when false,
     * it loads from the map's toavatar entry.
     */
    private boolean isSendCard;


    private RequestOptions imgOptions;
    private int mPlaceImg;
    private int mPlaceHeadImg;
    private int mPlaceHeadGroupImg;

    private Button cancel_btn;
    private Button send_btn;
    private boolean isImage;

    public SendCardPopupWindows(Context mContext, Map<String, String> map, String toavatar, String toAccount, String toname, boolean isImage, boolean isMoreForward, int msgSize, boolean isSendCard) {
        super(mContext);
        this.isImage = isImage;
        this.mContext = mContext;
        this.map = map;
        this.toavatar = toavatar;
        this.toname = toname;
        this.toAccount = toAccount;
        this.isMoreForward = isMoreForward;
        this.msgSize = msgSize;
        this.isSendCard = isSendCard;


        // Rounded-corner options with a 5dp radius, converted to pixels for the current screen
        // density.
        imgOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(this.mContext, 5.0f)));
        mPlaceImg = R.mipmap.goods_default_icon;
        mPlaceHeadImg = R.mipmap.im_personal_header;
        mPlaceHeadGroupImg = R.mipmap.im_group_icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        //去掉默认title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.popup_sendcard);

        cancel_btn = this.findViewById(R.id.cancel_card);
        send_btn = this.findViewById(R.id.send_card);


        ImageView icon = findViewById(R.id.icon_card);
        TextView toname = findViewById(R.id.toname_card);
        LinearLayout text_ll = findViewById(R.id.text_ll);
        //文本
        TextView name = findViewById(R.id.name_card);
        //图片
        LinearLayout image_ll = findViewById(R.id.image_ll);
        ImageView image_card = findViewById(R.id.image_card);


        // Declared final so the send listener can read the typed comment when the button is
        // clicked, not when the dialog is created.
        final AppCompatEditText content = this
                .findViewById(R.id.card_content);


        // Image mode hides the text section and shows the image section, which holds a preview
        // image plus the recipient header.
        if (isImage) {
            text_ll.setVisibility(View.GONE);
            image_ll.setVisibility(View.VISIBLE);


            // Target type 0 gives a circular preview with the personal placeholder on the icon.
            // Any other value leaves the preview uncropped and uses the group placeholder on the
            // icon.
            if (Integer.parseInt(map.get("targetType")) == 0) {
                Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(toavatar))
                    .placeholder(mPlaceImg).circleCrop().into(image_card);

                Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(map.get("toavatar")))
                     .placeholder(mPlaceHeadImg).circleCrop().into(icon);
            } else {
                Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(toavatar))
                    .placeholder(mPlaceImg)
                    .into(image_card);

                Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(map.get("toavatar")))
                    .placeholder(mPlaceHeadGroupImg)
                    .circleCrop()
                    .into(icon);
            }


            // In image mode the name always comes from the map, whatever toAccount holds.
            toname.setText(map.get("toname"));


        } else {
            text_ll.setVisibility(View.VISIBLE);
            image_ll.setVisibility(View.GONE);

            // The text section branches first on targetType, then on whether toAccount is empty,
            // and uses isSendCard only to choose the icon source.
            if (map.containsKey("targetType")) {
                if (Integer.parseInt(map.get("targetType")) == 0) {
                    // 赋值单聊或者群聊
                    if (!TextUtils.isEmpty(toAccount)) {
                        if (isSendCard) {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(toavatar))
                                .placeholder(mPlaceHeadImg)
                                .circleCrop()
                                .into(icon);
                        } else {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(map.get("toavatar")))
                                .placeholder(mPlaceHeadImg)
                                .circleCrop()
                                .into(icon);
                        }


                        toname.setText(this.toname);
                        if (isMoreForward) {
                            name.setText(mContext.getString(R.string.operation_send_to_more, msgSize));
                        } else {
                            name.setText(mContext.getString(R.string.conversation_extra_personal_card_send,
                                                            map.get("tonickname")));
                        }
                    } else {
                        if (isSendCard) {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(toavatar))
                                .placeholder(mPlaceHeadImg)
                                .circleCrop()
                                .into(icon);
                        } else {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(map.get("toavatar")))
                                .placeholder(mPlaceHeadImg)
                                .circleCrop()
                                .into(icon);
                        }


                        toname.setText(map.get("toname"));
                        if (isMoreForward) {
                            name.setText(mContext.getString(R.string.operation_send_to_more, msgSize));
                        } else {
                            name.setText(
                                SmileUtils.getSmiledText(mContext, toavatar),
                                TextView.BufferType.SPANNABLE);
                        }
                    }

                } else {
                    // A "type" key skips any network load and shows the static group icon,
                    // whatever the isSendCard flag says.
                    if (map.containsKey("type")) {
                        icon.setImageResource(mPlaceHeadGroupImg);
                    } else {
                        if (isSendCard) {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(toavatar))
                                .placeholder(mPlaceHeadGroupImg)
                                .circleCrop()
                                .into(icon);
                        } else {
                            Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(map.get("toavatar")))
                                .placeholder(mPlaceHeadGroupImg)
                                .circleCrop()
                                .into(icon);
                        }

                    }

                    if (TextUtils.isEmpty(toAccount)) {
                        if (isMoreForward) {
                            name.setText(mContext.getString(R.string.operation_send_to_more, msgSize));
                        } else {
                            name.setText(
                                SmileUtils.getSmiledText(mContext, toavatar),
                                TextView.BufferType.SPANNABLE);
                        }

                        // Both checks compare against literal strings, so a missing key falls
                        // through to the unmasked name.
                        if ("1".equals(map.get("isSecretMode"))
                            && "0".equals(map.get("isModifyGroupName"))) {
                            //是否开启隐私模式 且 是否修改过群名称
                            toname.setText(StringUtils.setPrivacyArray(map.get("toname")));
                        } else {
                            toname.setText(map.get("toname"));
                        }

                    } else {
                        toname.setText(this.toname);
                        if (isMoreForward) {
                            name.setText(mContext.getString(R.string.operation_send_to_more, msgSize));
                        } else {
                            name.setText(mContext.getString(R.string.conversation_extra_personal_card_send,
                                                            map.get("tonickname")));
                        }
                    }
                }
            } else {
                // Without targetType, the views are filled only when toAccount is non-empty, and
                // the account string itself is shown as the name. With an empty account, the
                // layout keeps its defaults.
                if (!TextUtils.isEmpty(toAccount)) {
                    if (isSendCard) {
                        Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(toavatar))
                            .placeholder(mPlaceHeadImg)
                            .circleCrop()
                            .into(icon);
                    } else {
                        Glide.with(mContext).load(ProtocolUtil.getFullServerUrl(map.get("toavatar")))
                            .placeholder(mPlaceHeadImg)
                            .circleCrop()
                            .into(icon);
                    }

                    toname.setText(toAccount);
                    if (isMoreForward) {
                        name.setText(mContext.getString(R.string.operation_send_to_more, msgSize));
                    } else {
                        name.setText(mContext.getString(R.string.conversation_extra_personal_card_send,
                                                        map.get("tonickname")));
                    }
                }
            }
        }


        // If no listener was set, a click does nothing and the dialog stays open.
        send_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onConfirmClick(send_btn, SendCardPopupWindows.this, content.getText().toString(),
                                            isMoreForward);
                }
            }
        });
        // Cancelling is also left to the listener, which receives the dialog so it can dismiss it.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismissClick(cancel_btn, SendCardPopupWindows.this);
                }
            }
        });

        // This only affects taps outside the window. The back key can still cancel, because the
        // dialog stays cancelable.
        this.setCanceledOnTouchOutside(false);//点击外面不消失
        Window w = this.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.CENTER);//设置居中显示
        // A fully transparent window background lets only the layout's own background show behind
        // the content.
        w.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        //设置宽度为70%屏幕
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.7);
        // Changes to the attributes object only take effect once they are written back to the
        // window.
        w.setAttributes(lp);
    }


    /**
     * This field is read when a button is clicked, so it may be set before or after the dialog is
     * shown.
     */
    private DialogOnClickListener listener;

    public void setButtonClickListener(DialogOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons; each one receives the clicked view and this dialog.
     */
    public interface DialogOnClickListener {
        public void onConfirmClick(View v, Dialog dialog, String comment, boolean isMoreForward);

        public void onDismissClick(View v, Dialog dialog);
    }


}
