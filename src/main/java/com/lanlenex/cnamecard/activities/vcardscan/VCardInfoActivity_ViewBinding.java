/*
 * Binds the card-editing activity's layout to its fields: a remark-photo image view, the card
 * image, a remarks box, and, for each of eleven contact kinds (name, company, office, two phone
 * kinds, fax, email, address, qq, wechat, weibo), an edit text, an add button and a row layout.
 * All twelve clickable image views route debounced clicks into VCardInfoActivity.onViewClicked,
 * which has to tell them apart by the clicked view's id. Each clickable view is also kept in a
 * private field here. That lets unbind, called once after construction, remove every listener.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class VCardInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind so the same activity's fields can be cleared; null afterwards marks the
   * binding as released.
   */
  private VCardInfoActivity target;

  /**
   * Each ...ListenerView field keeps the view that received a click listener, separate from the
   * activity's typed field, so unbind can detach the listener after that field is already null.
   */
  private View takePhotoRemarkIvListenerView;

  private View nameAddIvListenerView;

  private View companyAddTvListenerView;

  private View officeAddIvListenerView;

  private View phoneNumberAddIvListenerView;

  private View phoneAddIvListenerView;

  private View faxAddIvListenerView;

  private View emailAddIvListenerView;

  private View addressAddIvListenerView;

  private View qqAddIvListenerView;

  private View wechatAddIvListenerView;

  private View weiboAddIvListenerView;

  @UiThread
  public VCardInfoActivity_ViewBinding(VCardInfoActivity target) {
    // Uses the window decor view as the search root, which finds the views only once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VCardInfoActivity_ViewBinding(final VCardInfoActivity target, View source) {
    // The parent binding runs first on the same root, so its views are bound before this class's
    // own lookups start.
    super(target, source);

    this.target = target;

    View view;
    // A clickable view is looked up untyped, cast separately and stored for unbind; the
    // description string names both the field and the method, so a missing id produces an
    // exception message saying which binding failed.
    view = Utils.findRequiredView(source, R.id.take_photo_remark_iv, "field 'takePhotoRemarkIv' and method 'onViewClicked'");
    target.takePhotoRemarkIv = Utils.castView(view, R.id.take_photo_remark_iv, "field 'takePhotoRemarkIv'", ImageView.class);
    takePhotoRemarkIvListenerView = view;
    // DebouncingOnClickListener passes a click to doClick, then ignores further debounced clicks
    // until the main thread runs a queued reset, so a rapid double tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain display and input views are found and type-checked in one step; a missing id or a
    // widget of another class throws IllegalStateException here, at bind time.
    target.cardImgIv = Utils.findRequiredViewAsType(source, R.id.card_img_iv, "field 'cardImgIv'", ImageView.class);
    target.remarksEt = Utils.findRequiredViewAsType(source, R.id.remarks_et, "field 'remarksEt'", EditText.class);
    // From here each contact kind repeats one pattern: its edit text, then its add button with the
    // shared onViewClicked listener, then its row layout.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.name_add_iv, "field 'nameAddIv' and method 'onViewClicked'");
    target.nameAddIv = Utils.castView(view, R.id.name_add_iv, "field 'nameAddIv'", ImageView.class);
    // Every add button's view is saved the same way, giving twelve saved listener views in all,
    // each of which unbind must clear.
    nameAddIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'companyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.company_add_tv, "field 'companyAddTv' and method 'onViewClicked'");
    // companyAddTv is bound as an ImageView like the other add buttons, so the widget with id
    // company_add_tv must be an ImageView or this cast throws.
    target.companyAddTv = Utils.castView(view, R.id.company_add_tv, "field 'companyAddTv'", ImageView.class);
    companyAddTvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.companyLayout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'companyLayout'", LinearLayout.class);
    target.officeEt = Utils.findRequiredViewAsType(source, R.id.office_et, "field 'officeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.office_add_iv, "field 'officeAddIv' and method 'onViewClicked'");
    target.officeAddIv = Utils.castView(view, R.id.office_add_iv, "field 'officeAddIv'", ImageView.class);
    officeAddIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.officeLayout = Utils.findRequiredViewAsType(source, R.id.office_layout, "field 'officeLayout'", LinearLayout.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_number_add_iv, "field 'phoneNumberAddIv' and method 'onViewClicked'");
    target.phoneNumberAddIv = Utils.castView(view, R.id.phone_number_add_iv, "field 'phoneNumberAddIv'", ImageView.class);
    phoneNumberAddIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_add_iv, "field 'phoneAddIv' and method 'onViewClicked'");
    target.phoneAddIv = Utils.castView(view, R.id.phone_add_iv, "field 'phoneAddIv'", ImageView.class);
    phoneAddIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.faxEt = Utils.findRequiredViewAsType(source, R.id.fax_et, "field 'faxEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fax_add_iv, "field 'faxAddIv' and method 'onViewClicked'");
    target.faxAddIv = Utils.castView(view, R.id.fax_add_iv, "field 'faxAddIv'", ImageView.class);
    faxAddIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.faxLayout = Utils.findRequiredViewAsType(source, R.id.fax_layout, "field 'faxLayout'", LinearLayout.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.email_add_iv, "field 'emailAddIv' and method 'onViewClicked'");
    target.emailAddIv = Utils.castView(view, R.id.email_add_iv, "field 'emailAddIv'", ImageView.class);
    emailAddIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", LinearLayout.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address_add_iv, "field 'addressAddIv' and method 'onViewClicked'");
    target.addressAddIv = Utils.castView(view, R.id.address_add_iv, "field 'addressAddIv'", ImageView.class);
    addressAddIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.qqEt = Utils.findRequiredViewAsType(source, R.id.qq_et, "field 'qqEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.qq_add_iv, "field 'qqAddIv' and method 'onViewClicked'");
    target.qqAddIv = Utils.castView(view, R.id.qq_add_iv, "field 'qqAddIv'", ImageView.class);
    qqAddIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.qqLayout = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'qqLayout'", LinearLayout.class);
    target.wechatEt = Utils.findRequiredViewAsType(source, R.id.wechat_et, "field 'wechatEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wechat_add_iv, "field 'wechatAddIv' and method 'onViewClicked'");
    target.wechatAddIv = Utils.castView(view, R.id.wechat_add_iv, "field 'wechatAddIv'", ImageView.class);
    wechatAddIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.wechat_layout, "field 'wechatLayout'", LinearLayout.class);
    target.weiboEt = Utils.findRequiredViewAsType(source, R.id.weibo_et, "field 'weiboEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.weibo_add_iv, "field 'weiboAddIv' and method 'onViewClicked'");
    target.weiboAddIv = Utils.castView(view, R.id.weibo_add_iv, "field 'weiboAddIv'", ImageView.class);
    weiboAddIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Binding ends once the weibo row is found; at that point all thirty-six view fields and
    // twelve listeners are in place.
    target.weiboLayout = Utils.findRequiredViewAsType(source, R.id.weibo_layout, "field 'weiboLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VCardInfoActivity target = this.target;
    // A second unbind fails fast here rather than reaching the listener-view fields, which the
    // first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields, in the same order they were bound, drops its references to
    // the view hierarchy; activity code that reads these fields after unbind sees null.
    target.takePhotoRemarkIv = null;
    target.cardImgIv = null;
    target.remarksEt = null;
    target.nameEt = null;
    target.nameAddIv = null;
    target.nameLayout = null;
    target.companyEt = null;
    target.companyAddTv = null;
    target.companyLayout = null;
    target.officeEt = null;
    target.officeAddIv = null;
    target.officeLayout = null;
    target.phoneNumberEt = null;
    target.phoneNumberAddIv = null;
    target.phoneNumberLayout = null;
    target.phoneEt = null;
    target.phoneAddIv = null;
    target.phoneLayout = null;
    target.faxEt = null;
    target.faxAddIv = null;
    target.faxLayout = null;
    target.emailEt = null;
    target.emailAddIv = null;
    target.emailLayout = null;
    target.addressEt = null;
    target.addressAddIv = null;
    target.addressLayout = null;
    target.qqEt = null;
    target.qqAddIv = null;
    target.qqLayout = null;
    target.wechatEt = null;
    target.wechatAddIv = null;
    target.wechatLayout = null;
    target.weiboEt = null;
    target.weiboAddIv = null;
    target.weiboLayout = null;

    // Listeners are removed through the saved views because the activity's fields are already null
    // at this point; removing them also drops each anonymous listener's reference to the activity.
    takePhotoRemarkIvListenerView.setOnClickListener(null);
    takePhotoRemarkIvListenerView = null;
    nameAddIvListenerView.setOnClickListener(null);
    nameAddIvListenerView = null;
    companyAddTvListenerView.setOnClickListener(null);
    companyAddTvListenerView = null;
    officeAddIvListenerView.setOnClickListener(null);
    officeAddIvListenerView = null;
    phoneNumberAddIvListenerView.setOnClickListener(null);
    phoneNumberAddIvListenerView = null;
    phoneAddIvListenerView.setOnClickListener(null);
    phoneAddIvListenerView = null;
    faxAddIvListenerView.setOnClickListener(null);
    faxAddIvListenerView = null;
    emailAddIvListenerView.setOnClickListener(null);
    emailAddIvListenerView = null;
    addressAddIvListenerView.setOnClickListener(null);
    addressAddIvListenerView = null;
    qqAddIvListenerView.setOnClickListener(null);
    qqAddIvListenerView = null;
    wechatAddIvListenerView.setOnClickListener(null);
    wechatAddIvListenerView = null;
    weiboAddIvListenerView.setOnClickListener(null);
    weiboAddIvListenerView = null;

    // The parent's cleanup runs last, after this class has finished with the target.
    super.unbind();
  }
}
