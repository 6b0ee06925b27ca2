/*
 * Builds a report form in code, with a multi-line text box and a confirm button, and takes the
 * reported passport id from the launching intent. submit trims the text and refuses an empty
 * reason with a hint toast. Otherwise it starts one network call and keeps it in mInformantCall,
 * so taps while that call is pending send nothing. The success callback clears the field, shows a
 * toast and closes the screen. The fail callback only clears the field, so the user can tap again.
 * Both callbacks compare the call with mInformantCall, so responses to other requests get only the
 * base class handling.
 */
package com.lanlenex.cnamecard.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.protocol.ResponseBase;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reports a user (举报): the reason typed here goes to the tip-off API with the reported passport id;
 * the screen closes once the server accepts it.
 */
public class InformantAcitivyt extends BaseActivity<ResponseBase<Object>> {

    /**
     * Extra key shared by startActivity and onCreate; both must use it or the id arrives as null.
     */
    private static final String KEY_PASSPORT_ID = "passportId";

    private String mPassportId;
    private EditText mContentEt;
    /**
     * Pending report request: set by submit and cleared by the success or fail callback for that
     * same call.
     */
    private Call<ResponseBase<Object>> mInformantCall;

    /**
     * passportId may be null; onCreate then reads null and passes it to the request as it is.
     */
    public static void startActivity(Activity activity, String passportId) {
        Intent intent = new Intent(activity, InformantAcitivyt.class);
        intent.putExtra(KEY_PASSPORT_ID, passportId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPassportId = getIntent().getStringExtra(KEY_PASSPORT_ID);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in pixels, not dp.
        root.setPadding(32, 32, 32, 32);
        mContentEt = new EditText(this);
        mContentEt.setHint(R.string.informant_hint);
        mContentEt.setGravity(Gravity.TOP);
        mContentEt.setMinLines(5);
        root.addView(mContentEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button submit = new Button(this);
        submit.setText(R.string.sure);
        submit.setOnClickListener(v -> submit());
        root.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setTitle(getString(R.string.informant_title));
    }

    private void submit() {
        String content = mContentEt.getText().toString().trim();
        // Whitespace-only input trims to empty and is refused; the hint string is also used as the
        // error toast.
        if (TextUtils.isEmpty(content)) {
            toast(R.string.informant_hint);
            return;
        }
        // A second tap while the first request is pending does nothing, so only one report is
        // sent.
        if (mInformantCall == null) {
            mInformantCall = getNetEngine().informantUser("saveTipOff", mPassportId, "", content);
            enqueueNetRequest(mInformantCall);
        }
    }

    @Override
    public void responseRequestSuccess(Call<ResponseBase<Object>> call, Response<ResponseBase<Object>> response) {
        super.responseRequestSuccess(call, response);
        // Reference comparison: responses to any other request skip the report handling below.
        if (call == mInformantCall) {
            mInformantCall = null;
            toast(R.string.informant_success);
            finish();
        }
    }

    @Override
    public void responseRequestFail(Call<ResponseBase<Object>> call, int code, String err) {
        super.responseRequestFail(call, code, err);
        // Clearing the pending call lets the user submit again after a failure; this method adds
        // no message of its own.
        if (call == mInformantCall) {
            mInformantCall = null;
        }
    }
}
