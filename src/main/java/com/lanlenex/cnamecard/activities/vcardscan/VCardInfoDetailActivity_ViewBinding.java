/*
 * Binds the card-detail activity's layout to its fields. These are text views for name, company,
 * office, change time, change location and remarks, and for each contact kind a text view, a
 * layout and, for all but address, an outer parent layout, plus card and remark images and action
 * views. Clicks on save_phone_number_tv, send_my_card_tv and copy_btn go through debounced
 * listeners to VCardInfoDetailActivity.OnClick, which has to branch on the view's id. unbind,
 * called once after construction, nulls every field and detaches those three listeners.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class VCardInfoDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept until unbind so the same activity's fields can be cleared; null afterwards marks the
   * binding as released.
   */
  private VCardInfoDetailActivity target;

  /**
   * These three fields hold the views that carry click listeners, so unbind can reach them after
   * the activity's own fields are nulled; copy_btn's view is held only here.
   */
  private View savePhoneNumberTvListenerView;

  private View sendMyCardTvListenerView;

  private View copyBtnListenerView;

  @UiThread
  public VCardInfoDetailActivity_ViewBinding(VCardInfoDetailActivity target) {
    // Searches the window decor view, so the activity's content view must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VCardInfoDetailActivity_ViewBinding(final VCardInfoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup both finds and type-checks the view; a missing id or a widget of another class
    // throws IllegalStateException naming the field.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
    target.officeTv = Utils.findRequiredViewAsType(source, R.id.office_tv, "field 'officeTv'", TextView.class);
    target.changeTimeTv = Utils.findRequiredViewAsType(source, R.id.change_time_tv, "field 'changeTimeTv'", TextView.class);
    target.changeLocationTv = Utils.findRequiredViewAsType(source, R.id.change_location_tv, "field 'changeLocationTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", LinearLayout.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
    target.phoneNumberParentLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_parent_layout, "field 'phoneNumberParentLayout'", LinearLayout.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.phoneParentLayout = Utils.findRequiredViewAsType(source, R.id.phone_parent_layout, "field 'phoneParentLayout'", LinearLayout.class);
    target.faxTv = Utils.findRequiredViewAsType(source, R.id.fax_tv, "field 'faxTv'", TextView.class);
    target.faxLayout = Utils.findRequiredViewAsType(source, R.id.fax_layout, "field 'faxLayout'", LinearLayout.class);
    target.faxParentLayout = Utils.findRequiredViewAsType(source, R.id.fax_parent_layout, "field 'faxParentLayout'", LinearLayout.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", LinearLayout.class);
    target.emailParentLayout = Utils.findRequiredViewAsType(source, R.id.email_parent_layout, "field 'emailParentLayout'", LinearLayout.class);
    // The address row binds only a text view and a layout; unlike the other contact kinds it has
    // no parent layout field here.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'qqTv'", TextView.class);
    target.qqLayout = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'qqLayout'", LinearLayout.class);
    target.qqParentLayout = Utils.findRequiredViewAsType(source, R.id.qq_parent_layout, "field 'qqParentLayout'", LinearLayout.class);
    target.wechatTv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'wechatTv'", TextView.class);
    target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.wechat_layout, "field 'wechatLayout'", LinearLayout.class);
    target.wechatParentLayout = Utils.findRequiredViewAsType(source, R.id.wechat_parent_layout, "field 'wechatParentLayout'", LinearLayout.class);
    target.weiboTv = Utils.findRequiredViewAsType(source, R.id.weibo_tv, "field 'weiboTv'", TextView.class);
    target.weiboLayout = Utils.findRequiredViewAsType(source, R.id.weibo_layout, "field 'weiboLayout'", LinearLayout.class);
    target.weiboParentLayout = Utils.findRequiredViewAsType(source, R.id.weibo_parent_layout, "field 'weiboParentLayout'", LinearLayout.class);
    target.myCardIv = Utils.findRequiredViewAsType(source, R.id.my_card_iv, "field 'myCardIv'", ImageView.class);
    target.remarkImgIv = Utils.findRequiredViewAsType(source, R.id.remark_img_iv, "field 'remarkImgIv'", ImageView.class);
    // callPhoneTv and sendSmsTv are bound as fields only, with no listener set in this class, so
    // any click handling for them has to be set up by the activity itself.
    target.callPhoneTv = Utils.findRequiredViewAsType(source, R.id.call_phone_tv, "field 'callPhoneTv'", TextView.class);
    target.sendSmsTv = Utils.findRequiredViewAsType(source, R.id.send_sms_tv, "field 'sendSmsTv'", TextView.class);
    // A view that is both a field and a click target is found once untyped, then cast, and the
    // untyped view is saved for unbind.
    view = Utils.findRequiredView(source, R.id.save_phone_number_tv, "field 'savePhoneNumberTv' and method 'OnClick'");
    target.savePhoneNumberTv = Utils.castView(view, R.id.save_phone_number_tv, "field 'savePhoneNumberTv'", TextView.class);
    savePhoneNumberTvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_my_card_tv, "field 'sendMyCardTv' and method 'OnClick'");
    target.sendMyCardTv = Utils.castView(view, R.id.send_my_card_tv, "field 'sendMyCardTv'", TextView.class);
    sendMyCardTvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // remark_img_gv is bound as a CardView, so the layout must use that widget class for the cast
    // to pass.
    target.remarkImgGv = Utils.findRequiredViewAsType(source, R.id.remark_img_gv, "field 'remarkImgGv'", CardView.class);
    // copy_btn gets a click handler but no activity field, so the saved listener view is the only
    // reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.copy_btn, "method 'OnClick'");
    copyBtnListenerView = view;
    // As with the other two clickable views, the debouncing listener drops repeat clicks until the
    // main thread runs its reset, so OnClick runs once per rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VCardInfoDetailActivity target = this.target;
    // A second unbind throws here instead of reaching the listener-view fields, which the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-seven fields are nulled so the activity keeps no views past unbind; copy_btn has
    // no field and needs only its listener cleared below.
    target.nameTv = null;
    target.companyTv = null;
    target.officeTv = null;
    target.changeTimeTv = null;
    target.changeLocationTv = null;
    target.remarksTv = null;
    target.remarksLayout = null;
    target.phoneNumberTv = null;
    target.phoneNumberLayout = null;
    target.phoneNumberParentLayout = null;
    target.phoneTv = null;
    target.phoneLayout = null;
    target.phoneParentLayout = null;
    target.faxTv = null;
    target.faxLayout = null;
    target.faxParentLayout = null;
    target.emailTv = null;
    target.emailLayout = null;
    target.emailParentLayout = null;
    target.addressTv = null;
    target.addressLayout = null;
    target.qqTv = null;
    target.qqLayout = null;
    target.qqParentLayout = null;
    target.wechatTv = null;
    target.wechatLayout = null;
    target.wechatParentLayout = null;
    target.weiboTv = null;
    target.weiboLayout = null;
    target.weiboParentLayout = null;
    target.myCardIv = null;
    target.remarkImgIv = null;
    target.callPhoneTv = null;
    target.sendSmsTv = null;
    target.savePhoneNumberTv = null;
    target.sendMyCardTv = null;
    target.remarkImgGv = null;

    // Listeners are detached through the saved views, since the activity's fields are already
    // null; this also releases each anonymous listener's hold on the activity.
    savePhoneNumberTvListenerView.setOnClickListener(null);
    savePhoneNumberTvListenerView = null;
    sendMyCardTvListenerView.setOnClickListener(null);
    sendMyCardTvListenerView = null;
    copyBtnListenerView.setOnClickListener(null);
    copyBtnListenerView = null;

    // The parent's cleanup runs last, once this class no longer needs the target.
    super.unbind();
  }
}
