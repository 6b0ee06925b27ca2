/*
 * Lets the user type a piece of text and returns it to the caller as an activity result. The
 * "content" extra pre-fills the field, and the "isEdit" and "position" extras are echoed unchanged
 * next to the typed "text", so the caller can tell which entry the result belongs to.
 */
package com.lanlenex.cnamecard.hypermedia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import butterknife.BindView
import com.lanlenex.cnamecard.R
import com.lanlenex.cnamecard.activities.BaseActivity

class InputTextActivity : BaseActivity() {

    var isEdit = false
    /**
     * Defaults to 0 when the intent has no "position" extra, and that 0 is still sent back.
     */
    var position = 0

    @BindView(R.id.text)
    lateinit var context: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_text)
    }

    override fun init() {
        setRightTitle(R.string.save)
        showRightText()
        setToolbarTitle(R.string.add_text)
        intent.apply {
            isEdit = getBooleanExtra("isEdit", false)
            position = getIntExtra("position", 0)
        }
    }

    override fun initListener() {
        // Only this Save action sets RESULT_OK and finishes the activity.
        setRightTitleOnClickListener {
            val intent = Intent()
            intent.putExtra("text", context.editableText.toString())
                    .putExtra("isEdit", isEdit)
                    .putExtra("position", position)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initData() {
        // A null "content" extra leaves the field empty.
        val content = intent.getStringExtra("content")
        context.setText(content)
    }

}
