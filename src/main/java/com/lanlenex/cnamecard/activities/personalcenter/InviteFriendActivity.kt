/*
 * Shows an invite screen whose QR code holds a registration link built from the passport ID and
 * name saved in preferences. The user can save the rendered screen as an image, or share the same
 * link through ShareSDK's one-click share dialog. onCreate sets up the status bar, layout, view
 * binding and toolbar, then calls initData, which builds shareLink and the QR bitmap. shareLink is
 * shared state: the menu's share action reads it in shareInfo, so sharing relies on initData
 * having already run in onCreate. The save path and the share path are independent of each other
 * and make no network requests.
 */
package com.lanlenex.cnamecard.activities.personalcenter

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.utils.BitmapUtils
import com.lanlenex.cnamecard.utils.ConfigUtil
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.mf.baseUI.activities.BaseActivity
import com.mf.data.SharedH5Data
import com.mf.protocol.ResponseBase
import com.mf.utils.PreferenceUtils
import com.mf.utils.QRCodeUtil

import kotlin.jvm.JvmField
import kotlin.random.Random

import java.util.HashMap

class InviteFriendActivity :BaseActivity<ResponseBase<*>>() {
    val TAG = "InviteFriendActivity"
    @BindView(R.id.two_dim)
    @JvmField
    var mTwoDim: ImageView? = null

    @BindView(R.id.collect_layout)
    @JvmField
    var collectLayout: LinearLayout? = null

    @BindView(R.id.my_invite_code)
    @JvmField
    var mInviteCode: TextView? = null

    /**
     * Registration URL built in initData and reused by shareInfo as both the share URL and the
     * site URL; it is null until initData runs.
     */
    var shareLink: String? = null
    var inviteCode : Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this@InviteFriendActivity)
        StatusBarUtil.setLightMode(this@InviteFriendActivity)
        setContentView(R.layout.activity_invite_friend)
        // Binding must come after setContentView so the annotated views exist, and before
        // initData, which writes to them.
        ButterKnife.bind(this@InviteFriendActivity)
        initToolbar(R.id.toolbar, R.id.toolbar_title, "")
            .setNavigationIcon(R.mipmap.back)
        initData()
        initEvent()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        getMenuInflater().inflate(R.menu.menu_invite_friend, menu)
        return true
    }

    @OnClick(R.id.confirm_btn_layout)
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.confirm_btn_layout -> {
                // Renders the whole root_share view, QR code included, into a bitmap and saves it
                // to the gallery, so the saved image matches what is on screen.
                val rootShare = this@InviteFriendActivity.findViewById<View>(R.id.root_share)
                val bitmap = BitmapUtils.loadBitmapFromView(rootShare)
                BitmapUtils.saveImageToGallery(this@InviteFriendActivity,bitmap)
            }
        }
    }

    private fun initEvent() {
    }

    private fun initData() {
        // The same size is passed as both width and height, so the QR bitmap is square.
        val twoDim = com.mf.utils.StatusBarUtil.dip2px(this@InviteFriendActivity, 128f)
        val passportId = PreferenceUtils.getPrefString(
            this@InviteFriendActivity,
            ConfigUtil.PASSPORTID,
            ""
        )
        val passportName = PreferenceUtils.getPrefString(
            this@InviteFriendActivity,
            ConfigUtil.PASSPORTNAME,
            ""
        )
        // Each value is percent-encoded with Uri.encode so spaces, ampersands or non-ASCII
        // characters cannot break the query string; for example, a name "A&B" becomes "A%26B".
        shareLink = com.mf.BuildConfig.REG_INVITE_URL + "/#/pages/reg/reg?passportID=${Uri.encode(passportId)}&passportName=${Uri.encode(passportName)}&isShare=true"
        val bitmap = QRCodeUtil.createQRCodeBitmap(shareLink,twoDim, twoDim);
        mTwoDim?.setImageBitmap(bitmap)
        inviteCode = 100000 + Random.nextLong(899999)
        mInviteCode?.text = passportName
    }

    private fun shareInfo(){
        // The share title is formatted from a string resource with the real name taken from the
        // shared user profile.
        val title = SharedH5Data.instance().userProfile.realName
        val mSite = getString(R.string.invite_share_title,title)
        //分享的描述
        val mContent = getString(R.string.invite_share_content)

        val oks = OnekeyShare()
        oks.setTitle(mSite)
        oks.setSite(mSite)
        oks.setUrl(shareLink)
        oks.setText(mContent)
        oks.setSiteUrl(shareLink)

        oks.setImageData(BitmapFactory.decodeResource(this@InviteFriendActivity.resources, R.drawable.ic_logo))
        // On completion the callback only shows a toast; errors are logged and a cancel does
        // nothing, so the user sees no message in either of those cases.
        oks.setCallback(object : PlatformActionListener {
            override fun onComplete(platform: Platform?, i: Int, p2: HashMap<String, Any>?) {
                // Switches to the main thread before showing the toast, whatever thread the
                // callback arrives on.
                this@InviteFriendActivity.runOnUiThread {
                    toast(R.string.share_success)
                }
            }

            override fun onError(platform: Platform?, i: Int, p2: Throwable) {
                p2.printStackTrace()
            }

            override fun onCancel(p0: Platform?, p1: Int) {
            }
        })
        oks.show(this@InviteFriendActivity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
            when(item.itemId){
            // The item inflated from menu_invite_friend opens the share dialog and consumes the
            // event; any other item falls through to the base class.
            R.id.add -> {
                shareInfo()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
