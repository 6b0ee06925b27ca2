/*
 * Pages through the music items of one group and lets the user preview them and choose one. The
 * autoId extra selects the mode. Without it, preview goes through broadcasts to the shared player,
 * and choosing saves the music URL to the user's business card. With it, preview uses the local
 * MusicAuditionPlay, and choosing opens HypermediaDetail with the URL and then finishes. The row
 * being played is tracked by mCurrentItem. Each row's playStatus moves between 0 (idle), 1 (play
 * requested), 2 (playing) and 3 (paused), set through stopUIItem from clicks, player broadcasts
 * and audition callbacks.
 */
package com.lanlenex.cnamecard.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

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

public class MusicsInGroupActivity extends BaseActivity {

    private static final String TAG = "MusicsInGroupActivity";

    /**
     * Non-null while a page request is pending. A new page request is not sent while it is set.
     */
    Call<ResponseBase<CommonItemInGroup<MusicItem>>> mMusicGroupListCall;

    /**
     * Non-null while the request that saves the chosen music is pending.
     */
    Call<ResponseBase<String>> mUpdateAutobiggraphyCall;

    GroupItem mData;
    EmptyRecyclerView mListView;
    /**
     * Number of the last page requested. The first request sends 1.
     */
    int mPageNumber = 0;

    /**
     * Items from all loaded pages. This same list is handed to the adapter and indexed by the
     * click listener.
     */
    ArrayList<MusicItem> mMusics = new ArrayList<>();

    /**
     * Row whose playback is being tracked. -1 means none, and stopUIItem ignores negative values.
     */
    private int mCurrentItem = -1;

    private boolean isHyperMedia;

    private String autoId;

