/*
 * Lets the user pick a friend, or a group through a second screen, as the target of a forward, and
 * returns the choice to the calling screen as its result. The starting intent must carry a bundle
 * named "bundle" holding a serializable "message". initData loads the friends, drops the entry
 * matching pname and sorts by pinyin. The search box filters that list through filterData, and the
 * side bar jumps to the first entry of a touched letter. A tapped friend is returned directly,
 * while a group chosen in ForwardGroupActivity passes through onActivityResult unchanged.
 */
package com.lanlenex.cnamecard.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.chat.friend.adapter.FriendListAdapter;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.utils.CharacterParser;
import com.lanlenex.cnamecard.utils.FriendCommonUtils;
import com.lanlenex.cnamecard.utils.PinyinComparator;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.ex.DbException;

public class ForwardNewActivity extends BaseActivity {

    //选择群组
    private static final int FORWARDGROUPREQUESTCODE = 257;
    /**
     * Full friend list once loaded; filterData treats it as the unfiltered source, and an empty
     * query hands this same list object to the adapter.
     */
    private List<FriendsModel> sourceDataList = new ArrayList<>();
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private MessagesModel message;

    private ListView mListView;
    private TextView dialog;
    private SideBar mSidBar;
    private EditText mSearch;
    private TextView chooseGroup;
    private FriendListAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏设置为亮色模式
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_forward_new);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.choose_friend);

        Intent intent = getIntent();
        // getBundleExtra returns null when the caller sent no "bundle" extra, so callers must
        // always supply it along with its "message" entry.
        Bundle bundle = intent.getBundleExtra("bundle");
        message = (MessagesModel) bundle.getSerializable("message");

        characterParser = CharacterParser.getInstance();
        pinyinComparator = PinyinComparator.getInstance();

        mListView = findViewById(R.id.listview);
        mSidBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        mSearch = findViewById(R.id.search_forward);
        chooseGroup = findViewById(R.id.choose_group_forward);
        chooseGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(ForwardNewActivity.this, ForwardGroupActivity.class);
                // The outcome of this pick arrives in onActivityResult, matched by
                // FORWARDGROUPREQUESTCODE.
                startActivityForResult(intent1, FORWARDGROUPREQUESTCODE);
            }
        });

        mSidBar.setTextView(dialog);
        //设置右侧触摸监听
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // adapter stays null until initData loads at least one friend, so touching the
                // side bar before then, or with no friends, does nothing.
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no entry starts with that letter, and the
                // list keeps its place; no header view is added here, so the position needs no
                // offset.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<FriendsModel> filterDateList = new ArrayList<FriendsModel>();

        // A friend matches when the shown nickname contains the query or the CharacterParser
        // spelling of the nickname starts with it; for example, the query "li" keeps every name
        // whose spelling begins with "li".
        if (TextUtils.isEmpty(filterStr)) {

            // The empty case reuses sourceDataList itself, so the sort below reorders the source
            // list in place.
            filterDateList = sourceDataList;
        } else {
            filterDateList.clear();
            for (FriendsModel sortModel : sourceDataList) {
                String name = sortModel.getShowNickName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSpelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // With no adapter, because no friends were loaded, filtering changes nothing on screen.
        if (adapter != null) {
            adapter.updateListView(filterDateList);
        }
    }

    @Override
    protected void initListener() {
        // 根据输入框输入值的改变来过滤搜索
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without a header the click position is the adapter index.
                FriendsModel friendsModel = (FriendsModel) adapter.getItem(i);
                // The caller gets the chosen friend under "data" and chartType 0, the value
                // FriendListFragment also sends when it opens a chat with a friend.
                setResult(RESULT_OK, new Intent().putExtra("data", friendsModel).putExtra("chartType", 0));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        try {
            // deviceId, deviceBlockChainAddress and pname come from BaseActivity; if a DbException
            // is thrown, sourceDataList keeps its empty initial list and no adapter is set.
            sourceDataList = FriendCommonUtils.getFriendList(characterParser, deviceId, deviceBlockChainAddress);
            if (sourceDataList != null && sourceDataList.size() > 0) {
                //移除自己
                for (int i = 0, count = sourceDataList.size(); i < count; i++) {
                    if (sourceDataList.get(i).getFriendPassportName().equals(pname)) {
                        sourceDataList.remove(i);
                        break;
                    }
                }

                // 根据a-z进行排序源数据
                Collections.sort(sourceDataList, pinyinComparator);

                // The adapter exists only when the loaded list was non-empty, which is why the
                // listeners check it for null.
                adapter = new FriendListAdapter(this, sourceDataList);
                mListView.setAdapter(adapter);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful group pick closes this screen, handing the group screen's result
        // Intent straight back; a cancelled pick leaves the friend list open.
        if (resultCode == RESULT_OK && requestCode == FORWARDGROUPREQUESTCODE) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
