/*
 * Shows a group's name and avatar with a join QR code and lets the user save the card to the
 * gallery. init reads groupId (default -1), groupName and groupAvatar from the intent and loads
 * the avatar into two image views with Glide. It then builds the QR bitmap on a worker thread. The
 * right toolbar image opens a bottom menu whose camera action saves a bitmap drawn from the
 * group_qr_ll layout.
 */
package com.lanlenex.cnamecard.chat.group;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.BitmapUtils;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.BottomMenuGroupDialog;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;

public class GroupCodeActivity extends BaseActivity {
    private long groupId;
    private String groupName;
    private String groupAvatar;
    private TextView nameText;
    private ImageView avatarImage;
    private ImageView qeCodeImage;
    private LinearLayout group_qr_ll;
    private ImageView qr_head_iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_groupcode);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.group_qr_code_label);
        showRightImg();
        setRightImg(R.mipmap.grewm_icon_more);
        // A missing extra leaves groupId at -1, and that value is then placed in the join link.
        groupId = getIntent().getLongExtra("groupId",-1);
        groupName = getIntent().getStringExtra("groupName");
        groupAvatar = getIntent().getStringExtra("groupAvatar");

        nameText = findViewById(R.id.group_name_text);
        avatarImage = findViewById(R.id.group_avatar_image);
        qeCodeImage = findViewById(R.id.group_code_image);
        group_qr_ll = findViewById(R.id.group_qr_ll);
        qr_head_iv = findViewById(R.id.qr_head_iv);
        nameText.setText(groupName);
        Glide.with(this).load(ProtocolUtil.getFullServerUrl(groupAvatar))
                .placeholder(R.mipmap.im_group_icon)
                .circleCrop()
                .into(avatarImage);
        // A second load fills qr_head_iv with the same avatar, placeholder and circle crop.
        Glide.with(this).load(ProtocolUtil.getFullServerUrl(groupAvatar))
                .placeholder(R.mipmap.im_group_icon)
                .circleCrop()
                .into(qr_head_iv);

        // The QR bitmap is built off the main thread and only set on the ImageView through
        // runOnUiThread. The encoded link carries the group ID and the current user's passport
        // name. The size argument is 203dp converted to pixels.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int qrSize = DensityUtils.dip2px(GroupCodeActivity.this, 203f);
                String joinGroupUrl = ConfigUtil.HOSTURLCHATE + "/down/index.jsp?state=joinGroup" + "&" + "message=" + groupId  +
                        "&passportName=" +pname_im;
                final Bitmap qrBitmap = BitmapUtils.generateBitmap(joinGroupUrl, qrSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qeCodeImage.setImageBitmap(qrBitmap);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void initListener() {
        setRightImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomMenuGroupDialog dialog = new BottomMenuGroupDialog(GroupCodeActivity.this);
                dialog.setCameraListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //保存二维码
                        BitmapUtils.saveImageToGallery(GroupCodeActivity.this,
                                BitmapUtils.loadBitmapFromView(group_qr_ll));
                    }
                });
                dialog.show();
                // A new dialog is created on every tap, and its camera text is set after show().
                dialog.setCameraText(getString(R.string.login_save_qr));
            }
        });
    }
    @Override
    protected void initData() {

    }
}
