package com.mf.view.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

/**
 * Keeps the focused field of a full-screen WebView above the soft keyboard: while the keyboard
 * is up the WebView is as tall as the part of the window it leaves visible.
 */
public class WebViewForKeyBoard {
    private final View view;
    private int usableHeightPrevious;
    private int originalHeight = Integer.MIN_VALUE;

    public WebViewForKeyBoard(WebView webView) {
        this.view = webView;
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeIfNeeded();
            }
        });
    }

    private void resizeIfNeeded() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight == usableHeightPrevious || usableHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (originalHeight == Integer.MIN_VALUE) {
            originalHeight = params.height;
        }
        int fullHeight = view.getRootView().getHeight();
        boolean keyboardShown = fullHeight - usableHeight > fullHeight / 4;
        params.height = keyboardShown ? usableHeight : originalHeight;
        view.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
