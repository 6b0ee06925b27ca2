/*
 * Lets the user change their own nickname inside one group and hands the accepted value back to
 * the caller. The group id and current nickname arrive as intent extras and prefill the field.
 * Pressing the toolbar's right-hand text trims the input and rejects an empty value with a toast.
 * Otherwise it sends a GET request with the group id, the new nickname and the inherited pid_im. A
 * true flag in the response returns RESULT_OK with the trimmed text under "remark", a false flag
 * returns RESULT_CANCELED, and both close the screen.
 */
package com.lanlenex.cnamecard.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SetGroupUserRemarkActivity extends BaseActivity {

    private EditText remark_edit;
    private String nickName;
    private long    groupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_setgroupuserremark);
        remark_edit = findViewById(R.id.remark_edit);
        // A missing extra leaves groupId at -1, and that value is still sent unchanged as GroupID.
        groupId = getIntent().getLongExtra("groupId", -1);
        nickName = getIntent().getStringExtra("nickName");
        remark_edit.setText(nickName);
        // Places the cursor after the prefilled nickname so typing continues at the end of the
        // text.
        remark_edit.setSelection(remark_edit.getText().length());
    }


    @Override
    protected void init() {
        setToolbarTitle(R.string.group_name_of_mine_label);
        showRightTxt();
        setRightTitle(R.string.finished);
        showKeyBoard();
    }

    @Override
    protected void initListener() {
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String remark = remark_edit.getText().toString().trim();
                // Trimming first means input made only of spaces also counts as empty and never
                // reaches the server.
                if (TextUtils.isEmpty(remark)) {
                    CommonUtils.toastMsg(SetGroupUserRemarkActivity.this, R.string.nickname_empty_toast);
                }else {
                    final Map<String, Object> params = RequestParam.getBaseParam();
                    params.put("GroupID", groupId);
                    params.put("NickName", remark);
                    params.put("BeModifiedPassportID", pid_im);
                    OkHttpUtils.get().url(ApiUrlUtil.editGroupNickName()).params(params).build().execute(new StringCallback() {
                        @Override
                        public void onPreExecute(Request request, int id) {
                            displayProgressBar();
                        }

                        @Override
                        public void onPostExecute(int id) {
                            hiddenProgressBar();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A cancelled call shows no error toast; every other failure goes to
                            // the inherited toastError.
                            if (!call.isCanceled()) {
                                toastError(e);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject result = new JSONObject(response);
                                if (result.getBoolean("flag")) {
                                    CommonUtils.toastMsg(SetGroupUserRemarkActivity.this, result.getString("message"));
                                    Intent in = new Intent();
                                    // The caller gets back the trimmed text it sent, not a value
                                    // read from the response.
                                    in.putExtra("remark", remark);
                                    setResult(Activity.RESULT_OK, in);
                                    finish();
                                } else {
                                    // A false flag passes the response code to checkRelogin before
                                    // cancelling; the server message is toasted after finish has
                                    // been called.
                                    checkRelogin(result.getString("code"));
                                    setResult(Activity.RESULT_CANCELED);
                                    finish();
                                    CommonUtils.toastMsg(SetGroupUserRemarkActivity.this, result.getString("message"));
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON or lacks a needed key only logs the
                                // trace, so the screen stays open with no result set.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
