package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanlenex.cnamecard.R;
import com.mf.data.SharedH5Data;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J08: after login the H5 home loads its card page and the user's home data (card) from the stand-in; the page's bridge calls open their native screens. */
@RunWith(RobolectricTestRunner.class)
public class MainWebBridgeTest {

    @Test
    public void homeLoadsTheCardPageAndTheBridgeOpensScreens() throws Exception {
        MainWebActivity home = Robolectric.buildActivity(MainWebActivity.class, ShellSupport.logInVip("13800000801")).setup().get();
        assertTrue(ShellSupport.pageOf(home).endsWith("look/index.html#/base/card") || ShellSupport.pageOf(home).endsWith("mobile.cardapp.example#/base/card"));
        assertTrue(ShellSupport.waitFor(() -> SharedH5Data.instance().getUserProfile() != null));
        assertEquals("R13800000801", SharedH5Data.instance().getUserProfile().getBusinessCard().getRealName());

        WebView web = home.findViewById(R.id.webview_im);
        Object bridge = shadowOf(web).getJavascriptInterface("messageHandlers");
        Method page = bridge.getClass().getDeclaredMethod("callNativePage", String.class);
        page.invoke(bridge, "{\"name\":\"transferPage\",\"callback\":\"\",\"params\":\"\"}");
        Intent transfer = ShellSupport.nextStarted(home);
        assertEquals(MallWebActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(7, transfer.getIntExtra("pageType", 0));

        bridge.getClass().getDeclaredMethod("callNativeLogin").invoke(bridge);
        Intent login = ShellSupport.nextStarted(home);
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(login, 0).activityInfo.name);
        assertTrue(home.isFinishing());
    }
}
