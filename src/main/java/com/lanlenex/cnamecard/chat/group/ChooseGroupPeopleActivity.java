/*
 * Lets the user pick one group member, or an all-members entry, from an alphabetised list and
 * hands that choice back to the caller. initData reads the group id and loads members from the
 * local database. It falls back to getGroupUserList when the cache is empty or reading it throws;
 * the server path replaces the cached rows for this group and device before saving fresh ones.
 * Both paths drop the current user, build sourceDataList through filledData, sort it by pinyin and
 * put the all-members entry first before setting the adapter. A tap returns the tapped display
 * name together with the member list.
 */
package com.lanlenex.cnamecard.chat.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.group.adapter.GroupPeopleAdapter;
import com.lanlenex.cnamecard.dbmanger.DbUtils;
import com.lanlenex.cnamecard.utils.ApiUrlUtil;
import com.lanlenex.cnamecard.utils.CharacterParser;
import com.lanlenex.cnamecard.utils.PinyinGroupPeopleComparator;
import com.lanlenex.cnamecard.utils.RequestParam;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.SideBar;
import com.mf.dbmanger.XUtilsDBManager;
import com.zdc.http.okhttp.OkHttpUtils;
import com.zdc.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ChooseGroupPeopleActivity extends BaseActivity {

    private ListView mListView;
    private SideBar mSidBar;
    /**
     * Overlay view passed to the side bar in init.
     */
    public TextView dialog;
    private GroupPeopleAdapter adapter;
    private TextView tv_unread;

    private List<GroupPeopleModel> dataLsit = new ArrayList<>();
    //汉字转换成拼音的类
    private CharacterParser characterParser;
    /**
     * Rows shown by the list, in list order: index 0 is the all-members entry and the rest are
     * sorted copies made by filledData, so a click position indexes straight into it.
     */
    private List<GroupPeopleModel> sourceDataList = new ArrayList<>();

    private PinyinGroupPeopleComparator pinyinComparator;
    /**
     * Group members other than the current user, from the database or the server; the selection
     * result carries this list as peopleList.
     */
    private List<GroupPeopleModel> peopleList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_choese_group_people);



    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.choose_friend_to_remind);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = PinyinGroupPeopleComparator.getInstance();
        mListView = findViewById(R.id.listview);
        mSidBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        mSidBar.setTextView(dialog);
        //设置右侧触摸监听
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // The adapter exists only once members are loaded, which may wait for a
                    // network reply, so touches before that do nothing; -1 means no row has that
                    // letter.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mListView.setSelection(position);
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copied into an ArrayList so it can go into the intent as a serializable extra,
                // since peopleList is declared only as a List.
                ArrayList<GroupPeopleModel> data = new ArrayList<>();
                data.addAll(peopleList);
                Intent intent = new Intent();
                // Positions match sourceDataList, so tapping position 0 returns the all-members
                // label as the name.
                intent.putExtra("groupPeopleName", sourceDataList.get(position).getShowNickName());
                intent.putExtra("peopleList", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Without a group id nothing is loaded and no adapter is set, so the list stays empty.
        long groupId = getIntent().getLongExtra("groupId", -1L);
        if (groupId == -1L) return;
        try {
            // Cached members are looked up by both the group id and this device's address.
            peopleList = DbUtils.getGroupMemberList(groupId, deviceBlockChainAddress);
            if (peopleList != null && peopleList.size() > 0) {
                //如果存在该群的成员记录
                int size = peopleList.size();
                // Removes only the first row whose passport id equals the current user's id; the
                // break also stops the loop indexing past the shortened list, since size was read
                // before the removal.
                for (int i = 0; i < size; i++) {
                    if (pid_im == peopleList.get(i).getPassportID()) {
                        peopleList.remove(i);
                        break;
                    }
                }

                //排序
                sourceDataList = filledData(peopleList);
                for (int i = 0; i < dataLsit.size(); i++) {
                    sourceDataList.get(i).setNickName(dataLsit.get(i).getNickName());
                }

                // 根据a-z进行排序源数据
                Collections.sort(sourceDataList, pinyinComparator);

                // The all-members entry is added after sorting so the comparator cannot move it
                // off position 0; it gets letter A and its label as both names.
                GroupPeopleModel peopleModel = new GroupPeopleModel();
                peopleModel.setPassportName(getString(R.string.all_people));
                peopleModel.setNickName(getString(R.string.all_people));
                peopleModel.setLetters("A");
                sourceDataList.add(0, peopleModel);
                adapter = new GroupPeopleAdapter(this, sourceDataList);
                mListView.setAdapter(adapter);
            } else {
                // An empty or missing cache falls back to the server.
                getGroupUserList(groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading or building from the cache also falls back to the server.
            getGroupUserList(groupId);
        }
    }

    private void getGroupUserList(long groupId) {
        Map<String, Object> params = RequestParam.getBaseParam();
        params.put("GroupID", groupId);
        params.put("Amount", -1);
        OkHttpUtils.get().url(ApiUrlUtil.getGroupUsers()).params(params).tag(this).build()
                .execute(new StringCallback() {
                    // Network errors are ignored, so the list keeps whatever it showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean flag = json.getBoolean("flag");
                            if (flag) {
                                JSONArray array = json.getJSONArray("data");
                                // peopleList is reused when it exists, such as the empty list the
                                // cache returned, and created otherwise.
                                if (peopleList != null) {
                                    peopleList.clear();
                                } else
                                    peopleList = new ArrayList<>();
                                try {
                                    // Cached rows for this group and device are deleted before the
                                    // new ones are saved, so members no longer in the reply do not
                                    // stay in the cache; a failed delete is only logged.
                                    XUtilsDBManager.getInstance().getDbManager().delete(GroupPeopleModel.class,
                                            WhereBuilder.b().and("groupID", "=", groupId)
                                                    .and("deviceBlockChainAddress", "=", deviceBlockChainAddress));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    GroupPeopleModel peopleModel = new GroupPeopleModel();
                                    JSONObject object = array.getJSONObject(i);
                                    peopleModel.setGroupID(groupId);
                                    peopleModel.setDeviceBlockChainAddress(deviceBlockChainAddress);
                                    peopleModel.setNickName(object.getString("nickName"));
                                    peopleModel.setHeaderUrl(object.getString("headerURL"));
                                    peopleModel.setPassportID(object.getInt("passportID"));
                                    peopleModel.setPassportName(object.getString("passportName"));
                                    //过滤掉@我时的@列表不显示自己
                                    if (peopleModel.getPassportID() != pid_im) {
                                        peopleList.add(peopleModel);
                                    }

                                }
                                try {
                                    // A failed save is only logged and the fetched list is still
                                    // shown.
                                    XUtilsDBManager.getInstance().getDbManager().save(peopleList);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                //排序
                                sourceDataList = filledData(peopleList);
                                for (int i = 0; i < dataLsit.size(); i++) {
                                    sourceDataList.get(i).setNickName(dataLsit.get(i).getNickName());
                                }

                                // 根据a-z进行排序源数据
                                Collections.sort(sourceDataList, pinyinComparator);
                                GroupPeopleModel peopleModel = new GroupPeopleModel();
                                peopleModel.setPassportName(getString(R.string.all_people));
                                peopleModel.setNickName(getString(R.string.all_people));
                                peopleModel.setLetters("A");
                                sourceDataList.add(0, peopleModel);
                                // The outer activity is named as context because this code runs
                                // inside the callback object.
                                adapter = new GroupPeopleAdapter(ChooseGroupPeopleActivity.this, sourceDataList);
                                mListView.setAdapter(adapter);
                            } else {
                                // A false flag passes the server code to checkRelogin and leaves
                                // the list as it was.
                                checkRelogin(json.getString("code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Builds new models rather than reusing the inputs, copying only passport id, nickname, header
     * URL and passport name, so rows in sourceDataList are separate from peopleList and carry no
     * group id or device address.
     */
    private List<GroupPeopleModel> filledData(List<GroupPeopleModel> date) {
        List<GroupPeopleModel> mSortList = new ArrayList<>();


        for (int i = 0; i < date.size(); i++) {
            GroupPeopleModel peopleModel = new GroupPeopleModel();
            peopleModel.setPassportID(date.get(i).getPassportID());
            peopleModel.setNickName(date.get(i).getNickName());
            peopleModel.setHeaderUrl(date.get(i).getHeaderUrl());
            peopleModel.setPassportName(date.get(i).getPassportName());
            String pinyin = characterParser.getSpelling(peopleModel.getShowNickName());
            // The section letter comes from the first character of the display name's spelling: a
            // spelling of zhang gives Z, and one starting with a digit or symbol such as 3 gives
            // #.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                peopleModel.setLetters(sortString.toUpperCase());
            } else {
                peopleModel.setLetters("#");
            }

            mSortList.add(peopleModel);
        }
        return mSortList;
    }

}
