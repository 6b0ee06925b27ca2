/*
 * Lets the user either create a payment password or change an existing one on a single layout. The
 * boolean "edit" intent extra decides which labels and rows that layout shows. initDatas reads the
 * extra into mEdit and relabels the fields. The throttled submit click then runs requestAdd or
 * requestEdit, which check the typed text locally and, only if every check passes, hand it to
 * httpAddPayPassword or httpEditPayPassword. Three eye-icon listeners each switch one field
 * between masked and visible text, and each keeps that state in its own flag. Only a reply with
 * isFlag set closes the screen; any other outcome leaves it open for another try.
 */
package com.lanlenex.cnamecard.cauthentication

import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.jakewharton.rxbinding3.view.clicks
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseSuperActivity
import com.lanlenex.cnamecard.utils.ApiUrlUtil
import com.lanlenex.cnamecard.utils.RequestParam
import com.mf.bean.PayPasswordBean
import com.mf.utils.VerificationUtil
import com.mf.view.EditTextPassword
import com.zdc.http.okhttp.OkHttpUtils
import com.zdc.http.okhttp.callback.ResultCallback
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Request

class SetUpPaymentPasswordActivity : BaseSuperActivity() {

    /**
     * Set from the intent in initDatas; true selects the change flow with three fields, false the
     * create flow with two.
     */
    var mEdit = false
    /**
     * Each of these three flags is true while its field shows plain text; they start false, so the
     * first tap on an eye icon unmasks the field.
     */
    var oldPassShow = false
    var newPassAgainShow = false
    var okNewPassAgainShow = false

    override fun initViews() {
        setImmersionBar(0, R.color.white)
    }

    override fun initDatas() {
        mEdit = intent.getBooleanExtra("edit", false)
        // In edit mode old_pass is relabelled for the original password and pass_again for the new
        // one, so the same views serve both flows.
        if (mEdit) {
            setToolbarTitle(getString(R.string.edit_pay_password))

            findViewById<TextView>(R.id.fee).text = getString(R.string.original_pay_password_colon)
            findViewById<EditTextPassword>(R.id.pass_again).hint = getString(R.string.pls_new_transaction_password)

            findViewById<EditTextPassword>(R.id.old_pass).hint = getString(R.string.pls_original_transaction_password)
            findViewById<TextView>(R.id.tv_view_23).text = getString(R.string.new_pay_password_verify)
            findViewById<TextView>(R.id.tv_view_24).text = getString(R.string.ok_new_pay_password_verify)

            findViewById<TextView>(R.id.auth).text = getString(R.string.submit)
        } else {
            setToolbarTitle(getString(R.string.set_transaction_password))
            // Create mode hides ll_view_1; requestAdd never reads et_view_2, so that flow uses
            // only old_pass and pass_again.
            findViewById<LinearLayout>(R.id.ll_view_1).visibility = View.GONE

        }
    }

    override fun initEvents() {
        // Taps within 300 ms of an accepted tap are dropped, which keeps a quick double tap from
        // sending two requests.
        findViewById<FrameLayout>(R.id.submit_layout).clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                if (mEdit) {
                    requestEdit()
                } else {
                    requestAdd()
                }
            }

