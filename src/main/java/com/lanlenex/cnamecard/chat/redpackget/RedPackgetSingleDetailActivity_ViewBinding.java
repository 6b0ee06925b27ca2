/*
 * Binds the views of RedPackgetSingleDetailActivity's layout into its fields and later clears
 * them. The constructor resolves each field by id under a root view, and unbind reverses that. A
 * binding is meant to be used once, bind then unbind, because a second unbind throws.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity_ViewBinding;

public class RedPackgetSingleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so that unbind can reach the activity. It becomes null once unbind has run, which is how
   * a repeated unbind is detected.
   */
  private RedPackgetSingleDetailActivity target;

  @UiThread
  public RedPackgetSingleDetailActivity_ViewBinding(RedPackgetSingleDetailActivity target) {
    // With no explicit root, lookups search the whole window through its decor view, so the layout
    // must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackgetSingleDetailActivity_ViewBinding(RedPackgetSingleDetailActivity target,
      View source) {
    // The base binding runs before this class's own lookups and releases after them in unbind.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing under source. The typed form also fails if
    // the view is not of the given class, and the quoted text names the field in that error.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivSdetailSingle = Utils.findRequiredViewAsType(source, R.id.iv_sdetail_single, "field 'ivSdetailSingle'", ImageView.class);
    target.tvSdetailFromUser = Utils.findRequiredViewAsType(source, R.id.tv_sdetail_from_user, "field 'tvSdetailFromUser'", TextView.class);
    target.tvSdetailContent = Utils.findRequiredViewAsType(source, R.id.tv_sdetail_content, "field 'tvSdetailContent'", TextView.class);
    target.tvSdetailMoneyFirst = Utils.findRequiredViewAsType(source, R.id.tv_sdetail_money_first, "field 'tvSdetailMoneyFirst'", TextView.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivSdetailSingleGet = Utils.findRequiredViewAsType(source, R.id.iv_sdetail_single_get, "field 'ivSdetailSingleGet'", ImageView.class);
    target.tvSdetailSingleGetname = Utils.findRequiredViewAsType(source, R.id.tv_sdetail_single_getname, "field 'tvSdetailSingleGetname'", TextView.class);
    target.tvSdetailSingleGettime = Utils.findRequiredViewAsType(source, R.id.tv_sdetail_single_gettime, "field 'tvSdetailSingleGettime'", TextView.class);
    target.tvSdetailSingleGetall = Utils.findRequiredViewAsType(source, R.id.tv_sdetail_single_getall, "field 'tvSdetailSingleGetall'", TextView.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RedPackgetSingleDetailActivity target = this.target;
    // Clearing the reference before nulling the fields makes a second call fail fast instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivSdetailSingle = null;
    target.tvSdetailFromUser = null;
    target.tvSdetailContent = null;
    target.tvSdetailMoneyFirst = null;
    target.llFirst = null;
    target.tvTips = null;
    target.ivSdetailSingleGet = null;
    target.tvSdetailSingleGetname = null;
    target.tvSdetailSingleGettime = null;
    target.tvSdetailSingleGetall = null;
    target.llSecond = null;

    super.unbind();
  }
}
