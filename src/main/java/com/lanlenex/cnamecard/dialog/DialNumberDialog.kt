/*
 * A non-cancelable numeric keypad dialog. Ten digit keys plus delete, contacts, confirm and cancel
 * all report to one click handler supplied by the caller, which decides what each key does. The
 * handler edits the number through getEditView or setText, and showDialog displays the keypad.
 */
package com.lanlenex.cnamecard.dialog

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.lanlenex.cnamecard.R
import kotlinx.android.synthetic.main.dialog_dial_panal.*

class DialNumberDialog(context: Context, var name: String, var namecardId: String) :
        AlertDialog(context) {

    var mEditText: EditText? = null

    init {
        // Runs during construction, so the layout is attached before any setter can be called.
        this.init()
    }

    internal fun init() {
        this.setCancelable(false)
        val view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dial_panal, null)
        setView(view)
        // Calling show() and then hide() makes the dialog build its content, so the listener
        // setters can find the keypad views before the dialog is first seen.
        show()
        hide()
        mEditText = view.findViewById<EditText?>(R.id.login_pwd_tv)
    }

    public fun setOnClickListner(l: (View) -> Unit): DialNumberDialog {
        // Digit keys are looked up by ID, and any ID missing from the layout is skipped by the
        // null-safe call.
        val ids = intArrayOf(
                R.id.zero,
                R.id.one,
                R.id.two,
                R.id.three,
                R.id.four,
                R.id.five,
                R.id.six,
                R.id.seven,
                R.id.eight,
                R.id.nine
        )
        delete?.setOnClickListener { l(it) }
        open_contact?.setOnClickListener { l(it) }
        confirm?.setOnClickListener { l(it) }
        cancel?.setOnClickListener { l(it) }
        for (id in ids) {
            findViewById<View?>(id)?.setOnClickListener { l(it) }
        }
        return this
    }

    public fun setOnClickListner(l: (View.OnClickListener)): DialNumberDialog {
        val ids = intArrayOf(
                R.id.zero,
                R.id.one,
                R.id.two,
                R.id.three,
                R.id.four,
                R.id.five,
                R.id.six,
                R.id.seven,
                R.id.eight,
                R.id.nine
        )
        delete?.setOnClickListener(l)
        open_contact?.setOnClickListener(l)
        confirm?.setOnClickListener(l)
        cancel?.setOnClickListener(l)
        for (id in ids) {
            findViewById<View?>(id)?.setOnClickListener(l)
        }
        return this
    }

    fun getEditView(): EditText? = mEditText

    fun setText(number: String) {
        mEditText?.setText(number)
        mEditText?.length()?.let {
            // Moves the cursor to the end of the new number.
            mEditText?.setSelection(it)
        }
    }

    fun showDialog(): DialNumberDialog {
        show()
        return this
    }

}
