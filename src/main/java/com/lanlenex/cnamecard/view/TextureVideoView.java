package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface a moment's video is played into (see VideoLoadMvpView).
 */
public class TextureVideoView extends TextureView {

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
