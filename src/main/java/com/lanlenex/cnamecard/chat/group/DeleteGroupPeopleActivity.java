/*
 * Shows the group members passed in by the caller as a selectable alphabetised list and removes
 * the chosen ones from the group on the server. init takes the member list and group id from the
 * intent, labels each member with a section letter, sorts by pinyin and binds the adapter. Tapping
 * the finished button gathers the selected rows and asks for confirmation, listing their names. On
 * confirmation their passport ids go to the kick endpoint; on success the selected models are
 * returned to the caller under ids and the screen closes.
 */
package com.lanlenex.cnamecard.chat.group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.group.adapter.GroupContactAdapter;
import com.lanlenex.cnamecard.dialog.CacheDialog;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CharacterParser;
import com.lanlenex.cnamecard.utils.PinyinGroupPeopleComparator;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.SideBar;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteGroupPeopleActivity extends BaseActivity {

    private ListView listView;
    private GroupContactAdapter contactAdapter;
    private TextView dialog;
    private SideBar mSidBar;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Members received from the intent; filledData labels and returns this same list, so sorting
     * sourceDataList also reorders it.
     */
    private ArrayList<GroupPeopleModel> list;
    private PinyinGroupPeopleComparator pinyinComparator;
    private List<GroupPeopleModel> sourceDataList = new ArrayList<>();
    /**
     * Group the members are removed from; -1 when the intent has none.
     */
    private long groupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_group_delete_people);

    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.delete_groupmember_label);
        showRightTxt();
        setRightTitle(R.string.finished);
        list = (ArrayList<GroupPeopleModel>) getIntent().getSerializableExtra("list");
        groupId = getIntent().getLongExtra("groupId", -1L);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = PinyinGroupPeopleComparator.getInstance();
        listView = findViewById(R.id.list);
        mSidBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        mSidBar.setTextView(dialog);
        //设置右侧触摸监听
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        // With no list passed in, sourceDataList stays the empty list it started as and the
        // adapter shows no rows.
        if (list != null && list.size() > 0) {
            sourceDataList = filledData(list);
        }
        // 根据a-z进行排序源数据
        Collections.sort(sourceDataList, pinyinComparator);
        contactAdapter = new GroupContactAdapter(this, sourceDataList);
        listView.setAdapter(contactAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<GroupPeopleModel> data = contactAdapter.getSelectItems();
                // An empty selection only shows a prompt and sends nothing.
                if (data.size() > 0) {
                    deleteDialog(data);
                } else {
                    toast(R.string.choose_groupmember_toast);
                }

            }
        });
    }

    private void deleteDialog(final ArrayList<GroupPeopleModel> data) {
        // Joins the selected display names with 、 and strips the trailing one, so Li and Wang
        // become Li、Wang; the caller passes at least one item, so there is always a separator to
        // drop.
        String dataString = "";
        for (int i = 0; i < data.size(); i++) {
            dataString = dataString + data.get(i).getShowNickName() + "、";
        }
        dataString = dataString.substring(0, dataString.length() - 1);

        CacheDialog dialog = new CacheDialog(this);
        dialog.setButtonClickListener(new CacheDialog.DialogOnClickListener() {
            @Override
            public void onCancelClick(View view, Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onSubmitClick(View view, Dialog dialog) {
                // Confirming closes the dialog and then starts the request; cancelling only closes
                // it.
                dialog.dismiss();
                deletePeople(data);
            }
        });
        dialog.show();
        dialog.setDialogDescri(this, R.string.delete_groupmember_tips, dataString, R.color.delete_tip_color);
        dialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
    }


    private void deletePeople(final ArrayList<GroupPeopleModel> list) {
        // Joins passport ids with commas and drops the final comma, so ids 12 and 34 give 12,34.
        String userIds = "";
        for (int i = 0; i < list.size(); i++) {
            userIds = userIds + list.get(i).getPassportID() + ",";
        }
        userIds = userIds.substring(0, userIds.length() - 1);

        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("GroupID", groupId);
        params.put("Users", userIds);
        OkHttpUtils.get().url(ApiUrlUtil.kickUsers()).params(params).tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onPreExecute(Request request, int id) {
                        super.onPreExecute(request, id);
                        // The progress bar is shown before the request starts and hidden once it
                        // finishes.
                        displayProgressBar();
                    }

                    @Override
                    public void onPostExecute(int id) {
                        super.onPostExecute(id);
                        hiddenProgressBar();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls fail without a message; other errors are shown to the
                        // user.
                        if (!call.isCanceled()) {
                            toastError(e);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean flag = json.getBoolean("flag");
                            if (flag) {
                                // On success the removed member models are returned to the caller
                                // under ids.
                                Intent intent = new Intent();
                                intent.putExtra("ids", list);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                checkRelogin(json.getString("code"));
                            }
                            // The server message is shown for both a true and a false flag.
                            toast(json.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toastError(e);
                        }
                    }
                });
    }

    //排序
    private List<GroupPeopleModel> filledData(List<GroupPeopleModel> date) {
        // Sets letters on the passed models in place and returns the same list instead of a copy;
        // a spelling starting with w gives W, and anything outside A to Z gives #.
        for (int i = 0, length = date.size(); i < length; i++) {
            GroupPeopleModel peopleModel = date.get(i);
            String pinyin = characterParser.getSpelling(peopleModel.getShowNickName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                peopleModel.setLetters(sortString.toUpperCase());
            } else {
                peopleModel.setLetters("#");
            }
        }
        return date;
    }
}
