/*
 * Builds a BaseActivity with Robolectric and checks two dialogs. The first is showDialog with a
 * string-resource title, a text and a callback, found again through ShadowDialog's latest dialog.
 * The second is a LoadingGoDialog whose message is set before show is called.
 */
package com.mf.baseUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.activities.BaseActivity;
import com.mf.baseUI.dialog.AppDialog;
import com.mf.baseUI.dialog.LoadingGoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A screen of the base layer asks the user with the shared AppDialog; its loading dialog shows a message set before it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {

    @Test
    public void showDialogShowsTitleAndTextAndConfirmCallsBackAndCloses() {
        BaseActivity<?> activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A one-element array lets the anonymous callback count confirms, since a captured local
        // must be effectively final.
        final int[] confirmed = {0};
        activity.showDialog(new AppDialog.IDialogCallBack() {
            @Override
            public void onConfirm() {
                confirmed[0]++;
            }

            @Override
            public void onCancel() {
            }
        }, R.string.upload_fail, "Try again?");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.upload_fail), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Try again?", ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // One click on the sure view must call onConfirm exactly once and dismiss the dialog.
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLoadingMessageSetBeforeShowingIsShown() {
        LoadingGoDialog loading = new LoadingGoDialog(Robolectric.buildActivity(BaseActivity.class).setup().get());
        loading.setMessage("Saving");
        loading.show();
        assertEquals("Saving", ((TextView) loading.findViewById(R.id.loading_text_tv)).getText().toString());
    }
}
