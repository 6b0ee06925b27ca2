/*
 * Edits either a group's notice or its name on one screen, chosen by the "type" extra. A value of
 * 0 shows the notice field capped at 200 characters; any other value, including the -1 default,
 * shows the name field capped at 20. Both modes post the same group-info request with the group id
 * and the secret, burn, business and ban values received from the caller, and the field not being
 * edited is sent as an empty string. A true flag returns RESULT_OK with the edited text under
 * "notice", otherwise RESULT_CANCELED, and either way the screen then closes. In notice mode only,
 * the toolbar back button and the back key both go through editDialog before leaving.
 */
package com.lanlenex.cnamecard.chat.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.dialog.CacheDialog;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CommonUtils;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.ClearEditText;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupNoticeActivity extends BaseActivity {

    private ClearEditText edit_groupname;
    private EditText edit_notice;
    private TextView group_label_tv;

    private long groupID;
    private int burnType;
    private int isBanMode;
    private int isSecretMode;
    private int isOpenBusinessType;

    private String groupDesc;
    private String groupName;
    /**
     * Holds the trimmed text of the last submit, which onResponse reads again to build the result.
     */
    private String notice = "";
    /**
     * The toast shown for empty input, chosen per mode in init.
     */
    private String tips   = "";

    // 0 edits the group notice, anything else edits the group name
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_updatenotice);
    }

    @Override
    protected void init() {
        showRightTxt();
        setRightTitle(R.string.finished);
        // Missing extras fall back to -1 for the group id, 1 for secret mode and 0 for the other
        // settings, and these defaults are posted as they are.
        groupID = getIntent().getLongExtra("groupID", -1);
        burnType = getIntent().getIntExtra("burnType", 0);
        groupName = getIntent().getStringExtra("groupName");
        groupDesc = getIntent().getStringExtra("groupDesc");
        type = getIntent().getIntExtra("type", -1);
        isSecretMode = getIntent().getIntExtra("secretMode", 1);
        isOpenBusinessType = getIntent().getIntExtra("isOpenBusinessType", 0);
        isBanMode = getIntent().getIntExtra("isBanMode", 0);
        edit_groupname = findViewById(R.id.edit_groupname);
        edit_notice = findViewById(R.id.edit_notice);
        group_label_tv = findViewById(R.id.group_label_tv);
        if (type == 0) {
            tips = getString(R.string.group_notice_empty_toast);
            edit_groupname.setVisibility(View.GONE);
            // String concatenation turns a null groupDesc into the visible text "null".
            edit_notice.setText("" + groupDesc);
            edit_notice.setSelection(edit_notice.getText().length());
            group_label_tv.setVisibility(View.GONE);
            setToolbarTitle(R.string.group_notice_label);
            // A LengthFilter array replaces any filters the field had; pasting or typing stops at
            // 200 characters.
            edit_notice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        } else {
            tips = getString(R.string.group_name_empty_toast);
            edit_notice.setVisibility(View.GONE);
            edit_groupname.setText("" + groupName);
            edit_groupname.setSelection(edit_groupname.getText().length());
            setToolbarTitle(R.string.modify_group_name_label);
            edit_groupname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        showKeyBoard();
    }

    @Override
    protected void initListener() {
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads from whichever field init left visible for this mode.
                if (type == 0) {
                    notice = edit_notice.getText().toString().trim();
                } else {
                    notice = edit_groupname.getText().toString().trim();
                }
                // A field holding only spaces trims to "" and shows the mode's tip instead of
                // sending.
                if (notice.equals("")) {
                    CommonUtils.toastMsg(UpdateGroupNoticeActivity.this, tips);
                } else {
                    final Map<String, Object> params = RequestParam.getBaseParam();
                    params.put("GroupID", groupID);
                    params.put("IsSecretMode", isSecretMode);
                    params.put("MsgBurnType", burnType);
                    params.put("IsOpenBusinessType", isOpenBusinessType);
                    params.put("IsBan", isBanMode);
                    // tips and the toolbar title are set again to the same values init chose for
                    // this type.
                    if (type == 0) {
                        tips = getString(R.string.group_notice_empty_toast);
                        setToolbarTitle(R.string.group_notice_label);
                        params.put("GroupName", "");
                        // replaceAll(" ", "") strips every space character, including ones between
                        // words, so "new rules" is sent as "newrules"; tabs and line breaks are
                        // kept.
                        params.put("GroupNotice", notice.replaceAll(" ", ""));
                    } else {
                        tips = getString(R.string.group_name_empty_toast);
                        setToolbarTitle(R.string.modify_group_name_label);
                        params.put("GroupName", notice.replaceAll(" ", ""));
                        params.put("GroupNotice", "");
                    }

                    // Inside the anonymous listener, "this" is the OnClickListener, so the request
                    // is tagged with the listener rather than the activity.
                    OkHttpUtils.post().url(ApiUrlUtil.editGroupInfo()).params(params).tag(this).build().execute(new StringCallback() {
                        @Override
                        public void onPreExecute(Request request, int id) {
                            super.onPreExecute(request, id);
                            displayProgressBar();
                        }

                        @Override
                        public void onPostExecute(int id) {
                            super.onPostExecute(id);
                            hiddenProgressBar();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Cancelled calls stay silent; any other failure is shown through
                            // toastError.
                            if (!call.isCanceled()) {
                                toastError(e);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject result = new JSONObject(response);
                                if (result.getBoolean("flag")) {
                                    CommonUtils.toastMsg(UpdateGroupNoticeActivity.this, R.string.operation_modify_success);
                                    // The returned text is stripped of spaces the same way as the
                                    // posted text, so it matches what the server received.
                                    setResult(
                                            Activity.RESULT_OK,
                                            new Intent().putExtra("notice", notice.replaceAll(" ", "")));
                                } else {
                                    checkRelogin(result.getString("code"));
                                    CommonUtils.toastMsg(UpdateGroupNoticeActivity.this, R.string.operation_modify_failure);
                                    setResult(Activity.RESULT_CANCELED);
                                }
                                // Reached after both flag branches; a JSON error skips it and
                                // leaves the screen open without a result.
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name mode closes at once with no confirmation, even if the name was changed.
                if (type == 0) {
                    editDialog();
                } else {
                    finish();
                }
            }
        });
    }

    private void editDialog() {
        // An empty notice field exits without asking, even when the original notice had text.
        if (TextUtils.isEmpty(edit_notice.getText().toString().trim())) {
            finish();
        } else {
            // The trimmed field is compared with groupDesc as received, so a notice of " hi" whose
            // field still reads " hi" trims to "hi", differs, and still opens the dialog.
            if (!groupDesc.equals(edit_notice.getText().toString().trim())) {
                CacheDialog thisDialog = new CacheDialog(this);
                thisDialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
                    @Override
                    public void onCancelClick(View v, Dialog cacheDialog) {
                        cacheDialog.dismiss();
                    }

                    @Override
                    public void onSubmitClick(View v, Dialog cacheDialog) {
                        // Only the submit callback closes the activity; cancel just dismisses the
                        // dialog and leaves the edit in place.
                        cacheDialog.dismiss();
                        finish();
                    }
                });
                thisDialog.show();
                thisDialog.setButtonText(getString(R.string.continue_edit), getString(R.string.exit_title));
                thisDialog.setDialogDescri(getString(R.string.exit_edit));
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (type == 0) {
            // Consuming the back key and returning true stops the default finish, so editDialog
            // alone decides whether to leave.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                editDialog();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            // Outside notice mode every key, back included, gets the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void initData() {

    }
}
