/*
 * Binds the views of CarteActivity's layout to its fields and sends clicks on six views to its
 * single onClick method. The two-argument constructor looks up each required view by id in the
 * source view and casts it where a field needs a specific type. For each clickable view it
 * installs a DebouncingOnClickListener that forwards to target.onClick, and the one-argument form
 * uses the activity window's decor view as the source. unbind may run only once: it nulls the
 * activity's fields, detaches the listeners and then lets the base class release its own bindings,
 * and a second call throws IllegalStateException.
 */
package com.lanlenex.cnamecard.createcarte;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;
import com.lanlenex.cnamecard.view.CircleImageView;

/**
 * 创建我的名片 UI绑定类
 */
public class CarteActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CarteActivity target;

  /**
   * The view7f... fields keep the clickable views so unbind can remove their listeners; the
   * activity never sees them.
   */
  private View view7f0900a8;

  private View view7f0903eb;

  private View view7f09023e;

  private View view7f09014d;

  private View view7f090340;

  private View view7f090164;

  @UiThread
  public CarteActivity_ViewBinding(CarteActivity target) {
    // Views are looked up in the whole window, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarteActivity_ViewBinding(final CarteActivity target, View source) {
    // The base binding runs first, so the fields it binds are in place before this class binds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'avatarImg' and method 'onClick'");
    // This view is both stored in a typed field and given a listener, so the untyped lookup is
    // followed by a separate castView.
    target.avatarImg = Utils.castView(view, R.id.avatar_img, "field 'avatarImg'", CircleImageView.class);
    view7f0900a8 = view;
    // The debouncing listener drops clicks that arrive too soon after an earlier one, so a double
    // tap reaches onClick once; onClick has to tell views apart by the id of the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.industry, "field 'industryContext' and method 'onClick'");
    target.industryContext = Utils.castView(view, R.id.industry, "field 'industryContext'", RelativeLayout.class);
    view7f0903eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to aSwitch are only stored in fields and get no listener, so unbind just
    // nulls them.
    target.industry = Utils.findRequiredViewAsType(source, R.id.indus_hint, "field 'industry'", TextView.class);
    target.areaContext = Utils.findRequiredViewAsType(source, R.id.area, "field 'areaContext'", RelativeLayout.class);
    target.areaHint = Utils.findRequiredViewAsType(source, R.id.area_hint, "field 'areaHint'", TextView.class);
    target.genderRg = Utils.findRequiredViewAsType(source, R.id.gender_rg, "field 'genderRg'", RadioGroup.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEd'", EditText.class);
    target.companyEd = Utils.findRequiredViewAsType(source, R.id.company, "field 'companyEd'", EditText.class);
    target.officeEd = Utils.findRequiredViewAsType(source, R.id.office, "field 'officeEd'", EditText.class);
    target.telephoneEd = Utils.findRequiredViewAsType(source, R.id.telephone_number, "field 'telephoneEd'", EditText.class);
    target.privacyRg = Utils.findRequiredViewAsType(source, R.id.privacy_rg, "field 'privacyRg'", RadioGroup.class);
    target.areaCodeTv = Utils.findRequiredViewAsType(source, 2131296395, "field 'areaCodeTv'", TextView.class);
    target.countryCodeTv = Utils.findRequiredViewAsType(source, R.id.country_code_tv, "field 'countryCodeTv'", TextView.class);
    target.countryCodeLl = Utils.findRequiredViewAsType(source, R.id.country_code_ll, "field 'countryCodeLl'", LinearLayout.class);
    // Kept as a plain View because no cast is asked for.
    target.cityView = Utils.findRequiredView(source, R.id.city_view, "field 'cityView'");
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'aSwitch'", Switch.class);
    // This view and the next three get listeners but no activity field; they are held only in the
    // view7f... fields.
    view = Utils.findRequiredView(source, R.id.detail_message, "method 'onClick'");
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_setup, "method 'onClick'");
    view7f09014d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_management, "method 'onClick'");
    view7f090340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_center, "method 'onClick'");
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and cleared first, so a second call finds null and throws instead of
    // clearing twice.
    CarteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.avatarImg = null;
    target.industryContext = null;
    target.industry = null;
    target.areaContext = null;
    target.areaHint = null;
    target.genderRg = null;
    target.nameEd = null;
    target.companyEd = null;
    target.officeEd = null;
    target.telephoneEd = null;
    target.privacyRg = null;
    target.areaCodeTv = null;
    target.countryCodeTv = null;
    target.countryCodeLl = null;
    target.cityView = null;
    target.aSwitch = null;

    // Removing each listener releases the anonymous listener object, which holds a reference to
    // the activity.
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f0903eb.setOnClickListener(null);
    view7f0903eb = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
    view7f09014d.setOnClickListener(null);
    view7f09014d = null;
    view7f090340.setOnClickListener(null);
    view7f090340 = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;

    // The base class releases its own bindings only after this class has cleared its fields and
    // listeners.
    super.unbind();
  }
}
