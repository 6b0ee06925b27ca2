/*
 * Drives the photo-album screens against the media server for a logged-in VIP user. It creates a
 * group through the input dialog and opens it. It adds a photo through the album picker's static
 * result callback, moves the photo to the Default group, reloads the group screen and deletes the
 * new group through a confirm dialog. Group and image counts are read back through the screens'
 * getters. Last, the server is stopped before a second upload, and the test waits for the loading
 * dialog to close. Every step waits through MediaSupport.waitFor, since loading and uploads finish
 * off the test thread.
 */
package com.lanlenex.cnamecard.activities.pictrues;

import static com.lanlenex.cnamecard.MediaSupport.clickText;
import static com.lanlenex.cnamecard.MediaSupport.tap;
import static com.lanlenex.cnamecard.MediaSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanlenex.cnamecard.MediaSupport;
import com.lanlenex.cnamecard.R;
import com.mf.protocol.main.GroupItem;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Photo albums — create a group, add a picked photo to it (uploaded by FileUploader), move it, delete the group. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumsTest {

    @BeforeClass
    public static void server() {
        MediaSupport.server();
    }

    private static List<GroupItem> groups(ImageGroupsActivity screen) {
        // The group list is null until the first load, so it is treated as empty and the waits can
        // call size() at any time.
        return screen.getMGroups() == null ? new ArrayList<>() : screen.getMGroups();
    }

    @Test
    public void createGroupUploadAPhotoMoveItAndDeleteTheGroup() throws Exception {
        MediaSupport.logInVip("13800000401");
        ImageGroupsActivity screen = Robolectric.buildActivity(ImageGroupsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.image_groups);
        // A new user starts with one group, the Default group that the photo is moved into later.
        assertTrue(waitFor(() -> groups(screen).size() == 1));

        shadowOf(screen).clickMenuItem(R.id.create);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.sms_verification_et)).setText("Trips");
        // The first dialog button confirms the name; the new group is appended, so it appears at
        // index 1.
        input.findViewById(R.id.app_dialog_button1).performClick();
        assertTrue(waitFor(() -> groups(screen).size() == 2));
        assertEquals("Trips", groups(screen).get(1).getGroupName());

        // Tapping row 1 starts the group's image screen, which is built from that exact intent so
        // it opens the Trips group.
        tap(list, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        ImagesInGroupActivity trips = Robolectric.buildActivity(ImagesInGroupActivity.class, open).setup().get();
        RecyclerView images = trips.findViewById(R.id.image_groups);
        assertTrue(waitFor(() -> images.getAdapter() != null));
        shadowOf(trips).clickMenuItem(R.id.select_from_gallery);
        assertEquals(AlbumActivity.class.getName(), shadowOf(trips).getNextStartedActivity().getComponent().getClassName());
        File photo = new File(trips.getCacheDir(), "beach.png");
        // Only the file's name and content matter; the server URL must end with the same file
        // name.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        AlbumActivity.sResult.onAction(new ArrayList<>(List.of(picked)));
        assertTrue(waitFor(() -> trips.getImages().size() == 1));
        String url = trips.getImages().get(0).getFileUrl();
        assertTrue(url, url.contains("/userfiles/") && url.endsWith("beach.png"));

        // move the photo to the default group
        shadowOf(trips).clickMenuItem(R.id.move_to);
        // In move mode, clicking the item selects it instead of opening it; selected_command then
        // opens the dialog that lists the target groups.
        images.getLayoutManager().findViewByPosition(0).performClick();
        trips.findViewById(R.id.selected_command).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Default"));
        assertTrue(waitFor(() -> trips.getImages().isEmpty()));

        // the photo now counts in the default group; Trips is deleted after a confirm
        screen.onStart();
        assertTrue(waitFor(() -> groups(screen).get(0).getItemSize() == 1 && groups(screen).get(1).getItemSize() == 0));
        shadowOf(screen).clickMenuItem(R.id.delete);
        // The dialog shown before the tap is kept so the confirm can be told apart by identity,
        // not by content.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(list, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(confirm == before);
        confirm.findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(waitFor(() -> groups(screen).size() == 1));
        // With Trips gone, one group remains, and it still holds the moved photo.
        assertEquals(1L, (long) groups(screen).get(0).getItemSize());

        // the network drops while another photo uploads: the loading dialog closes
        MediaSupport.server().stop();
        Dialog beforeUpload = ShadowDialog.getLatestDialog();
        shadowOf(trips).clickMenuItem(R.id.select_from_gallery);
        AlbumActivity.sResult.onAction(new ArrayList<>(List.of(picked)));
        // The loading dialog is recognised as the first dialog that differs from the one recorded
        // before the upload.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != beforeUpload));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !loading.isShowing()));
    }
}
