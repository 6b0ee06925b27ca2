/*
 * ButterKnife binding for CarteDetailActivity. The constructor looks up nine views by id into the
 * activity's fields and wires three clickable rows to its onClick, and unbind reverses both steps.
 * The click views are kept in fields so unbind can detach their listeners. unbind can run once; a
 * second call throws because target is already null.
 */
package com.lanlenex.cnamecard.cartedetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.FlowLayout;

public class CarteDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CarteDetailActivity target;

  private View view2131297625;

  private View view2131297550;

  private View view2131297518;

  @UiThread
  public CarteDetailActivity_ViewBinding(CarteDetailActivity target) {
    // Binds against the activity's decor view, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarteDetailActivity_ViewBinding(final CarteDetailActivity target, View source) {
    // super binds the BaseActivity fields first.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has a different type; the
    // quoted string names the field in that error.
    target.flMultiple = Utils.findRequiredViewAsType(source, R.id.fl_multiple_positions, "field 'flMultiple'", FlowLayout.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main_business, "field 'flMain'", FlowLayout.class);
    target.telephoneNumber = Utils.findRequiredViewAsType(source, R.id.telephone_number, "field 'telephoneNumber'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.locate = Utils.findRequiredViewAsType(source, R.id.locate, "field 'locate'", TextView.class);
    target.qqEd = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qqEd'", EditText.class);
    target.wechatEd = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechatEd'", EditText.class);
    target.weiboEd = Utils.findRequiredViewAsType(source, R.id.weibo, "field 'weiboEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.multiple_positions, "method 'onClick'");
    view2131297625 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so a quick double tap opens only one dialog or picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_business, "method 'onClick'");
    view2131297550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_rl, "method 'onClick'");
    view2131297518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a second unbind call throw at the check.
    this.target = null;

    target.flMultiple = null;
    target.flMain = null;
    target.telephoneNumber = null;
    target.email = null;
    target.address = null;
    target.locate = null;
    target.qqEd = null;
    target.wechatEd = null;
    target.weiboEd = null;

    // Listeners are removed so these views no longer reach the activity through target.
    view2131297625.setOnClickListener(null);
    view2131297625 = null;
    view2131297550.setOnClickListener(null);
    view2131297550 = null;
    view2131297518.setOnClickListener(null);
    view2131297518 = null;

    // super.unbind runs last, after this class's own fields have been cleared.
    super.unbind();
  }
}
