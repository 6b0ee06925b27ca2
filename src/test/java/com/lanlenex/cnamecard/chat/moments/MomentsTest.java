/*
 * Runs Robolectric tests of moments against a test server, with accounts created, befriended and
 * logged in through TestAccounts. friendsList reads a user's moments list straight from the server
 * with that user's imKey, so each step on screen is checked against what the server stored, and
 * await polls until the screens and the server agree. Screens are built from the Intent the
 * previous screen started, and results are handed back with receiveResult so a list reloads. The
 * last test hosts MomentsWebFragment alone and drives its WebViewClient directly.
 */
package com.lanlenex.cnamecard.chat.moments;

import static com.lanlenex.cnamecard.TestAccounts.account;
import static com.lanlenex.cnamecard.TestAccounts.logIn;
import static com.lanlenex.cnamecard.TestAccounts.post;
import static com.lanlenex.cnamecard.TestScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.OnlineVideoPlayer;
import com.lanlenex.cnamecard.chat.ChatMainActivity;
import com.lanlenex.cnamecard.chat.MomentsFragment;
import com.lanlenex.cnamecard.chat.MomentsWebFragment;
import com.lanlenex.cnamecard.chat.redpackget.RedPacketRecordActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mf.data.SharedH5Data;
import com.mf.protocol.main.MainPageData;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;


