/*
 * Sets up a logged-in VIP user with a card, and stores a home-page profile pointing at that card's
 * autoID so the music screens know which card to change. The test then walks from the library's
 * group list to one group's songs. The group screen is built from the intent the library started.
 * Pressing a song's exchange button must lead the server to write a musicUrl into the card's
 * autobiography map. The URL is then fetched over HTTP to prove that it serves a WAV file.
 */
package com.lanlenex.cnamecard.activities.main;

import static com.lanlenex.cnamecard.MediaSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlenex.cnamecard.MediaSupport;
import com.lanlenex.cnamecard.R;
import com.mf.data.SharedH5Data;
import com.mf.protocol.main.MainPageData;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pick a song from the music library's groups and use it as my card's background music. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {

    @BeforeClass
    public static void server() {
        MediaSupport.server();
    }

    @Test
    public void aSongOfTheLibraryBecomesTheCardsMusic() throws Exception {
        // The phone number is shared by both calls: the store's user lookup on the next line finds
        // the same account.
        MediaSupport.logInVip("13800000421");
        // The returned map is the one the test later polls for "autobiography", so the server's
        // update must land in this map.
        Map<String, Object> card = MediaSupport.SERVER.store.addCard(MediaSupport.SERVER.store.user("13800000421"), Map.of("realName", "Bo"));
        // the home page's data, as MainWebActivity keeps it after loading the user's card
        SharedH5Data.instance().setUserProfile(new Gson().fromJson("{\"businessCard\":{\"autoID\":" + card.get("autoID") + "}}", MainPageData.class));

        MusicLibActivity library = Robolectric.buildActivity(MusicLibActivity.class).setup().get();
        // The group list sits inside the list_layout include, so the RecyclerView is found through
        // that container.
        RecyclerView groups = library.findViewById(R.id.list_layout).findViewById(R.id.tab_recyclerView);
        // At least two groups must load before a row is clicked.
        assertTrue(waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() >= 2));
        waitFor(() -> groups.getLayoutManager().findViewByPosition(0) != null);
        groups.getLayoutManager().findViewByPosition(0).performClick();
        // The group screen is built from this intent, so the group chosen by the click carries
        // over.
        Intent open = shadowOf(library).getNextStartedActivity();

        MusicsInGroupActivity songs = Robolectric.buildActivity(MusicsInGroupActivity.class, open).setup().get();
        RecyclerView list = songs.findViewById(R.id.list_layout).findViewById(R.id.tab_recyclerView);
        // The layout manager must exist and have laid out the second row before its text is read.
        assertTrue(waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(1) != null));
        assertEquals("2. Evening", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.name)).getText().toString());
        // The second song's exchange button sets it as the card's music. The server records it in
        // the card map polled below.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.exchange).performClick();
        assertTrue(waitFor(() -> card.get("autobiography") != null && ((Map<?, ?>) card.get("autobiography")).get("musicUrl") != null));
        String music = (String) ((Map<?, ?>) card.get("autobiography")).get("musicUrl");
        assertTrue(music, music.endsWith("/music/Evening.wav"));
        // Uses the JDK HTTP client outside the app. The first four bytes "RIFF" are the WAV
        // container's header, which shows the URL serves the audio itself.
        HttpResponse<byte[]> song = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(music)).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals("RIFF", new String(song.body(), 0, 4));
    }
}
