/*
 * Connects a list-based editing screen to its activity: a RecyclerView, a menu panel and five menu
 * entries whose taps go to the activity's onViewClicked. After the base binding runs, seven views
 * are found by id under the source view and stored on the activity. The five clickable views are
 * also held privately so that unbind, which nulls the activity's fields, can still remove their
 * listeners before releasing the base binding.
 */
package com.lanlenex.cnamecard.hypermedia;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class HypermediaDetail_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until the first unbind; that null is what makes a repeated unbind
     * throw.
     */
    private HypermediaDetail target;

    /**
     * Private copies of the clickable views, read only by unbind to detach their listeners.
     */
    private View textMenuTvView;
    private View audioTypeTvView;
    private View imageTypeTvView;
    private View diaryTypeTvView;
    private View videoTypeTvView;

    @UiThread
    public HypermediaDetail_ViewBinding(HypermediaDetail target) {
        // The decor view covers the whole window, so ids are searched across the full activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HypermediaDetail_ViewBinding(final HypermediaDetail target, View source) {
        super(target, source);

        this.target = target;

        // contentLv must be a RecyclerView in the layout, or construction throws before any
        // listener is attached.
        target.contentLv = Utils.findRequiredViewAsType(source, R.id.content_lv, "field 'contentLv'", RecyclerView.class);
        View view;
        // Each menu entry follows the same steps: find the view, cast it into the activity's
        // field, remember it for unbind, then attach a debounced listener.
        view = Utils.findRequiredView(source, R.id.text_menu_tv, "field 'textMenuTv' and method 'onViewClicked'");
        target.textMenuTv = Utils.castView(view, R.id.text_menu_tv, "field 'textMenuTv'", TextView.class);
        textMenuTvView = view;
        // The listener calls back into the activity, so it keeps the activity reachable from the
        // view until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_type_tv, "field 'audioTypeTv' and method 'onViewClicked'");
        target.audioTypeTv = Utils.castView(view, R.id.audio_type_tv, "field 'audioTypeTv'", TextView.class);
        audioTypeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_type_tv, "field 'imageTypeTv' and method 'onViewClicked'");
        target.imageTypeTv = Utils.castView(view, R.id.image_type_tv, "field 'imageTypeTv'", TextView.class);
        imageTypeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diary_type_tv, "field 'diaryTypeTv' and method 'onViewClicked'");
        target.diaryTypeTv = Utils.castView(view, R.id.diary_type_tv, "field 'diaryTypeTv'", TextView.class);
        diaryTypeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_type_tv, "field 'videoTypeTv' and method 'onViewClicked'");
        target.videoTypeTv = Utils.castView(view, R.id.video_type_tv, "field 'videoTypeTv'", TextView.class);
        videoTypeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.menuPanelLl = Utils.findRequiredViewAsType(source, R.id.menu_panel_ll, "field 'menuPanelLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HypermediaDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentLv = null;
        target.textMenuTv = null;
        target.audioTypeTv = null;
        target.imageTypeTv = null;
        target.diaryTypeTv = null;
        target.videoTypeTv = null;
        target.menuPanelLl = null;

        // Uses the private references rather than the activity's fields, which are already null at
        // this point.
        textMenuTvView.setOnClickListener(null);
        textMenuTvView = null;
        audioTypeTvView.setOnClickListener(null);
        audioTypeTvView = null;
        imageTypeTvView.setOnClickListener(null);
        imageTypeTvView = null;
        diaryTypeTvView.setOnClickListener(null);
        diaryTypeTvView = null;
        videoTypeTvView.setOnClickListener(null);
        videoTypeTvView = null;

        // Only after its own cleanup does it hand over to the base binding's unbind.
        super.unbind();
    }
}