/**
 * A moment published from the moments tab is listed for the user and a friend, liked and commented on; the
 * friend's comment is in the message list; the author deletes it. A moment with a photo from the album is published
 * with the uploaded picture. From the mine tab (likes on one's moments, my red packets) to my moments: a video moment is
 * published, played and deleted. The H5 moments page keeps a link to the app's own host in its web view and opens a
 * foreign link outside the app, away from its JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /** The moments the friend's list shows. */
    private static JsonArray friendsList(JsonObject friend) {
        // Checked exceptions are wrapped so the method can be called inside await conditions and
        // in plain expressions.
        try {
            // Posts as the given user, with an empty body and the user's imKey, and returns the
            // list array from the data object.
            return post("/im.service.example/api/v1/momentsApi?cmd=list", "", friend.get("imKey").getAsString())
                    .getAsJsonObject("data").getAsJsonArray("list");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void publishedMomentIsListedLikedCommentedAndDeleted() throws Exception {
        JsonObject me = account("13800000501");
        JsonObject friend = account("13800000502");
        // Befriends the two accounts through the test endpoint, which needs no key.
        post("/__test/befriend", "Mobile=13800000501&Friend=13800000502", null);
        logIn(me, "13800000501");
        // A profile with a real name is put in SharedH5Data before the main screen is built.
        MainPageData profile = new MainPageData();
        profile.setRealName("Me");
        SharedH5Data.instance().setUserProfile(profile);

        ChatMainActivity main = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
        main.findViewById(R.id.moments_rb).performClick();
        // Idling the main looper lets the tab switch finish, so the moments fragment is attached
        // and has a view.
        ShadowLooper.idleMainLooper();
        MomentsFragment moments = null;
        // Finds the MomentsFragment among the attached fragments; if there are several, the last
        // one wins.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MomentsFragment) moments = (MomentsFragment) fragment;
        }
        View view = moments.getView();
        assertTrue(view.findViewById(R.id.toolbar_title_sub_img_two_iv).isShown());
        view.findViewById(R.id.toolbar_title_sub_img_two_iv).performClick();
        // The publish screen is started for a result, and this Intent is reused at receiveResult
        // to report success.
        Intent publishIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class, publishIntent).setup().get();
        // nothing written: refused on the screen
        publish.findViewById(R.id.publish_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(publish.isFinishing());
        ((EditText) publish.findViewById(R.id.publish_content_et)).setText("Hello moments");
        publish.findViewById(R.id.publish_btn).performClick();
        // A successful publish closes the screen, and the friend's list then holds exactly this
        // one moment.
        await(publish::isFinishing);
        assertEquals(1, friendsList(friend).size());
        assertEquals("Hello moments", friendsList(friend).get(0).getAsJsonObject().get("content").getAsString());

        // the friend's comment is a new message for me, seen when the list comes back
        int momentId = friendsList(friend).get(0).getAsJsonObject().get("autoID").getAsInt();
        // The friend comments Nice through the reply API with the friend's key.
        post("/im.service.example/api/v1/momentsReplyApi?cmd=reply", "MomentsID=" + momentId + "&Content=Nice", friend.get("imKey").getAsString());
        // Reporting RESULT_OK to the main screen makes the fragment reload its list.
        shadowOf(main).receiveResult(publishIntent, Activity.RESULT_OK, null);
        RecyclerView list = ((SuperRecyclerView) view.findViewById(R.id.recyclerView)).getRecyclerView();
        // The count of 2 is a head row at position 0 plus the moment at position 1, so the moment
        // is always read from position 1.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null
                && "Hello moments".equals(((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.contentTv)).getText().toString()));
        // The friend's one comment shows as one unread message.
        assertEquals("1", ((TextView) view.findViewById(R.id.moments_unread_tv)).getText().toString());

        // liked from the list
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.praiseBtn).performClick();
        await(() -> friendsList(friend).get(0).getAsJsonObject().get("praise").getAsInt() == 1);
        // The like is stored once: praise goes from 0 to 1.
        assertEquals(1, friendsList(friend).get(0).getAsJsonObject().get("praise").getAsInt());
        // the list reloads after a like; wait for it, or its late answer brings back a moment deleted below
        await(() -> list.findViewHolderForAdapterPosition(1) != null
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.praiseBtn).isSelected());
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.praiseBtn).isSelected());

        // commented from the list
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.commentBtn).performClick();
        // The comment button opens the input bar at the bottom of the fragment.
        assertEquals(View.VISIBLE, view.findViewById(R.id.editTextBodyLl).getVisibility());
        ((EditText) view.findViewById(R.id.circleEt)).setText("Thanks");
        view.findViewById(R.id.send_btn).performClick();
        // The commentList holds two entries, the friend's Nice first and this Thanks second, so
        // index 1 is read.
        await(() -> friendsList(friend).get(0).getAsJsonObject().getAsJsonArray("commentList").size() == 2);
        JsonObject comment = friendsList(friend).get(0).getAsJsonObject().getAsJsonArray("commentList").get(1).getAsJsonObject();
        assertEquals("Thanks", comment.get("content").getAsString());
        // The comment is recorded as coming from this user's passportID.
        assertEquals(me.get("passportID").getAsInt(), comment.get("formPassportID").getAsInt());

        // the friend's comment is in my message list
        view.findViewById(R.id.moments_msg_rl).performClick();
        // The messages screen is built from the Intent the message row started.
        MomentMsgActivity messages = Robolectric.buildActivity(MomentMsgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView messageList = messages.findViewById(R.id.moments_msg_lv);
        await(() -> messageList.getAdapter().getItemCount() > 0 && messageList.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Nice", ((TextView) messageList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_tv)).getText().toString());
        // a moment without pictures is named by its text
        assertEquals(View.VISIBLE, messageList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comments_tv).getVisibility());

        // the author deletes it from the list, and it is gone from the friend's list too
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteBtn).performClick();
        // Deleting on the server empties the friend's list, from one moment to none.
        await(() -> friendsList(friend).size() == 0);
        assertEquals(0, friendsList(friend).size());
        // The local list falls back to the head row alone, a count of 1.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void photoMomentIsPublishedWithItsUploadedPicture() throws Exception {
        JsonObject me = account("13800000511");
        logIn(me, "13800000511");
        // A real 16 by 16 PNG is written, so the uploaded file is a valid image.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class).setup().get();
        // Tapping select photo opens the album; AlbumActivity.sResult is the static callback the
        // album uses to return what was picked.
        publish.findViewById(R.id.select_photo_tv).performClick();
        // the album screen hands back the picked photo
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        AlbumActivity.sResult.onAction(result);
        // Idling lets the screen take in the picked photo before publish is pressed.
        ShadowLooper.idleMainLooper();
        publish.findViewById(R.id.publish_btn).performClick();
        await(publish::isFinishing);
        JsonArray photos = friendsList(me).get(0).getAsJsonObject().getAsJsonArray("photos");
        assertEquals(1, photos.size());
        // The uploaded picture is stored under /userfiles/ and keeps its file name photo.png.
        assertTrue(photos.get(0).getAsString().startsWith("/userfiles/"));
        assertTrue(photos.get(0).getAsString().endsWith("/photo.png"));
    }

    @Test
    public void mineTabOpensMyMomentsWhereAVideoMomentIsPublishedPlayedAndDeleted() throws Exception {
        JsonObject me = account("13800000521");
        JsonObject friend = account("13800000522");
        post("/__test/befriend", "Mobile=13800000521&Friend=13800000522", null);
        // The friend publishes a moment first; it is in the shared list but must not show in my
        // moments.
        post("/im.service.example/api/v1/momentsApi?cmd=publish", "Content=Not+mine&Photos=&Video=", friend.get("imKey").getAsString());
        logIn(me, "13800000521");
        // The controller is kept so the screen can be paused and resumed later to refresh the like
        // count.
        ActivityController<ChatMainActivity> controller = Robolectric.buildActivity(ChatMainActivity.class).setup();
        ChatMainActivity main = controller.get();
        main.findViewById(R.id.mine_rb).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.my_redpacket_rl).performClick();
        // The my red packet row opens RedPacketRecordActivity.
        assertEquals(RedPacketRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TextView likes = main.findViewById(R.id.like_count_tv);
        // No moment of mine has been liked yet, so the count starts at 0.
        await(() -> "0".equals(likes.getText().toString()));
        main.findViewById(R.id.my_moments_rl).performClick();
        MyMomentsActivity mine = Robolectric.buildActivity(MyMomentsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = ((SuperRecyclerView) mine.findViewById(R.id.recyclerView)).getRecyclerView();

        // a video moment: the picked video and its thumbnail are uploaded, and the moment names both
        assertTrue(mine.findViewById(R.id.toolbar_title_sub_img_two_iv).isShown());
        mine.findViewById(R.id.toolbar_title_sub_img_two_iv).performClick();
        Intent publishIntent = shadowOf(mine).getNextStartedActivityForResult().intent;
        PublishMomentActivity publish = Robolectric.buildActivity(PublishMomentActivity.class, publishIntent).setup().get();
        publish.findViewById(R.id.select_video_tv).performClick();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        File thumb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.png");
        // An eight-byte file is written as the picked video at clip.mp4.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(video.getPath());
        // The thumbnail path is set alongside the video path, so both files can be uploaded.
        picked.setThumbPath(thumb.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        AlbumActivity.sResult.onAction(result);
        ShadowLooper.idleMainLooper();
        publish.findViewById(R.id.publish_btn).performClick();
        await(publish::isFinishing);
        // friendsList(me) holds both moments, and the new one is at index 0.
        JsonObject moment = friendsList(me).get(0).getAsJsonObject();
        assertTrue(moment.get("video").getAsString().endsWith("/clip.mp4"));
        // The first photo is the thumbnail upload; it is checked for .jpg although the file picked
        // was clip.png.
        assertTrue(moment.getAsJsonArray("photos").get(0).getAsString().endsWith(".jpg"));

        // listed in my moments (the friend's is not: head and one row), and a tap plays it in the app's player
        shadowOf(mine).receiveResult(publishIntent, Activity.RESULT_OK, null);
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.videoView_rl).performClick();
        JzvdStd player = Robolectric.buildActivity(OnlineVideoPlayer.class, shadowOf(mine).getNextStartedActivity()).setup().get()
                .findViewById(R.id.videoplayer);
        // The player's current URL ends with the stored video path, so the moment's own video is
        // played.
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith(moment.get("video").getAsString()));

        // the friend's like counts on the mine tab when it comes back
        post("/im.service.example/api/v1/momentsApi?cmd=praise", "MomentsID=" + moment.get("autoID").getAsInt(), friend.get("imKey").getAsString());
        // Pausing and resuming makes the mine tab fetch the count again, which becomes 1.
        controller.pause().resume();
        await(() -> "1".equals(likes.getText().toString()));

        // deleted from my moments
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteBtn).performClick();
        // The list goes from two moments to one, since the friend's Not mine moment stays.
        await(() -> friendsList(me).size() == 1);
        // My moments drops to the head row alone.
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void momentsWebPageOpensForeignLinksOutsideItsBridgedWebView() throws Exception {
        logIn(account("13800000531"), "13800000531");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MomentsWebFragment moments = new MomentsWebFragment();
        // commitNow attaches the fragment at once, so its view and web view exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, moments).commitNow();
        WebView web = moments.getView().findViewById(R.id.webview_im);
        // A link on the app's own host, built from MOBILE_APP_URL.
        String own = com.mf.BuildConfig.MOBILE_APP_URL + "/look/index.html#/momentsList?isMe=true";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        // A link on the app's own host is loaded in the same web view.
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/");
        // A foreign link is not loaded in the web view, so the page never reaches its JS bridge.
        assertNotEquals("https://www.example.org/", shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        // Instead it is handed to the system as an ACTION_VIEW Intent carrying the same URL.
        assertEquals("https://www.example.org/", outside.getDataString());
    }
}
