/*
 * Full-screen viewer that loads the image whose path arrives in the intent's avatar extra into a
 * zoomable image view, and closes on a tap.
 */
package com.lanlenex.cnamecard.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.view.MatrixImageView;

/**
 * 查看头像大图
 */
public class PreviewImageActivity extends BaseActivity {

    private MatrixImageView avatarImageView;

    private String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewimage);
    }

    @Override
    protected void init() {
        // init must run before initListener, since the listener is attached to the view found
        // here. A missing extra leaves path null.
        avatarImageView = findViewById(R.id.avatar_preview);
        path = getIntent().getStringExtra("avatar");
        Glide.with(this).load(path)
                .placeholder(R.mipmap.goods_default_icon)
                .into(avatarImageView);
    }

    @Override
    protected void initListener() {
        // MatrixImageView's own click callback is used, and it takes no view argument. Any tap on
        // the image ends the activity.
        avatarImageView.setOnClickListener(new MatrixImageView.OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