    /**
     * Plays previews in the autoId mode. Its listener is installed in onCreate.
     */
    private MusicAuditionPlay musicAuditionPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_group);
        // The receiver is registered here and unregistered in onDestroy.
        regBroadcastReceiver();

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        musicAuditionPlay = new MusicAuditionPlay();
        initAuditionPlayListener();

        mData = (GroupItem) getIntent().getParcelableExtra("groupData");
        isHyperMedia = getIntent().getBooleanExtra("isHyperMedia", false);

        initToolbar(R.id.toolbar, R.id.toolbar_title,(mData == null ? "" : mData.getGroupName()))
                .setNavigationIcon(R.mipmap.classify_back_icon);

        mListView = AccessStatisticsActivity.initListNoDivider(this, R.id.list_layout);
        requestMusicGroupDetail(false);

        autoId = getIntent().getStringExtra("autoId");
    }

    private void regBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConfigUtil.MUSIC_PLAYER_ERROR);
        intentFilter.addAction(ConfigUtil.MUSIC_PLAYER_COMPLETION);
        intentFilter.addAction(ConfigUtil.MUSIC_PLAYER_PREPARED);

        registerReceiver(broadcastReceiver, intentFilter);
    }

    private void requestUseMusic(String businessCardId, String musicUrl) {
        if (mUpdateAutobiggraphyCall == null) {
            mUpdateAutobiggraphyCall = getNetEngine().updateAutobiggraphy("editBusinessCardAutobiography", businessCardId, musicUrl);
            enqueueNetRequest(mUpdateAutobiggraphyCall);
        }
    }

    /**
     * Worked example: the first load resets the page to 0 and sends ++ as page 1. A load more from
     * page 1 sends page 2. Each request asks for 10 items.
     */
    private void requestMusicGroupDetail(boolean ifLoadMore) {
        if (mMusicGroupListCall == null) {
            if(!ifLoadMore) {
                mPageNumber = 0;
            }
            mMusicGroupListCall = getNetEngine().getMusicGroupItems("getCustomizeGroupItemDetail", 2, mData.getGroupID().toString(), ++mPageNumber, 10);
            enqueueNetRequest(mMusicGroupListCall);
        }
    }


    @Override
    public void responseRequestSuccess(Call call, Response response) {

        if (call == mMusicGroupListCall) {
            mMusicGroupListCall = null;
            ResponseBase result = (ResponseBase) response.body();

            if (result.data != null) {
                CommonItemInGroup<MusicItem> data = (CommonItemInGroup<MusicItem>) result.data;

                if (data.getItems() != null) {
                    // When page 1 comes back, the accumulated items are replaced, so a reload does
                    // not duplicate rows.
                    if(mPageNumber == 1) {
                        mMusics.clear();
                    }

                    mMusics.addAll(data.getItems());
                    fillListData(mMusics);
                }
            }
        }

        if (mUpdateAutobiggraphyCall == call) {
            mUpdateAutobiggraphyCall = null;
            showNetResonseSuccessMessageIfNotEmpty(response);
        }

    }

    @Override
    public void responseRequestFail(Call call, int failCode, String msg) {
        if (call == mMusicGroupListCall) {
            mMusicGroupListCall = null;
            // The increment is undone, so a retried load more asks for the same page again.
            mPageNumber--;
        }
        if (mUpdateAutobiggraphyCall == call) {
            mUpdateAutobiggraphyCall = null;
        }
    }

    /**
     * Sets status on row item and 0 on every other row, so at most one row is non-idle. Example:
     * with four rows, item 2 and status 1 give [0,0,1,0]. A negative item changes nothing.
     */
    public void stopUIItem(int item, int status) {
        if(item<0) {
            return;
        }

        BaseListAdapter<MusicItem> adapter = (BaseListAdapter<MusicItem>) mListView.getAdapter();
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            MusicItem itemSIP = adapter.getDataList().get(i);
            if (item == i) {
                itemSIP.setPlayStatus(status);
            } else {
                itemSIP.setPlayStatus(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Player error or completion returns the tracked row to idle and clears it. Prepared starts
     * the shared player and marks the row as playing (2).
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConfigUtil.MUSIC_PLAYER_ERROR.equals(action)) {
                stopUIItem(mCurrentItem, 0);
                mCurrentItem = -1;
            } else if (ConfigUtil.MUSIC_PLAYER_COMPLETION.equals(action)) {
                stopUIItem(mCurrentItem, 0);
                mCurrentItem = -1;
            } else if (ConfigUtil.MUSIC_PLAYER_PREPARED.equals(action)) {
                MusicPlayerUtil.getInstance(MusicsInGroupActivity.this).start();
                stopUIItem(mCurrentItem, 2);
            }
        }
    };

    private void fillListData(List<MusicItem> musicItemList) {

        // Only in the mode without autoId: a MusicItem stored as JSON under the key passportId +
        // "_music" replaces the first loaded item with the same autoID, so that row shows the
        // stored copy.
        if (TextUtils.isEmpty(autoId) && musicItemList != null && musicItemList.size() > 0) {
            String passportId = PreferenceUtils.getPrefString(this, ConfigUtil.PASSPORTID, "");
            String musicStr = PreferenceUtils.getPrefString(this, passportId + "_music", "");

            if (!TextUtils.isEmpty(musicStr)) {
                MusicItem musicItemCache = new Gson().fromJson(musicStr, MusicItem.class);
                for (int i = 0; i < musicItemList.size(); i++) {
                    if (musicItemList.get(i).getAutoID() == musicItemCache.getAutoID()) {
                        musicItemList.set(i, musicItemCache);
                        break;
                    }
                }
            }
        }

        // The adapter is built on the first response only. Later pages update it with the same
        // accumulated list.
        BaseListAdapter<MusicItem> mAdapter = (BaseListAdapter<MusicItem>) mListView.getAdapter();
        if (mAdapter == null) {
            // The lambda captures mMusics, which later pages extend in place, so positions from
            // any loaded page stay valid.
            BaseListAdapter.OnItemClickListener itemClickListener = (view, position) -> {
                final MusicItem musicItem = musicItemList.get(position);

                switch (view.getId()) {
                    case R.id.exchange: {
                        Namecard namecard = SharedH5Data.instance().getUserProfile().getBusinessCard();
                        // Choosing needs a business card with an autoID. Otherwise a toast is
                        // shown.
                        if (namecard != null && namecard.getAutoID() != null) {

                            if (!TextUtils.isEmpty(autoId)) {
                                startActivity(new Intent(MusicsInGroupActivity.this, HypermediaDetail.class)
                                        .putExtra("musicUrl", musicItem.getFileUrl()));
                                finish();
                            } else {
                                requestUseMusic(namecard.getAutoID().toString(), musicItem.getFileUrl());
                            }

                        } else {
                            toast(R.string.use_music_error);
                        }
                        return;
                    }
                    case R.id.music_info_layout: {

                        // In the autoId mode, the shared player is paused first so it does not
                        // play alongside the preview.
                        if (!TextUtils.isEmpty(autoId)) {
                            sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                        }

                        // The row is recorded before the status switch so that stopUIItem and the
                        // later player callbacks update this row.
                        mCurrentItem = position;
                        // Transitions: 0 starts playback and marks 1, 1 or 2 pauses and marks 3,
                        // and 3 resumes and marks 2.
                        switch (musicItem.getPlayStatus()) {
                            case 0: {
                                if (TextUtils.isEmpty(autoId)) {
                                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PLAY).putExtra("music_info", musicItem));
                                } else {
                                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                                    String url = ProtocolUtil.getFullServerUrl(musicItem.getFileUrl());
                                    musicAuditionPlay.playUrl(MusicsInGroupActivity.this, url);
                                }
                                stopUIItem(mCurrentItem, 1);
                                break;
                            }
                            case 1:
                            case 2: {
                                if (TextUtils.isEmpty(autoId)) {
                                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_PAUSE));
                                } else {
                                    musicAuditionPlay.pause();
                                }
                                stopUIItem(mCurrentItem, 3);
                                break;
                            }
                            case 3:
                                if (TextUtils.isEmpty(autoId)) {
                                    sendBroadcast(new Intent(ConfigUtil.MUSIC_PLAYER_START));
                                } else {
                                    musicAuditionPlay.start();
                                }
                                stopUIItem(mCurrentItem, 2);
                                break;

                        }
                        break;
                    }
                }
            };

            mAdapter = ListActivityUtils.Companion.createAdapter(musicItemList, mListView, findViewById(R.id.list_layout), itemClickListener, R.layout.music_item, MusicItemHolder.class);

            // Load more is enabled while the group's item count exceeds the loaded count. Example:
            // 25 items with 10 loaded enables it, and its callback requests the next page.
            ListActivityUtils.Companion.setUpPullRefreshAndLoadMore(mData.getItemSize() > musicItemList.size(), false, mAdapter, mListView, null, createLoadMoreListener(mAdapter, () -> {
                requestMusicGroupDetail(true);
                return true;
            }));
            mListView.setAdapter(mAdapter);
        }
        else {
            mAdapter.updateData(musicItemList);
        }

        // 2 is passed once the loaded count reaches the group's item count, and 0 otherwise.
        // Example: 25 of 25 gives 2, and 20 of 25 gives 0.
        mAdapter.changeMoreStatus(musicItemList.size() >= mData.getItemSize() ? 2 : 0);
    }

    /**
     * Mirrors the broadcast receiver for previews: error and completion reset the row, and
     * prepared marks it 2 if playing or 3 if not.
     */
    private void initAuditionPlayListener(){
        musicAuditionPlay.setMusicPlayerListener(new MusicAuditionPlay.MusicPlayerListener(){

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopUIItem(mCurrentItem, 0);
                mCurrentItem = -1;
                return false;
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopUIItem(mCurrentItem, 0);
                mCurrentItem = -1;
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                stopUIItem(mCurrentItem, musicAuditionPlay.isPlaying() ? 2 : 3);
            }

            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        // The preview player is released only in the autoId mode, the only mode that plays through
        // it.
        if(!TextUtils.isEmpty(autoId)){
            musicAuditionPlay.onDestroy();
        }
    }
}
