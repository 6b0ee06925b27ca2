/*
 * Drives a refused shop application back to review under Robolectric. MallTestSupport helpers
 * create and log in an account and apply for a shop, and the /__test endpoint refuses it with a
 * reason. The mall's main activity then loads the member info into SharedH5Data. The test follows
 * each started intent from the "mine" page to the review notice and on to the prefilled form,
 * changes the contact phone and submits. It then reads the merchant's state back from the server.
 */
package com.lanlenex.cnamecard.mall;

import static com.lanlenex.cnamecard.mall.MallTestSupport.account;
import static com.lanlenex.cnamecard.mall.MallTestSupport.applyForShop;
import static com.lanlenex.cnamecard.mall.MallTestSupport.logIn;
import static com.lanlenex.cnamecard.mall.MallTestSupport.post;
import static com.lanlenex.cnamecard.mall.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.mf.bean.MallUserInfoBean;
import com.mf.data.SharedH5Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A rejected shop application comes back into the form from the review notice that the "mine" page opens, is corrected and goes under review again. */
@RunWith(RobolectricTestRunner.class)
public class BecomeMerchantTest {

    @Test
    public void rejectedApplicationIsCorrectedAndResubmitted() throws Exception {
        String key = account("13800000531");
        logIn(key);
        applyForShop(key, "Tea+House");
        // Applying again while the first application is pending must answer with a false flag.
        assertFalse(applyForShop(key, "Tea+House").get("flag").getAsBoolean());
        post("/__test/reviewMerchant", "Mobile=13800000531&Pass=false&Reason=Blurred+licence", null);

        // the mall's "mine" page opens the refusal with its reason from my_shop
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        // Index 3 selects the "mine" page, whose load fills the shared member info.
        mall.gotoFragment(3);
        // Waits until the shared bean exists and its pass state is -1, the refusal just posted;
        // the && keeps getData() from being read while the bean is still null.
        waitFor(() -> SharedH5Data.instance().getMallUserInfoBean() != null && SharedH5Data.instance().getMallUserInfoBean().getData().getPassStateValue() == -1);
        // the member info comes back whole through a Parcel, as in an Intent extra or saved state
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(SharedH5Data.instance().getMallUserInfoBean(), 0);
        // Rewinds to the start so readParcelable reads what was just written.
        parcel.setDataPosition(0);
        assertEquals(-1, parcel.<MallUserInfoBean>readParcelable(MallUserInfoBean.class.getClassLoader()).getData().getPassStateValue());
        mall.findViewById(R.id.my_shop).performClick();
        Intent notice = shadowOf(mall).getNextStartedActivity();
        assertEquals(ReviewNoActivity.class.getName(), notice.getComponent().getClassName());
        ReviewNoActivity review = Robolectric.buildActivity(ReviewNoActivity.class, notice).setup().get();
        assertEquals("Blurred licence", ((TextView) review.findViewById(R.id.tv_view_85)).getText().toString());
        review.findViewById(R.id.tv_view_40).performClick();
        ApplyForbusinessActivity form = Robolectric.buildActivity(ApplyForbusinessActivity.class, shadowOf(review).getNextStartedActivity()).setup().get();
        EditText phone = form.findViewById(R.id.et_view_4);
        // The form fills itself after it opens; waiting on the phone field makes sure the earlier
        // values are in before they are checked or edited.
        waitFor(() -> phone.getText().toString().equals("13912345678"));
        // The '+' in the posted shop name is a form-encoded space, so the name reads back as "Tea
        // House".
        assertEquals("Tea House", ((EditText) form.findViewById(R.id.et_view_3)).getText().toString());
        phone.setText("13987654321");
        form.findViewById(R.id.apply_business).performClick();
        // Submitting finishes the form, after which it has started the under-review screen.
        waitFor(form::isFinishing);
        assertEquals(UnderReviewActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JsonObject state = post("/__test/merchantState", "Mobile=13800000531", null).getAsJsonObject("data");
        // Status 1 and the new mobile show the resubmission is under review with the edit stored,
        // while the licence picture from the first application is kept.
        assertEquals(1, state.get("status").getAsInt());
        assertEquals("13987654321", state.getAsJsonObject("fields").get("contactMobile").getAsString());
        assertEquals("/userfiles/BusinessLicense.png", state.getAsJsonObject("fields").get("businessLicense").getAsString());
    }
}
