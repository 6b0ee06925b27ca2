/*
 * Connects the views of a rich-text editing screen to its activity and routes taps on five menu
 * entries to the activity's onViewClicked. After the base binding runs, fourteen views are found
 * by id under the source view and stored on the activity's fields. The five clickable views are
 * also kept privately, so unbind can clear the activity's fields, detach the listeners and then
 * release the base binding.
 */
package com.lanlenex.cnamecard.hypermedia;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

import jp.wasabeef.richeditor.RichEditor;

public class HypermediaDetailRelase_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and reset to null by the first unbind, which is how a repeated unbind
     * is detected.
     */
    private HypermediaDetailRelase target;

    /**
     * Clickable views kept apart from the activity's fields, because unbind nulls those fields
     * first and still needs references to remove the listeners.
     */
    private View textMenuTvView;
    private View audioTypeTvView;
    private View imageTypeTvView;
    private View diaryTypeTvView;
    private View videoTypeTvView;

    @UiThread
    public HypermediaDetailRelase_ViewBinding(HypermediaDetailRelase target) {
        // Uses the window's decor view as the search root, so every bound id must lie somewhere in
        // the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HypermediaDetailRelase_ViewBinding(final HypermediaDetailRelase target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent under source or the view has another type, so a
        // layout lacking any of these views fails here rather than on first use.
        target.editTitleBtn = Utils.findRequiredViewAsType(source, R.id.edit_title_btn, "field 'editTitleBtn'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.editCoverTv = Utils.findRequiredViewAsType(source, R.id.edit_cover_tv, "field 'editCoverTv'", TextView.class);
        target.editTitleIv = Utils.findRequiredViewAsType(source, R.id.edit_title_iv, "field 'editTitleIv'", ImageView.class);
        target.coverImgIv = Utils.findRequiredViewAsType(source, R.id.cover_img_iv, "field 'coverImgIv'", ImageView.class);
        target.editorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'editorView'", RichEditor.class);
        View view;
        view = Utils.findRequiredView(source, R.id.text_menu_tv, "field 'textMenuTv' and method 'onViewClicked'");
        target.textMenuTv = Utils.castView(view, R.id.text_menu_tv, "field 'textMenuTv'", TextView.class);
        textMenuTvView = view;
        // DebouncingOnClickListener drops a tap that arrives while another debounced click is
        // still being handled, so rapid taps on two entries do not both reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five entries share onViewClicked, whose view argument is the only thing that
                // tells them apart.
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
        target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.bodyLayout, "field 'bodyLayout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        HypermediaDetailRelase target = this.target;
        // A second call finds target null and throws, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTitleBtn = null;
        target.titleTv = null;
        target.editCoverTv = null;
        target.editTitleIv = null;
        target.coverImgIv = null;
        target.editorView = null;
        target.textMenuTv = null;
        target.audioTypeTv = null;
        target.imageTypeTv = null;
        target.diaryTypeTv = null;
        target.videoTypeTv = null;
        target.menuPanelLl = null;
        target.bodyLayout = null;
        target.scrollView = null;

        // Listeners are removed through the private references, since the activity's fields were
        // cleared above; this drops the anonymous listeners' hold on the activity.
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

        // The base binding is released last, after this screen's own views and listeners.
        super.unbind();
    }
}
