package com.lanlenex.cnamecard.activities.diary;

import static com.lanlenex.cnamecard.MediaSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlenex.cnamecard.MediaSupport;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.mf.data.SharedH5Data;
import com.mf.protocol.main.MainPageData;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My card's diary posts list on the card's screen; a like reaches the server and a second tap takes it back; a comment is posted and deleted; a post is pinned and one deleted. */
@RunWith(RobolectricTestRunner.class)
public class CardDiaryTest {

    @BeforeClass
    public static void server() {
        MediaSupport.server();
    }

    @Test
    public void aPostOfMyCardIsListedLikedAndUnliked() throws Exception {
        MediaSupport.logInVip("13800000441");
        Map<String, Object> card = MediaSupport.SERVER.store.addCard(MediaSupport.SERVER.store.user("13800000441"), Map.of("realName", "Di", "headImageUrl", ""));
        // the post as the H5 diary page would write it
        MediaSupport.post("/__test/diary", "CardID=" + card.get("autoID") + "&Theme=Day one&Content=Opened the shop.");
        MediaSupport.post("/__test/diary", "CardID=" + card.get("autoID") + "&Theme=Day two&Content=First customer.");
        SharedH5Data.instance().setUserProfile(new Gson().fromJson("{\"realName\":\"Di\",\"businessCard\":{\"autoID\":" + card.get("autoID") + "}}", MainPageData.class));

        NamecardDetailActivity screen = Robolectric.buildActivity(NamecardDetailActivity.class, new Intent()
                .putExtra(NamecardDetailActivity.NAME_CARD_ID, String.valueOf(card.get("autoID")))
                .putExtra(NamecardDetailActivity.IS_MY_NAME_CARD, true)).setup().get();
        RecyclerView posts = screen.findViewById(R.id.rv_view_12);
        assertTrue(waitFor(() -> posts.getLayoutManager().findViewByPosition(0) != null));
        View row = posts.getLayoutManager().findViewByPosition(0);
        assertEquals("Day one", ((TextView) row.findViewById(R.id.tv_view_8)).getText().toString());

        row.findViewById(R.id.iv_view28).performClick();
        // liked once the app has the answer (its icon turns), then past the icon's click throttle
        assertTrue(waitFor(() -> !MediaSupport.SERVER.diary.posts.get(0).likes.isEmpty() && shadowOf(((ImageView) posts.getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.iv_view28)).getDrawable()).getCreatedFromResId() == R.mipmap.zan_click));
        Thread.sleep(250);
        posts.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_view28).performClick();
        assertTrue(waitFor(() -> MediaSupport.SERVER.diary.posts.get(0).likes.isEmpty()));

        // a comment, listed under the post, then deleted from its long-press dialog
        row.findViewById(R.id.iv_view27).performClick();
        ((EditText) screen.findViewById(R.id.chat_input_et)).setText("Congratulations");
        screen.findViewById(R.id.send_msg_tv).performClick();
        assertTrue(waitFor(() -> comment(posts) != null));
        assertTrue(comment(posts).getText().toString().endsWith(": Congratulations"));
        comment(posts).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_view_5).performClick();
        assertTrue(waitFor(() -> MediaSupport.SERVER.diary.posts.get(0).comments.isEmpty() && comment(posts) == null));

        // my card's menu on a post: "Day two" pinned comes first; "Day one" deleted
        menu(screen, posts, 1, "Pin");
        assertTrue(waitFor(() -> "Day two".equals(theme(posts, 0)) && "Day one".equals(theme(posts, 1))));
        menu(screen, posts, 1, "Delete");
        assertTrue(waitFor(() -> MediaSupport.SERVER.diary.posts.size() == 1 && theme(posts, 1) == null));
        assertEquals("Day two", theme(posts, 0));
    }

    private static String theme(RecyclerView posts, int position) {
        View row = posts.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_view_8)).getText().toString();
    }

    /** The first comment line under the first post, or null. */
    private static TextView comment(RecyclerView posts) {
        ViewGroup comments = posts.getLayoutManager().findViewByPosition(0).findViewById(R.id.clv_view_1);
        return comments.isShown() && comments.getChildCount() > 0 ? comments.getChildAt(0).findViewById(R.id.commentTv) : null;
    }

    /** Opens the post's menu (pin, unpin, delete) and picks the item. */
    private static void menu(NamecardDetailActivity screen, RecyclerView posts, int position, String item) throws Exception {
        posts.getLayoutManager().findViewByPosition(position).findViewById(R.id.iv_view29).performClick();
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("TakePhotoDialog") != null));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TakePhotoDialog");
        assertTrue(MediaSupport.clickText(dialog.getDialog().getWindow().getDecorView(), item));
    }
}
