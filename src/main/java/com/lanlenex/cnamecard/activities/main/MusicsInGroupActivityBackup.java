/*
 * Shows one group's music list a page at a time and lets the user preview a track or make it the
 * business card's background music. onCreate reads the group from the intent and requests page
 * one, and each successful response is merged into mMusics and handed to fillListData, which
 * builds the adapter once and only refreshes it afterwards. Row taps play through the shared
 * player via broadcasts, or through the local MusicAuditionPlay when an autoId extra is present.
 * Events from both players come back through the broadcast receiver or the audition listener,
 * which update row states with stopUIItem using mCurrentItem.
 */
package com.lanlenex.cnamecard.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.AccessStatisticsActivity;
import com.lanlenex.cnamecard.holder.MusicItemHolder;
import com.lanlenex.cnamecard.hypermedia.HypermediaDetail;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.utils.ListActivityUtils;
import com.lanlenex.cnamecard.utils.MusicAuditionPlay;
import com.lanlenex.cnamecard.utils.MusicPlayerUtil;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.data.SharedH5Data;
import com.mf.protocol.Namecard;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.ResponseBase;
import com.mf.protocol.main.CommonItemInGroup;
import com.mf.protocol.main.GroupItem;
import com.mf.protocol.main.MusicItem;
import com.mf.utils.PreferenceUtils;
import com.mf.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * description:群组中有几个音乐
 */

public class MusicsInGroupActivityBackup extends BaseActivity {

    private static final String TAG = "MusicsInGroupActivity";

    /**
     * Group passed in as "groupData"; its ID selects the items to page through and its item size
     * decides whether more pages can be loaded.
     */
    GroupItem mData;
    EmptyRecyclerView mListView;

    /**
     * Non-null only while a page request is in flight, so a second request is ignored until the
     * success or failure handler clears it.
     */
    Call<ResponseBase<CommonItemInGroup<MusicItem>>> mMusicGroupListCall;
    /**
     * Same in-flight guard for the request that sets the card's background music.
     */
    Call<ResponseBase<String>> mUpdateAutobiggraphyCall;

