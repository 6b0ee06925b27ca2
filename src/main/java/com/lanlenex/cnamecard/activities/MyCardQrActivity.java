/*
 * Fills a card screen from the cached user profile and lets the user save the card as a picture.
 * initDatas leaves the views empty when there is no profile or no business card. Otherwise it sets
 * the name, position and company, loads the head image from its full server URL, and draws a
 * square QR code of the card's auto id. The save handler hides its own button, renders myCardLl to
 * a bitmap and saves it, then shows the button again, so the button is left out of the saved
 * image.
 */
package com.lanlenex.cnamecard.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.BitmapUtils;
import com.lanlenex.cnamecard.view.CircleImageView;
import com.mf.data.SharedH5Data;
import com.mf.protocol.Namecard;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.DensityUtils;
import com.mf.utils.QRCodeUtil;
import com.yanzhenjie.album.Album;

/**
 * Shows my default name card with its QR code (the card id); the save button stores the card
 * picture in the gallery.
 */
public class MyCardQrActivity extends BaseSuperActivity {
    CircleImageView userHead;
    TextView userName;
    TextView position;
    TextView company;
    ImageView nameCardDim;
    Button saveQrBtn;
    LinearLayout myCardLl;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_my_card_qr;
    }

    @Override
    protected void initViews() {
        setStatusBarTransparent();
    }

    @Override
    protected void initDatas() {
        if (SharedH5Data.instance().getUserProfile() == null) {
            return;
        }
        Namecard card = SharedH5Data.instance().getUserProfile().getBusinessCard();
        if (card == null) {
            return;
        }
        userName.setText(card.getRealName());
        position.setText(card.getPosition());
        company.setText(card.getCompanyName());
        Album.getAlbumConfig().getAlbumLoader().load(userHead, ProtocolUtil.getFullServerUrl(card.getHeadImageUrl()));
        // dip2px converts 180dp to pixels for the screen density, e.g. 540 px at 3x; the same
        // value is used for width and height.
        int width = DensityUtils.dip2px(this, 180);
        nameCardDim.setImageBitmap(QRCodeUtil.createQRCodeBitmap(card.getAutoID().toString(), width, width));
    }

    @Override
    protected void initEvents() {
        saveQrBtn.setOnClickListener(v -> {
            saveQrBtn.setVisibility(android.view.View.GONE);
            BitmapUtils.saveImageToGallery(this, BitmapUtils.loadBitmapFromView(myCardLl));
            saveQrBtn.setVisibility(android.view.View.VISIBLE);
        });
    }
}
