package com.lanlenex.cnamecard.createcarte;

import static com.lanlenex.cnamecard.MediaSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlenex.cnamecard.MediaSupport;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.CountrysResponse;
import com.lanlenex.cnamecard.cartedetail.CarteDetailActivity;
import com.lanlenex.cnamecard.cartesetup.CarteSetupActivity;
import com.lanlenex.cnamecard.cartesetup.ExtensionsActivity;
import com.lanlenex.cnamecard.cartesetup.VoiceGreetActivity;
import com.lanlenex.cnamecard.utils.AudioManage;
import com.lanlenex.cnamecard.view.DialogOrderManager;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Create my name card on CarteActivity (name, company, position, area code from the picker, country and city, phone, cropped avatar, extension toggles; refused without a name, and an e-mail without a dot in its domain refused on the details, one with a subdomain taken), then open it again to edit and add a voice greeting; the details turned with the order dialog open show it again. */
@RunWith(RobolectricTestRunner.class)
public class CreateCardTest {

    @BeforeClass
    public static void server() {
        MediaSupport.server();
    }

    @Test
    public void aNewCardIsSavedOnTheServerAndLoadsBackForEditing() throws Exception {
        MediaSupport.logInVip("13800000411");
        CarteActivity carte = Robolectric.buildActivity(CarteActivity.class).setup().get();
        ((EditText) carte.findViewById(R.id.company)).setText("Lee Trading");
        ((EditText) carte.findViewById(R.id.office)).setText("Director");
        ((EditText) carte.findViewById(R.id.telephone_number)).setText("13800000411");
        // refused without a name (the area code not picked yet: it starts at 86): the message shows, the screen stays and can save again
        carte.findViewById(R.id.toolbar_title_sub_tv).performClick();
        assertTrue(waitFor(() -> "Enter your name".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(carte.isFinishing());
        carte.findViewById(R.id.area_code_tv).performClick();
        Intent picker = shadowOf(carte).getNextStartedActivity();
        CountrysResponse.CountryListBean china = new Gson().fromJson("{\"name\":\"China\",\"value\":\"86\"}", CountrysResponse.CountryListBean.class);
        shadowOf(carte).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("country_code", china));
        // the avatar: a photo picked in the album, cropped, uploaded
        carte.findViewById(R.id.avatar_img).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(carte).getNextStartedActivity().getComponent().getClassName());
        File photo = new File(carte.getCacheDir(), "me.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        AlbumActivity.sResult.onAction(new ArrayList<>(List.of(picked)));
        Intent crop = shadowOf(carte).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertTrue(MediaSupport.clickText(cropper.getWindow().getDecorView(), "Crop"));
        shadowOf(carte).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(waitFor(() -> carte.QrCodeURL.startsWith("/userfiles/")));
        // extension toggles: the voice greeting switched off
        carte.findViewById(R.id.function_management).performClick();
        Intent toggles = shadowOf(carte).getNextStartedActivity();
        ExtensionsActivity extensions = Robolectric.buildActivity(ExtensionsActivity.class, toggles).setup().get();
        extensions.findViewById(R.id.switch_voice).performClick();
        extensions.onBackPressed();
        shadowOf(carte).receiveResult(toggles, shadowOf(extensions).getResultCode(), shadowOf(extensions).getResultIntent());
        // the city: a country, then a province and a city of it
        carte.findViewById(R.id.country_code_ll).performClick();
        shadowOf(carte).receiveResult(shadowOf(carte).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("country_area", "China").putExtra("autoID", 1));
        carte.findViewById(R.id.area).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // the details: an e-mail with no dot in its domain is refused, the screen stays
        carte.findViewById(R.id.detail_message).performClick();
        CarteDetailActivity details = Robolectric.buildActivity(CarteDetailActivity.class, shadowOf(carte).getNextStartedActivity()).setup().get();
        ((EditText) details.findViewById(R.id.email)).setText("lin@harbor");
        details.onBackPressed();
        assertEquals(details.getString(R.string.tip_input_email), ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        // one whose domain has a subdomain is taken and back leaves the details
        ((EditText) details.findViewById(R.id.email)).setText("lin@mail.harbor.example");
        details.onBackPressed();
        assertTrue(details.isFinishing());
        ((EditText) carte.findViewById(R.id.name)).setText("Ann Lee");
        carte.findViewById(R.id.toolbar_title_sub_tv).performClick();
        assertTrue(waitFor(carte::isFinishing));

        Map<String, Object> card = MediaSupport.SERVER.store.cards.values().iterator().next();
        assertEquals("Lee Trading", card.get("companyName"));
        assertEquals(86L, card.get("country"));
        assertEquals(List.of(10102L, "广东 深圳", "深圳"), List.of(card.get("areaID"), card.get("areaName"), card.get("cardCity")));
        assertEquals(carte.QrCodeURL, card.get("headImageUrl"));
        assertEquals(0L, optional(card).get("voiceButton"));
        assertEquals(1L, optional(card).get("albumButton"));
        CarteActivity edit = Robolectric.buildActivity(CarteActivity.class,
                new Intent().putExtra("autoID", String.valueOf(card.get("autoID")))).setup().get();
        assertTrue(waitFor(() -> ((TextView) edit.findViewById(R.id.office)).getText().toString().equals("Director")));
        assertEquals("Ann Lee", ((TextView) edit.findViewById(R.id.name)).getText().toString());

        // the voice greeting, from the card's settings: a hold under four seconds is refused, a longer one is uploaded on save
        edit.findViewById(R.id.cart_setup).performClick();
        Intent settings = shadowOf(edit).getNextStartedActivity();
        CarteSetupActivity setup = Robolectric.buildActivity(CarteSetupActivity.class, settings).setup().get();
        setup.findViewById(R.id.add_voice_rl).performClick();
        Intent greet = shadowOf(setup).getNextStartedActivity();
        VoiceGreetActivity voice = Robolectric.buildActivity(VoiceGreetActivity.class, greet).setup().get();
        hold(voice, 0);
        assertEquals(voice.getString(R.string.talking_time_is_too_short), ShadowToast.getTextOfLatestToast());
        assertFalse(AudioManage.getInstance(voice).isExistFile());
        hold(voice, 4);
        voice.findViewById(R.id.toolbar_title_sub_tv).performClick();
        assertTrue(waitFor(voice::isFinishing));
        shadowOf(setup).receiveResult(greet, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        setup.onBackPressed();
        shadowOf(edit).receiveResult(settings, shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());
        edit.findViewById(R.id.toolbar_title_sub_tv).performClick();
        assertTrue(waitFor(edit::isFinishing));
        String voiceUrl = (String) optional(card).get("voiceUrl");
        assertTrue(voiceUrl, voiceUrl.startsWith("/userfiles/") && voiceUrl.endsWith(".amr"));
        assertTrue(((Number) optional(card).get("voiceUrlDuration")).intValue() >= 4);
    }

    @Test
    public void aNewCardsVoiceRecordedAfterDeletingTheOldOneIsUploaded() throws Exception {
        MediaSupport.logInVip("13800000412");
        // a card not saved yet (no autoId) whose greeting was uploaded before: deleted, recorded again, saved
        CarteSetupActivity setup = Robolectric.buildActivity(CarteSetupActivity.class,
                new Intent().putExtra("audiopath", "/userfiles/old.amr").putExtra("voiceUrlDuration", 5)).setup().get();
        setup.findViewById(R.id.add_voice_rl).performClick();
        VoiceGreetActivity voice = Robolectric.buildActivity(VoiceGreetActivity.class, shadowOf(setup).getNextStartedActivity()).setup().get();
        voice.findViewById(R.id.delete_img).performClick();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        hold(voice, 4);
        // the recording plays to its end and then again; a pause then a stop (players refuse a call in a wrong state, as on a device)
        AudioManage audio = AudioManage.getInstance(voice);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getmCurrentFilePath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        audio.setOnCompletionListener(mp -> { });
        audio.playVoice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        audio.playVoice();
        audio.pausePlay();
        audio.stopPlay();
        voice.findViewById(R.id.toolbar_title_sub_tv).performClick();
        assertTrue(waitFor(voice::isFinishing));
        String voiceUrl = shadowOf(voice).getResultIntent().getStringExtra("audioURL");
        assertTrue(voiceUrl, voiceUrl.startsWith("/userfiles/") && voiceUrl.endsWith(".amr"));
    }

    @Test
    public void theDetailsTurnedWithTheOrderDialogOpenShowItAgain() {
        ActivityController<CarteDetailActivity> details = Robolectric.buildActivity(CarteDetailActivity.class, new Intent()
                .putExtra("PositionNameStr", new ArrayList<String>()).putExtra("BusinessNameStr", new ArrayList<String>())).setup();
        new DialogOrderManager("Order note").show(details.get().getSupportFragmentManager(), "order");
        shadowOf(Looper.getMainLooper()).idle();
        details.recreate();
        DialogFragment order = (DialogFragment) details.get().getSupportFragmentManager().findFragmentByTag("order");
        assertEquals("Order note", ((EditText) order.getDialog().findViewById(R.id.input_content)).getHint().toString());
    }

    /** Holds the record button for the seconds given (the screen times a hold by the wall clock); the recorder's file gets the sound, as a device's microphone would give it. */
    private static void hold(VoiceGreetActivity voice, int seconds) throws Exception {
        View record = voice.findViewById(R.id.record_prev);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Files.write(new File(AudioManage.getInstance(voice).getmCurrentFilePath()).toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2});
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> optional(Map<String, Object> card) {
        return (Map<String, Object>) card.get("optionalResultVo");
    }
}
