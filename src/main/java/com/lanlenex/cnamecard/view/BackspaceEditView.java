package com.lanlenex.cnamecard.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Search field that reports each backspace (soft or hard keyboard) to a listener before deleting,
 * so a backspace in the empty field can remove the last picked member.
 */
public class BackspaceEditView extends AppCompatEditText {

    private TInputConnection.BackspaceListener mBackspaceListener;

    public BackspaceEditView(Context context) {
        super(context);
    }

    public BackspaceEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackSpaceLisetener(TInputConnection.BackspaceListener backspaceListener) {
        this.mBackspaceListener = backspaceListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        TInputConnection connection = new TInputConnection(super.onCreateInputConnection(outAttrs), true);
        connection.setBackspaceListener(mBackspaceListener);
        return connection;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && mBackspaceListener != null && mBackspaceListener.onBackspace()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
