/*
 * Checks QR decoding from the gallery. Each scan renders a QR bitmap to a PNG in the app cache and
 * points the Gallery provider at that file. It opens QrScanActivity in card-ID mode, presses the
 * image button, and answers the pick intent with a content URI served by Gallery. A known card's
 * code must finish the screen with the card ID as its result; the user's own card QR, taken from
 * the screen that shows it, must do the same. An unknown ID must only raise a toast, and a group
 * invite URL must start GroupJoinActivity. NATIVE graphics mode gives real bitmap pixels, so
 * compressing and decoding work on actual image data.
 */
package com.lanlenex.cnamecard.activities.main;

import static com.lanlenex.cnamecard.activities.CardUsers.id;
import static com.lanlenex.cnamecard.activities.CardUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.CardUsers;
import com.lanlenex.cnamecard.chat.GroupJoinActivity;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.mf.utils.QRCodeUtil;

import java.io.File;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A QR image picked from the gallery is decoded; a card's code returns the card, an unknown card's is refused, a group's code opens the join screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {

    /** The gallery: one picked image, its file path in the media DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and shared with the test. scan sets it before each pick, so every query returns
         * the newest image.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection and selection. For any query it returns a one-row cursor
         * whose DATA column holds the current path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Nothing is stored, so insert, delete and update report no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        CardUsers.server();
    }

    private static QrScanActivity scan(String text) throws Exception {
        // The text is encoded as a 400 by 400 QR bitmap by the app's own QRCodeUtil, then handed
        // to the bitmap overload.
        return scan(QRCodeUtil.createQRCodeBitmap(text, 400, 400));
    }

    private static QrScanActivity scan(Bitmap code) throws Exception {
        // The same cache file name is used for every scan, so each call overwrites the last image.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and the decoder sees exact
        // pixels.
        code.compress(Bitmap.CompressFormat.PNG, 100, png);
        java.nio.file.Files.write(image.toPath(), png.toByteArray());
        Gallery.path = image.getAbsolutePath();
        QrScanActivity screen = Robolectric.buildActivity(QrScanActivity.class,
                new Intent().putExtra(QrScanActivity.PARAMETER_TYPE, QrScanActivity.SCAN_NAME_CARD_ID)).setup().get();
        screen.findViewById(R.id.scanImage).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result goes to the activity's result handler. Its URI uses the authority under which
        // Gallery is registered in the test, so the lookup reaches that provider.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        return screen;
    }

    @Test
    public void cardCodeReturnsTheCardAndGroupCodeOpensTheJoinScreen() throws Exception {
        Map<String, Object> card = CardUsers.userWithCard("13800001002", "Bob Scanned");
        Map<String, Object> mine = CardUsers.userWithCard("13800001001", "Alice Scanner");
        // The group is created as the second user through the IM API. The regex keeps only the
        // digits after "groupID":, so a response containing "groupID":42 becomes "42". This works
        // only if the response is on one line, because "." does not match line breaks.
        String group = CardUsers.imAs("13800001002", "/api/v1/groupApi?cmd=create&GroupName=Partners&Users=")
                .replaceAll(".*\"groupID\":([0-9]+).*", "$1");
        CardUsers.logIn("13800001001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers Gallery under the gallery.test authority that scan's result URI uses.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");

        // A card's QR here carries only its numeric ID as text.
        QrScanActivity cardScan = scan(String.valueOf(id(card)));
        assertTrue(waitFor(cardScan::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(cardScan).getResultCode());
        // The ID comes back as a string extra, which is why it is compared with String.valueOf.
        assertEquals(String.valueOf(id(card)), shadowOf(cardScan).getResultIntent().getStringExtra(QrScanActivity.CALL_BACK_PARAMETER_NAMECARD_ID));

        // my own card's QR, shown from the scanner, scans back to my card
        CardUsers.profile(mine);
        cardScan = Robolectric.buildActivity(QrScanActivity.class,
                new Intent().putExtra(QrScanActivity.PARAMETER_TYPE, QrScanActivity.SCAN_NAME_CARD_ID)).setup().get();
        // This control opens MyCardQrActivity, which shows the profile's card QR. It is built from
        // the started intent.
        cardScan.findViewById(R.id.tv_view_178).performClick();
        com.lanlenex.cnamecard.activities.MyCardQrActivity myQr = Robolectric.buildActivity(
                com.lanlenex.cnamecard.activities.MyCardQrActivity.class, shadowOf(cardScan).getNextStartedActivity()).setup().get();
        // Assumes the image view holds a BitmapDrawable. The pixels actually shown are fed back
        // into the scanner.
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) myQr.findViewById(R.id.name_card_dim)).getDrawable()).getBitmap();
        QrScanActivity ownScan = scan(shown);
        assertTrue(waitFor(ownScan::isFinishing));
        assertEquals(String.valueOf(id(mine)), shadowOf(ownScan).getResultIntent().getStringExtra(QrScanActivity.CALL_BACK_PARAMETER_NAMECARD_ID));

        // The ID matches no card. The screen must stay open and show the toast rather than return
        // a result.
        QrScanActivity unknownCard = scan("99999999");
        assertTrue(waitFor(() -> "This card does not exist".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        org.junit.Assert.assertFalse(unknownCard.isFinishing());

        // The invite URL uses the chat host, state=joinGroup, the group ID as message, and the
        // creator's passport name.
        QrScanActivity groupScan = scan(ConfigUtil.HOSTURLCHATE + "/invite?state=joinGroup&message=" + group + "&passportName=13800001002");
        assertTrue(waitFor(groupScan::isFinishing));
        Intent join = shadowOf(groupScan).getNextStartedActivity();
        assertEquals(GroupJoinActivity.class.getName(), join.getComponent().getClassName());
        // The group ID reaches the join screen as a long extra. Its default of 0 would not match a
        // real ID.
        assertEquals(Long.parseLong(group), join.getLongExtra("groupId", 0));
    }
}