        findViewById<EditTextPassword>(R.id.old_pass).setDrawableRightListener(object :
            EditTextPassword.DrawableRightListener {
            override fun onDrawableRightClick() {
                // When the text is visible, a tap masks it again with the closed-eye icon;
                // otherwise it switches to the visible-password input type with the open-eye icon.
                // The flag is flipped only after the view is updated, so it matches the state just
                // applied.
                if (oldPassShow) {
                    findViewById<EditTextPassword>(R.id.old_pass).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.password_no_icon,
                        0
                    )
                    findViewById<EditTextPassword>(R.id.old_pass).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    findViewById<EditTextPassword>(R.id.old_pass).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.password_see_icon,
                        0
                    )
                    findViewById<EditTextPassword>(R.id.old_pass).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                oldPassShow = !oldPassShow
            }
        })
        // Same toggle as above for pass_again, with its own flag so each field keeps its state
        // independently.
        findViewById<EditTextPassword>(R.id.pass_again).setDrawableRightListener(object :
            EditTextPassword.DrawableRightListener {
            override fun onDrawableRightClick() {
                if (newPassAgainShow) {
                    findViewById<EditTextPassword>(R.id.pass_again).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.password_no_icon,
                        0
                    )
                    findViewById<EditTextPassword>(R.id.pass_again).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    findViewById<EditTextPassword>(R.id.pass_again).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.password_see_icon,
                        0
                    )
                    findViewById<EditTextPassword>(R.id.pass_again).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                newPassAgainShow = !newPassAgainShow
            }
        })

        // Same toggle for et_view_2, the confirmation field that only requestEdit reads.
        findViewById<EditTextPassword>(R.id.et_view_2).setDrawableRightListener(object :
            EditTextPassword.DrawableRightListener {
            override fun onDrawableRightClick() {
                if (okNewPassAgainShow) {
                    findViewById<EditTextPassword>(R.id.et_view_2).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.password_no_icon,
                        0
                    )
                    findViewById<EditTextPassword>(R.id.et_view_2).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                } else {
                    findViewById<EditTextPassword>(R.id.et_view_2).setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.password_see_icon,
                        0
                    )
                    findViewById<EditTextPassword>(R.id.et_view_2).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
                okNewPassAgainShow = !okNewPassAgainShow
            }
        })

    }

    /**
     * Checks the create flow: the first entry comes from old_pass and the confirmation from
     * pass_again. Every space is removed from each value first, so "123 456" is checked and sent
     * as "123456", and it is measured by verifyLength with bounds 6 and 12. A nonzero result from
     * a VerificationUtil check counts as a failure; the first failing check shows its toast and
     * returns without sending anything.
     */
    fun requestAdd() {
        var newPassword = findViewById<EditTextPassword>(R.id.old_pass).text.toString().replace(" ", "")
        if (VerificationUtil.verifyEmpty(this@SetUpPaymentPasswordActivity, newPassword, false) != 0) {
            Toast.makeText(applicationContext, R.string.new_password_hint, Toast.LENGTH_SHORT).show()
            return
        } else if (VerificationUtil.verifyLength(this@SetUpPaymentPasswordActivity, newPassword, 6, 12, false) != 0) {
            Toast.makeText(applicationContext, R.string.new_password_limit, Toast.LENGTH_SHORT).show()
            return
        }

        val newPasswordAgain = findViewById<EditTextPassword>(R.id.pass_again).text.toString().replace(" ", "")
        if (VerificationUtil.verifyEmpty(this@SetUpPaymentPasswordActivity, newPasswordAgain, false) != 0) {
            Toast.makeText(applicationContext, R.string.again_password_hint, Toast.LENGTH_SHORT).show()
            return
        } else if (VerificationUtil.verifyLength(this@SetUpPaymentPasswordActivity, newPasswordAgain, 6, 12, false) != 0) {
            Toast.makeText(applicationContext, R.string.new_password_limit, Toast.LENGTH_SHORT).show()
            return
        }

        // Only identical strings go on; for example "123456" and "123457" stop here with a
        // mismatch toast.
        if (!TextUtils.equals(newPassword, newPasswordAgain)) {
            Toast.makeText(applicationContext, R.string.two_payment_passwords, Toast.LENGTH_SHORT).show()
            return
        }
        // Both copies are sent, so the server also receives the confirmation.
        httpAddPayPassword(newPassword, newPasswordAgain)
    }

    /**
     * Checks the change flow in a fixed order: the original password (old_pass), then the new one
     * (pass_again), then a check that the two differ, then the confirmation (et_view_2) and
     * whether it matches the new one. The same space stripping and VerificationUtil checks as in
     * requestAdd apply, and the first failure shows its toast and returns.
     */
    fun requestEdit() {
        var oldPassword = findViewById<EditTextPassword>(R.id.old_pass).text.toString().replace(" ", "")
        if (VerificationUtil.verifyEmpty(this@SetUpPaymentPasswordActivity, oldPassword, false) != 0) {
            Toast.makeText(applicationContext, R.string.pls_original_transaction_password, Toast.LENGTH_SHORT).show()
            return
        } else if (VerificationUtil.verifyLength(this@SetUpPaymentPasswordActivity, oldPassword, 6, 12, false) != 0) {
            Toast.makeText(applicationContext, R.string.new_password_limit, Toast.LENGTH_SHORT).show()
            return
        }

        val newPassword = findViewById<EditTextPassword>(R.id.pass_again).text.toString().replace(" ", "")
        if (VerificationUtil.verifyEmpty(this@SetUpPaymentPasswordActivity, newPassword, false) != 0) {
            Toast.makeText(applicationContext, R.string.new_password_hint, Toast.LENGTH_SHORT).show()
            return
        } else if (VerificationUtil.verifyLength(this@SetUpPaymentPasswordActivity, newPassword, 6, 12, false) != 0) {
            Toast.makeText(applicationContext, R.string.new_password_limit, Toast.LENGTH_SHORT).show()
            return
        }

        // This check runs before the confirmation is read, so entering "123456" as both original
        // and new is rejected even if the confirmation field is empty.
        if (TextUtils.equals(oldPassword, newPassword)) {
            Toast.makeText(applicationContext, R.string.new_password_same_as_old, Toast.LENGTH_SHORT).show()
            return
        }

        val againPassword = findViewById<EditTextPassword>(R.id.et_view_2).text.toString().replace(" ", "")
        if (VerificationUtil.verifyEmpty(this@SetUpPaymentPasswordActivity, againPassword, false) != 0) {
            Toast.makeText(applicationContext, R.string.pls_forget_pwd_again_pwd_hint, Toast.LENGTH_SHORT).show()
            return
        } else if (VerificationUtil.verifyLength(this@SetUpPaymentPasswordActivity, againPassword, 6, 12, false) != 0) {
            Toast.makeText(applicationContext, R.string.new_password_limit, Toast.LENGTH_SHORT).show()
            return
        }

        if (!TextUtils.equals(newPassword, againPassword)) {
            Toast.makeText(applicationContext, R.string.two_payment_passwords, Toast.LENGTH_SHORT).show()
            return
        }
        // Reached only when the new password and the confirmation are equal, but all three values
        // are still sent.
        httpEditPayPassword(oldPassword, newPassword, againPassword)
    }

    /**
     * Posts the create request with the base parameters from RequestParam. The first argument is
     * sent as AdvancedPassword and the second as ConfirmAdvancedPassword. The request is tagged
     * with this activity.
     */
    private fun httpAddPayPassword(oldPassword: String, newPasswordAgain: String) {
        val baseParam = RequestParam.getBaseParam()
        baseParam.put("AdvancedPassword", oldPassword)
        baseParam.put("ConfirmAdvancedPassword", newPasswordAgain)
        (OkHttpUtils.post().url(ApiUrlUtil.getSaveAdvancedUrl()).params(baseParam).tag(this).build())
            .execute(object : ResultCallback<PayPasswordBean>() {

                // The progress bar shown here is hidden again in onPostExecute.
                override fun onPreExecute(request: Request?, id: Int) {
                    displayProgressBar()
                }

                override fun onPostExecute(id: Int) {
                    hiddenProgressBar()
                }

                // A failed request only shows a toast; nothing clears the fields, so the user can
                // submit again from the open screen.
                override fun onError(call: Call, e: java.lang.Exception, tag: Int) {
                    toast(getString(R.string.connection_error))
                }

                // The server's message is shown whatever the outcome; isFlag decides whether the
                // screen closes, and a false flag leaves it open for correction.
                override fun onResponse(response: PayPasswordBean, tag: Int) {
                    toast(response.message)
                    if (response.isFlag) {
                        finish()
                    }
                }
            })
    }

    /**
     * Posts the change request with the original, new and confirmation passwords under
     * OldAdvancedPassword, NewAdvancedPassword and ConfirmNewAdvancedPassword. Its callbacks
     * handle progress, errors and replies the same way as those in httpAddPayPassword.
     */
    private fun httpEditPayPassword(oldPassword: String, newPasswordAgain: String, confirmPasswordAgain: String) {
        val baseParam = RequestParam.getBaseParam()
        baseParam.put("OldAdvancedPassword", oldPassword)
        baseParam.put("NewAdvancedPassword", newPasswordAgain)
        baseParam.put("ConfirmNewAdvancedPassword", confirmPasswordAgain)
        (OkHttpUtils.post().url(ApiUrlUtil.getChangeAdvancedUrl()).params(baseParam).tag(this).build())
            .execute(object : ResultCallback<PayPasswordBean>() {

                override fun onPreExecute(request: Request?, id: Int) {
                    displayProgressBar()
                }

                override fun onPostExecute(id: Int) {
                    hiddenProgressBar()
                }

                override fun onError(call: Call, e: java.lang.Exception, tag: Int) {
                    toast(getString(R.string.connection_error))
                }

                override fun onResponse(response: PayPasswordBean, tag: Int) {

                    toast(response.message)
                    if (response.isFlag) {
                        finish()
                    }
                }
            })
    }

    override fun setLayoutRes(): Int = R.layout.activity_set_up_payment_password

}
