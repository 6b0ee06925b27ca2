/*
 * Binds VideoListActivity's list and empty-state views from a view tree and clears them on unbind.
 * The one-argument constructor searches the window's decor view, and unbind may run only once.
 */
package com.lanlenex.cnamecard.activities.video;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;

public final class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
        this.target = target;

        // Optional lookup: a layout without image_groups leaves recyclerView null instead of
        // failing.
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.image_groups, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = source.findViewById(R.id.no_data_ll);
    }

    @Override
    public void unbind() {
        VideoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyLayout = null;
    }
}
