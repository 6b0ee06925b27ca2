package com.lanlenex.cnamecard.activities.diary;

import static com.lanlenex.cnamecard.MediaSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/** J20: my card's diary posts list on the card's screen; a like reaches the server and a second tap takes it back. */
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
        SharedH5Data.instance().setUserProfile(new Gson().fromJson("{\"realName\":\"Di\",\"businessCard\":{\"autoID\":" + card.get("autoID") + "}}", MainPageData.class));

        NamecardDetailActivity screen = Robolectric.buildActivity(NamecardDetailActivity.class, new Intent()
                .putExtra(NamecardDetailActivity.NAME_CARD_ID, String.valueOf(card.get("autoID")))
                .putExtra(NamecardDetailActivity.IS_MY_NAME_CARD, true)).setup().get();
        RecyclerView posts = screen.findViewById(R.id.rv_view_12);
        assertTrue(waitFor(() -> posts.getLayoutManager().findViewByPosition(0) != null));
        View row = posts.getLayoutManager().findViewByPosition(0);
        assertEquals("Day one", ((TextView) row.findViewById(R.id.tv_view_8)).getText().toString());

        row.findViewById(R.id.iv_view28).performClick();
        assertTrue(waitFor(() -> !MediaSupport.SERVER.diary.posts.get(0).likes.isEmpty()));
        Thread.sleep(250);
        row.findViewById(R.id.iv_view28).performClick();
        assertTrue(waitFor(() -> MediaSupport.SERVER.diary.posts.get(0).likes.isEmpty()));
    }
}
