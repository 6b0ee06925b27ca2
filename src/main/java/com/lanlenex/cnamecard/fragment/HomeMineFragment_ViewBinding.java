/*
 * Connects HomeMineFragment's annotated fields and its single click handler to views in the
 * inflated layout, and later disconnects them. The constructor looks up each required view and
 * assigns twelve fields of the target. It also gives thirteen clickable views a
 * DebouncingOnClickListener that forwards to target.onclick, keeping each of those views in its
 * own field. unbind clears the target's fields, removes those listeners and then lets the
 * superclass release its own bindings; a second call throws.
 */
package com.lanlenex.cnamecard.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseFragment_ViewBinding;
import com.lanlenex.cnamecard.view.CircleImageView;

public class HomeMineFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so unbind can reach the fragment's fields; it is set to null there, which marks the
   * bindings as already cleared.
   */
  private HomeMineFragment target;

  /**
   * This field and the twelve like it below keep the views given a click listener, so unbind can
   * remove each listener; the shown code uses them nowhere else.
   */
  private View view2131297882;

  private View view2131297737;

  private View view2131298625;

  private View view2131296713;

  private View view2131296647;

  private View view2131298511;

  private View view2131297648;

  private View view2131296427;

  private View view2131297584;

  private View view2131296643;

  private View view2131296644;

  private View view2131296645;

  private View view2131296646;

  @UiThread
  public HomeMineFragment_ViewBinding(final HomeMineFragment target, View source) {
    // The superclass binds its own part of the fragment first, before this class assigns its
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail when the id is missing from the layout; the quoted text names the
    // field in that error, and the AsType variant also checks the view's class.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.user_up_srl = Utils.findRequiredViewAsType(source, R.id.user_up_srl, "field 'user_up_srl'", SwipeRefreshLayout.class);
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", CircleImageView.class);
    target.user_name_tv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'user_name_tv'", TextView.class);
    target.product_attention_tv = Utils.findRequiredViewAsType(source, R.id.product_attention_tv, "field 'product_attention_tv'", TextView.class);
    target.store_attention_tv = Utils.findRequiredViewAsType(source, R.id.store_attention_tv, "field 'store_attention_tv'", TextView.class);
    target.newMessageTv = Utils.findRequiredViewAsType(source, R.id.new_message_tv, "field 'newMessageTv'", TextView.class);
    target.tv_view_79 = Utils.findRequiredViewAsType(source, R.id.tv_view_79, "field 'tv_view_79'", TextView.class);
    target.tv_view_80 = Utils.findRequiredViewAsType(source, R.id.tv_view_80, "field 'tv_view_80'", TextView.class);
    target.tv_view_81 = Utils.findRequiredViewAsType(source, R.id.tv_view_81, "field 'tv_view_81'", TextView.class);
    target.tv_view_82 = Utils.findRequiredViewAsType(source, R.id.tv_view_82, "field 'tv_view_82'", TextView.class);
    target.tv_view_83 = Utils.findRequiredViewAsType(source, R.id.tv_view_83, "field 'tv_view_83'", TextView.class);
    // Every listener calls the same onclick, so the branch that runs there is chosen only by the
    // clicked view's id. The debouncing listener drops a tap that comes right after an earlier
    // one.
    view = Utils.findRequiredView(source, R.id.product_attention, "method 'onclick'");
    view2131297882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_center_tv, "method 'onclick'");
    view2131297737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_attention, "method 'onclick'");
    view2131298625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us, "method 'onclick'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The tiles are bound in a different order from onclick's list; order is irrelevant because
    // each listener stands alone.
    view = Utils.findRequiredView(source, R.id.cl_view_5, "method 'onclick'");
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shipping_address, "method 'onclick'");
    view2131298511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_shop, "method 'onclick'");
    view2131297648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onclick'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_icon, "method 'onclick'");
    view2131297584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // cl_view_1 to cl_view_4 each get their own listener and field, like the others; onclick tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.cl_view_1, "method 'onclick'");
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_view_2, "method 'onclick'");
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_view_3, "method 'onclick'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_view_4, "method 'onclick'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeMineFragment target = this.target;
    // The target is cleared just after this check, so any second unbind call fails here instead of
    // touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds views of the released layout.
    target.statusBarView = null;
    target.user_up_srl = null;
    target.user_image = null;
    target.user_name_tv = null;
    target.product_attention_tv = null;
    target.store_attention_tv = null;
    target.newMessageTv = null;
    target.tv_view_79 = null;
    target.tv_view_80 = null;
    target.tv_view_81 = null;
    target.tv_view_82 = null;
    target.tv_view_83 = null;

    // Each listener is removed before its field is nulled, since the field is the only reference
    // this class keeps to that view.
    view2131297882.setOnClickListener(null);
    view2131297882 = null;
    view2131297737.setOnClickListener(null);
    view2131297737 = null;
    view2131298625.setOnClickListener(null);
    view2131298625 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131298511.setOnClickListener(null);
    view2131298511 = null;
    view2131297648.setOnClickListener(null);
    view2131297648 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131297584.setOnClickListener(null);
    view2131297584 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;

    // Called last, after this class has cleared everything it set up itself.
    super.unbind();
  }
}
