/*
 * Shows the decrypted text of one message that arrives in the Intent under "messages", passed
 * through SmileUtils before display. Whether the screen is left by the back arrow or the back key,
 * it returns that same message object as a RESULT_OK result and finishes.
 */
package com.lanlenex.cnamecard.chat.friend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.utils.AesUtils;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.emojicon.SmileUtils;

public class ReadedOverActivity extends BaseActivity {
    @BindView(R.id.tv_readedover)
    TextView tvReadedover;

    private MessagesModel messages;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_readed_over_send);
    }

    @Override
    protected void init() {
        // The caller must put a MessagesModel under "messages"; its body is read here with no null
        // check.
        messages =  (MessagesModel)getIntent().getSerializableExtra("messages");
        String plainString = messages.getMsgBodyA();
        try {
            // The text comes AES-encrypted, as in the chat's text rows (MessageAdapter).
            plainString = AesUtils.aes_cbc_decrypt(Base64.decode(plainString, Base64.NO_CLOSE), AesUtils.getAESKey().getBytes(), AesUtils.VECTOR.getBytes());
        } catch (Exception e) {
            // If decryption fails, the error is only printed and the still-encrypted Base64 text
            // is shown as is.
            e.printStackTrace();
        }
        tvReadedover.setText(SmileUtils.getSmiledText(this, plainString));
        setToolbarTitle(R.string.conversation_extra_burn_read);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both exits hand back the object read from the Intent, so the caller gets the
                // message it passed in.
                setResult(RESULT_OK, new Intent().putExtra("messages",messages));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the result is set before finish so that the caller
        // receives it.
        setResult(RESULT_OK, new Intent().putExtra("messages", messages));
        finish();
    }
}
