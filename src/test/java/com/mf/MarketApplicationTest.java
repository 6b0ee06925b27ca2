package com.mf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.mf.data.SharedH5Data;
import com.mf.dbmanger.XUtilsDBManager;
import com.mf.upload.photopicker.MediaLoader;
import com.yanzhenjie.album.Album;
import com.zdc.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library's application starts as Android starts it: onCreate sets up everything the screens use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MarketApplication.class)
public class MarketApplicationTest {

    @Test
    public void onCreateSetsUpNetworkAlbumAndQueueAndALoggedInUserGetsTheChatDatabase() {
        MarketApplication app = (MarketApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MarketApplication.instance());
        assertNotNull(MarketApplication.getHttpQueue());
        assertTrue(Album.getAlbumConfig().getAlbumLoader() instanceof MediaLoader);
        // OkHttpUtils and Retrofit share the one cookie jar, so a login through one is seen by the other
        assertSame(SharedH5Data.instance().getCookieJar(), OkHttpUtils.getInstance().getOkHttpClient().cookieJar());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("is_login", true).putInt("passportId_chat", 42).commit();
        app.loadUserDB();
        assertNotNull(XUtilsDBManager.getInstance().getDbManager());
        assertTrue(app.getDatabasePath("im_kcard_im_kcard_42.db.db").exists());
    }
}