    // 表示当前是第几页，每一次数据成功加载之后会+1
    int mPageNumber = 0;
    //音乐列表数据
    ArrayList<MusicItem> mMusics = new ArrayList<>();
    //控制同时只点击一个查看
    private int mCurrentItem;
    private boolean isHyperMedia;
    /**
     * A non-empty value switches the screen into preview mode: playback goes to the audition
     * player, and the exchange button returns to HypermediaDetail instead of updating the card.
     */
    private String autoId;
    //当前背景音乐id
    private int mBackgroundMusicID = -1;
    //试听播放工具
    private MusicAuditionPlay musicAuditionPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_group);
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        regBroadcastReceiver();

        //状态栏黑色字体
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        musicAuditionPlay = new MusicAuditionPlay();
        // The listener is attached before any row can be tapped, so audition errors, completion
        // and preparation always update the list.
        initAuditionPlayListener();
        Intent intent = getIntent();
        mData = intent.getParcelableExtra("groupData");
        isHyperMedia = intent.getBooleanExtra("isHyperMedia", false);

        initToolbar(R.id.toolbar, R.id.toolbar_title, mData == null ? "" : mData.getGroupName())
                .setNavigationIcon(R.mipmap.classify_back_icon);

        mListView = AccessStatisticsActivity.initListNoDivider(this, R.id.list_layout);

        // Passing false resets the page counter, so this first request asks for page 1.
        requestMusicGroupDetail(false);

        autoId = getIntent().getStringExtra("autoId");
    }

    /**
     * 注册广播
     */
    private void regBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConfigUtil.MUSIC_PLAYER_ERROR);
        filter.addAction(ConfigUtil.MUSIC_PLAYER_COMPLETION);
        filter.addAction(ConfigUtil.MUSIC_PLAYER_PREPARED);
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * 使用背景音乐
     *
     * @param cardID
     * @param musicFileUrl
     */
    private void requestUseMusic(String cardID, String musicFileUrl) {
        // A repeated tap while the update is pending is dropped rather than queued.
        if (mUpdateAutobiggraphyCall == null) {
            mUpdateAutobiggraphyCall =
                    getNetEngine().updateAutobiggraphy("editBusinessCardAutobiography", cardID, musicFileUrl);
            enqueueNetRequest(mUpdateAutobiggraphyCall);
        }
    }

    /**
     * 根据分组ID，获取分组下的音乐列表
     */
    private void requestMusicGroupDetail(boolean bAppend) {
        if (mMusicGroupListCall == null) {
            if (!bAppend)
                mPageNumber = 0;

            // The pre-increment both advances the counter and supplies the page asked for: after
            // two loaded pages mPageNumber is 2 and an append requests page 3, ten items per page.
            mMusicGroupListCall = getNetEngine().getMusicGroupItems("getCustomizeGroupItemDetail", 2,
                    mData.getGroupID().toString(), ++mPageNumber, 10);

            enqueueNetRequest(mMusicGroupListCall);
        }
    }

    @Override
    public void responseRequestSuccess(Call call, Response response) {
        if (call == mMusicGroupListCall) {
            mMusicGroupListCall = null;
            ResponseBase<CommonItemInGroup<MusicItem>> data = (ResponseBase<CommonItemInGroup<MusicItem>>) response.body();
            if (data.data != null && data.data.getItems() != null) {
                // Page 1 means a fresh load, so old rows are dropped; later pages accumulate onto
                // the same list.
                if (mPageNumber == 1) {
                    mMusics.clear();
                }

                mMusics.addAll(data.data.getItems());
                // The same mMusics instance is passed every time, so the click listener that
                // captured it sees appended rows.
                fillListData(mMusics);
            }
        }

        if (mUpdateAutobiggraphyCall == call) {
            mUpdateAutobiggraphyCall = null;
            showNetResonseSuccessMessageIfNotEmpty(response);
        }
    }

    @Override
    public void responseRequestFail(Call call, int causecode, String errCause) {
        if (call == mMusicGroupListCall) {
            mMusicGroupListCall = null;
            // Undoes the pre-increment so the next attempt requests the same page again.
            mPageNumber--;
        }
        if (mUpdateAutobiggraphyCall == call) {
            mUpdateAutobiggraphyCall = null;
        }
    }

    /**
     * 设置当前播放音乐状态 播放/暂停/停止/无状态
     *
     * @param position 位置
     * @param stop     状态
     */
    public void stopUIItem(int position, int stop) {

        // mCurrentItem is -1 after an error or completion, so late player events are ignored until
        // a row is tapped again.
        if (position < 0) return;

        BaseListAdapter mAdapter = (BaseListAdapter) mListView.getAdapter();
        if (mAdapter == null) return;
        // Only the row at position keeps the given state and every other row is reset to 0, so at
        // most one row shows as active.
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
            MusicItem data = (MusicItem) mAdapter.getDataList().get(i);
            if (position == i) {
                data.setPlayStatus(stop);
            } else {
                data.setPlayStatus(0);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void fillListData(final List<MusicItem> list) {
        if (list != null && list.size() > 0) {
            String telphone = PreferenceUtils.getPrefString(this, ConfigUtil.PASSPORTID, "");
            // The saved background music is stored as JSON under the passport ID followed by
            // "_music"; an empty value means none is saved.
            String music = PreferenceUtils.getPrefString(this, telphone + "_music", "");
            if (!TextUtils.isEmpty(music)) {
                Gson gson = new Gson();
                MusicItem musicItem = gson.fromJson(music, MusicItem.class);
                for (int i = 0; i < list.size(); i++) {
                    // The matching row is replaced by the saved item so it shows the stored state,
                    // and its ID is remembered to route later pause and resume commands to the
                    // shared player.
                    if (list.get(i).getAutoID() == musicItem.getAutoID()) {
                        list.set(i, musicItem);
                        mBackgroundMusicID = musicItem.getAutoID();
                        break;
                    }
                }
            }
        }

        BaseListAdapter adapter = (BaseListAdapter) mListView.getAdapter();
        // The adapter and its listener are built only once; later pages just update the data.
        if (adapter == null) {
            BaseListAdapter.OnItemClickListener listener = (view, position) -> {
                MusicItem item = list.get(position);

                switch (view.getId()) {
                    case R.id.music_info_layout:
                        // In preview mode the shared player is paused first so it does not play
                        // over the audition.
                        if (!TextUtils.isEmpty(autoId)) {
                            sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                        }
                        mCurrentItem = position;
                        switch (item.getPlayStatus()) {
                            case 0: //无状态(初始化,播放第一首时调用)
                                if (TextUtils.isEmpty(autoId)) {
                                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PLAY).putExtra("music_info", item));
                                } else {
                                    // Clearing the remembered ID sends later pause and resume taps
                                    // to the audition player. For example, with saved ID 5,
                                    // tapping item 5 from state 0 clears it, so a second tap
                                    // pauses the audition player, not the shared one.
                                    mBackgroundMusicID = -1;
                                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                                    String musicFilePath = ProtocolUtil.getFullServerUrl(item.getFileUrl());
                                    musicAuditionPlay.playUrl(this, musicFilePath);
                                }
                                // State 1 marks the row as starting; a prepared event later moves
                                // it to 2.
                                stopUIItem(position, 1);
                                break;
                            case 1: //播放
                            case 2: //播放(加载完音频准备播放时会改变状态值)
                                if (TextUtils.isEmpty(autoId)) {
                                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                                } else {
                                    if (mBackgroundMusicID == item.getAutoID()) {
                                        sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                                    } else {
                                        musicAuditionPlay.pause();
                                    }
                                }
                                // State 3 is paused; tapping the row again resumes it and sets
                                // state 2.
                                stopUIItem(position, 3);
                                break;
                            case 3: //暂停
                                if (TextUtils.isEmpty(autoId)) {
                                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_START));
                                } else {
                                    if (mBackgroundMusicID == item.getAutoID()) {
                                        sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_START));
                                    } else {
                                        musicAuditionPlay.start();
                                    }
                                }
                                stopUIItem(position, 2);
                                break;
                        }
                        break;
                    case R.id.exchange: // 作为名片的背景音乐
                        Namecard card = SharedH5Data.instance().getUserProfile().getBusinessCard();
                        // The card must exist and have an ID; otherwise the music cannot be
                        // attached and a toast is shown.
                        if (card != null && card.getAutoID() != null) {
                            if (!TextUtils.isEmpty(autoId)) {
                                // In preview mode the file URL goes back to HypermediaDetail and
                                // this screen closes instead of calling the server.
                                startActivity(new Intent(this, HypermediaDetail.class)
                                        .putExtra("musicUrl", item.getFileUrl()));
                                finish();
                            } else {
                                requestUseMusic(card.getAutoID().toString(), item.getFileUrl());
                            }
                        } else {
                            toast(R.string.use_music_error);
                        }
                        break;
                }
            };
            adapter = ListActivityUtils.Companion.createAdapter(list, mListView, (ViewGroup) findViewById(R.id.list_layout),
                    listener, R.layout.music_item, MusicItemHolder.class);

            // Load-more is enabled while the group reports more items than are loaded: with an
            // item size of 25 and a first page of 10 it stays on.
            ListActivityUtils.Companion.setUpPullRefreshAndLoadMore(mData.getItemSize() > list.size(), false, adapter,
                    mListView, null, createLoadMoreListener(adapter, () -> {
                // true requests an append, so the page counter keeps counting up.
                requestMusicGroupDetail(true);
                return true;
            }));
            mListView.setAdapter(adapter);
        } else {
            adapter.updateData(list);
        }

        // 2: 已全部加载, 0: 可继续加载
        adapter.changeMoreStatus(list.size() >= mData.getItemSize() ? 2 : 0);
    }

    private void initAuditionPlayListener() {
        musicAuditionPlay.setMusicPlayerListener(new MusicAuditionPlay.MusicPlayerListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Resets the row and clears mCurrentItem so later events don't touch a row that is
                // no longer playing.
                stopUIItem(mCurrentItem, 0);
                mCurrentItem = -1;
                return false;
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                stopUIItem(mCurrentItem, 0);
                mCurrentItem = -1;
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The track is ready, so the starting row moves to state 2; mCurrentItem is kept
                // so a later error or completion can reset it.
                stopUIItem(mCurrentItem, 2);
            }

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (ConfigUtil.MUSIC_PLAYER_ERROR.equals(action)) {
                // Shared-player errors and completion both reset the active row the same way the
                // audition listener does.
                stopUIItem(mCurrentItem, 0);
                mCurrentItem = -1;
            } else if (ConfigUtil.MUSIC_PLAYER_COMPLETION.equals(action)) {
                stopUIItem(mCurrentItem, 0);
                mCurrentItem = -1;
            } else if (ConfigUtil.MUSIC_PLAYER_PREPARED.equals(action)) {
                // The shared player is started explicitly once prepared, then the row is marked as
                // playing.
                MusicPlayerUtil.getInstance(MusicsInGroupActivityBackup.this).start();
                stopUIItem(mCurrentItem, 2);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(broadcastReceiver);
        // The audition player is released only in preview mode, the only mode in which it is
        // played.
        if (!TextUtils.isEmpty(autoId)) {
            musicAuditionPlay.onDestroy();
        }
    }
}
