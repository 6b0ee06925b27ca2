/*
 * Checks the live set-up screen from the point where the member account screen starts it to the
 * point where its close button ends it. The account screen's buy button must start
 * StartLiveActivity, and the intent it started is reused to build the screen, so any extras it set
 * reach the screen. Each later control is pressed through tap, and each check uses what that
 * control produced: a dialog of a given class, a started activity, or the screen finishing. The
 * two end screens are then resolved from the manifest and built on their own.
 */
package com.lanlenex.cnamecard.activities.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.AccountCentreSession;
import com.lanlenex.cnamecard.activities.live.adapter.LiveFunctionListAdapter;
import com.lanlenex.cnamecard.activities.live.model.FunctionListModel;
import com.lanlenex.cnamecard.activities.live.model.LiveUserModel;
import com.lanlenex.cnamecard.activities.live.widgets.LiveBeautyDialog;
import com.lanlenex.cnamecard.activities.live.widgets.LiveHourListDialog;
import com.lanlenex.cnamecard.activities.live.widgets.LiveMoreFunctionDialog;
import com.lanlenex.cnamecard.activities.live.widgets.LiveRechargeMoneyDialog;
import com.lanlenex.cnamecard.activities.live.widgets.LiveSponsorShipDialog;
import com.lanlenex.cnamecard.activities.live.widgets.LiveTitleDialog;
import com.lanlenex.cnamecard.memberaccount.MyMemberAccountActivity;
import com.lanlenex.cnamecard.splash.WebPrivateActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The live set-up screen opens from the member account, lists its viewers and opens each of its dialogs and the user agreement; the end screens start from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartLiveTest {

    /**
     * Runs once for the class, before the single test.
     */
    @BeforeClass
    public static void server() throws Exception {
        AccountCentreSession.server(); // the member account screen asks for the VIP info
    }

    /**
     * Returns whatever dialog was shown last. For a control that opens none, such as the agreement
     * link or the close button, the result is a dialog from an earlier tap, and the caller ignores
     * it.
     */
    private static Dialog tap(StartLiveActivity live, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets one click through per looper turn
        live.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void setUpScreenShowsViewersAndDialogs() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners are live before the button is pressed.
        MyMemberAccountActivity account = Robolectric.buildActivity(MyMemberAccountActivity.class).setup().get();
        account.findViewById(R.id.live_buy_btn).performClick();
        // getNextStartedActivity takes the intent the click started off Robolectric's queue, so
        // the class name is checked before the same intent builds the screen.
        Intent open = shadowOf(account).getNextStartedActivity();
        assertEquals(StartLiveActivity.class.getName(), open.getComponent().getClassName());
        StartLiveActivity live = Robolectric.buildActivity(StartLiveActivity.class, open).setup().get();

        // The adapter's item type is not known statically, so it is cast to the library's
        // BaseQuickAdapter to reach getData, and the unchecked cast is suppressed.
        @SuppressWarnings("unchecked")
        List<LiveUserModel> viewers = ((BaseQuickAdapter<LiveUserModel, ?>) ((RecyclerView) live.findViewById(R.id.live_user_lv)).getAdapter()).getData();
        // The screen must fill its viewer list with 10000 entries at set-up; the first entry's
        // name is checked as well.
        assertEquals(10000, viewers.size());
        assertEquals("观看者1", viewers.get(0).getLiveName());
        assertTrue(tap(live, R.id.room_name_tv) instanceof LiveTitleDialog);
        assertTrue(tap(live, R.id.hour_list_tv) instanceof LiveHourListDialog);
        // The access-password control opens the more-functions dialog. The dialog is kept so its
        // function list can be read from its own view tree.
        Dialog more = tap(live, R.id.access_pwd_tv);
        assertTrue(more instanceof LiveMoreFunctionDialog);
        List<FunctionListModel> functions = ((LiveFunctionListAdapter) ((RecyclerView) more.findViewById(R.id.function_lv)).getAdapter()).getData();
        assertEquals("Video link", functions.get(0).getName()); // the video item has its own label, not the voice one
        assertEquals("Voice link", functions.get(1).getName());
        assertTrue(tap(live, R.id.view_cost_tv) instanceof LiveRechargeMoneyDialog);
        assertTrue(tap(live, R.id.sponsorship_tv) instanceof LiveSponsorShipDialog);
        assertTrue(tap(live, R.id.beauty_iv) instanceof LiveBeautyDialog);
        // The agreement link shows no dialog, so tap's result is dropped and the started
        // WebPrivateActivity is checked instead.
        tap(live, R.id.live_protocol_tv);
        assertEquals(WebPrivateActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        tap(live, R.id.live_close_iv);
        assertTrue(live.isFinishing());

        // The array is typed Class<?>, so asSubclass is needed before Robolectric will build each
        // class as an Activity.
        for (Class<?> end : new Class<?>[] {LiveEndActivity.class, LiveEndNoSaveActivity.class}) {
            Intent intent = new Intent().setClassName(live, end.getName());
            // resolveActivity returns null when the manifest has no matching entry, and then
            // reading activityInfo throws, which fails the test.
            assertEquals(end.getName(), live.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            assertTrue(Robolectric.buildActivity(end.asSubclass(android.app.Activity.class), intent).setup().get().getWindow().getDecorView().isShown());
        }
    }
}
