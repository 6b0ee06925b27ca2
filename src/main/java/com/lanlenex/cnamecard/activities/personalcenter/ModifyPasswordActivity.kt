/*
 * Lets a logged-in user change their password. Each of the three password fields gets an eye icon
 * that toggles between hidden and visible text, and the submit button validates the input before
 * sending an updatePassword request. Validation and the request live in requestUpdate; the base
 * class then calls responseRequestSuccess or responseRequestFail, and both compare the returned
 * call with mUpdatePasswordCall so only this request is handled. That field also serves as an
 * in-flight guard: it is set when the request is enqueued and cleared when it ends, so repeated
 * taps do not send a second request. On a successful change the stored session is cleared and the
 * user is sent to the login screen.
 */
package com.lanlenex.cnamecard.activities.personalcenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.LoginActivity
import com.lanlenex.cnamecard.utils.ConfigUtil
import com.lanlenex.cnamecard.utils.StatusBarUtil
import com.mf.baseUI.activities.BaseActivity
import com.mf.data.SharedH5Data
import com.mf.protocol.ResponseBase
import com.mf.utils.PreferenceUtils
import com.mf.utils.VerificationUtil
import com.mf.view.EditTextPassword

import kotlin.jvm.JvmField

import retrofit2.Call
import retrofit2.Response

class ModifyPasswordActivity : BaseActivity<ResponseBase<*>>(), EditTextPassword.DrawableRightListener {
    /**
     * Per-field visibility flags that the eye-icon listeners read and flip; all start false,
     * meaning the text is hidden.
     */
    var oldPassShow = false
    var newPassShow = false
    var newPassAgainShow = false
    /**
     * Non-null only while an update request is pending; requestUpdate sets it, and both response
     * callbacks clear it.
     */
    var mUpdatePasswordCall: Call<ResponseBase<String>>? = null

    @BindView(R.id.submit_layout)
    @JvmField
    var submitLayout: FrameLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this@ModifyPasswordActivity)
        setContentView(R.layout.activity_modify_password)
        ButterKnife.bind(this@ModifyPasswordActivity)
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.modify_password)
            .setNavigationIcon(R.mipmap.classify_back_icon)

        // Toggle logic: while the flag is false, a tap shows the open-eye icon and visible input
        // type, then flips the flag. The next tap restores the closed icon and input type 129,
        // which is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD. The two listeners
        // below repeat this for the other fields, each with its own flag.
        findViewById<EditTextPassword>(R.id.old_pass).setDrawableRightListener(object :EditTextPassword.DrawableRightListener{
            override fun onDrawableRightClick() {
                if (oldPassShow){
                    findViewById<EditTextPassword>(R.id.old_pass).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.password_no_icon,0)
                    findViewById<EditTextPassword>(R.id.old_pass).inputType = 129 // 密码
                }else{
                    findViewById<EditTextPassword>(R.id.old_pass).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.password_see_icon,0)
                    findViewById<EditTextPassword>(R.id.old_pass).inputType = 144 // 可见密码
                }
                oldPassShow = !oldPassShow
            }
        })
        findViewById<EditTextPassword>(R.id.new_pass).setDrawableRightListener(object :EditTextPassword.DrawableRightListener{
            override fun onDrawableRightClick() {
                if (newPassShow){
                    findViewById<EditTextPassword>(R.id.new_pass).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.password_no_icon,0)
                    findViewById<EditTextPassword>(R.id.new_pass).inputType = 129 // 密码
                }else{
                    findViewById<EditTextPassword>(R.id.new_pass).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.password_see_icon,0)
                    findViewById<EditTextPassword>(R.id.new_pass).inputType = 144 // 可见密码
                }
                newPassShow = !newPassShow
            }
        })
        findViewById<EditTextPassword>(R.id.pass_again).setDrawableRightListener(object :EditTextPassword.DrawableRightListener{
            override fun onDrawableRightClick() {
                if (newPassAgainShow){
                    findViewById<EditTextPassword>(R.id.pass_again).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.password_no_icon,0)
                    findViewById<EditTextPassword>(R.id.pass_again).inputType = 129 // 密码
                }else{
                    findViewById<EditTextPassword>(R.id.pass_again).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.password_see_icon,0)
                    findViewById<EditTextPassword>(R.id.pass_again).inputType = 144 // 可见密码
                }
                newPassAgainShow = !newPassAgainShow
            }
        })
    }

    @OnClick(R.id.submit_layout)
    override fun onClick(v: View?) {
        super.onClick(v)
        // Matches by view identity against submitLayout, which ButterKnife binds in onCreate.
        when(v){
            submitLayout -> {
                requestUpdate()
            }
        }
    }

    fun requestUpdate() {
        val oldPass = findViewById<EditTextPassword>(R.id.old_pass)?.text.toString()
        val newPass = findViewById<EditTextPassword>(R.id.new_pass).text.toString()
        val newPassAgain = findViewById<EditTextPassword>(R.id.pass_again).text.toString()
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // empty old password, new password length against bounds 6 and 12, new password equal to
        // old, then confirmation mismatch. For example, old "abc123" with new "abc123" passes the
        // length check and stops at the equality check, while new "abc12" stops at the length
        // check first.
        if (VerificationUtil.verifyEmpty(this@ModifyPasswordActivity,oldPass,false) != 0){
            Toast.makeText(applicationContext,R.string.old_password_empty,Toast.LENGTH_SHORT).show()
            return
        }
        if (VerificationUtil.verifyLength(this@ModifyPasswordActivity,newPass,6,12,false) != 0){
            Toast.makeText(applicationContext,R.string.new_password_limit,Toast.LENGTH_SHORT).show()
            return
        }
        if (oldPass == newPass){
            Toast.makeText(applicationContext,R.string.new_password_same_as_old,Toast.LENGTH_SHORT).show()
            return
        }
        if (VerificationUtil.verifyPasswords(this@ModifyPasswordActivity,newPass,newPassAgain,false) != 0){
            Toast.makeText(applicationContext,R.string.new_password_length,Toast.LENGTH_SHORT).show()
            return
        }
        // Skips sending while a request is pending, so a double tap sends only one request; this
        // relies on both response callbacks clearing the field.
        if (mUpdatePasswordCall == null){
            mUpdatePasswordCall = netEngine.updatePassword("updatePassword",oldPass,newPass,newPassAgain)
            enqueueNetRequest(mUpdatePasswordCall)
        }
    }

    override fun responseRequestFail(call: Call<ResponseBase<*>>?, error: Int, err: String?) {
        // Clearing the guard lets the user submit again after a failure; this method shows no
        // message of its own.
        if (mUpdatePasswordCall == call){
            mUpdatePasswordCall = null
        }
    }

    override fun responseRequestSuccess(call: Call<ResponseBase<*>>, response: Response<ResponseBase<*>>) {
        if (mUpdatePasswordCall == call){
            mUpdatePasswordCall = null
            showNetResonseSuccessMessageIfNotEmpty(response);
            val responseBase = response.body()
            // The session is cleared only when the body's flag is true; otherwise the user stays
            // on this screen with the fields unchanged.
            if (responseBase is ResponseBase<*>){
                if (responseBase.flag){
                    // Clears the cached user data, the profile and both login flags so the app
                    // treats the user as logged out. It then opens LoginActivity and finishes this
                    // screen so that Back does not return here.
                    SharedH5Data.instance().setUserData(null)
                    SharedH5Data.instance().setUserProfile(null)
                    PreferenceUtils.setPrefBoolean(this@ModifyPasswordActivity, ConfigUtil.ISLOGIN, false)
                    PreferenceUtils.setPrefBoolean(this@ModifyPasswordActivity, ConfigUtil.ISLOGINSMS, false)
                    val loginIntent = Intent(
                        this@ModifyPasswordActivity,
                        LoginActivity::class.java
                    )
                    startActivity(loginIntent)
                    finish()
                }
            }

        }
    }

    override fun onDrawableRightClick() {

    }

}
