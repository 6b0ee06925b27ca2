/*
 * Shows one bank card in a list row: the card name, a masked card number built by
 * toCardFormatString, and a logo and a background image loaded through the Album loader from
 * server-relative paths. The unbind label is the only view that reports clicks, and it passes the
 * row position to the adapter's listener.
 */
package com.lanlenex.cnamecard.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlenex.cnamecard.R;
import com.mf.baseUI.adapter.BaseListAdapter;
import com.mf.protocol.ProtocolUtil;
import com.mf.protocol.money.BankCardItem;
import com.yanzhenjie.album.Album;

public class BankCardItemHolder extends BaseListAdapter.BaseViewHolder {
    @BindView(R.id.bank_logo)
    ImageView bankLogo;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_number)
    TextView bankNumber;
    @BindView(R.id.unbind)
    TextView unbind;
    @BindView(R.id.iv_view_2)
    ImageView iv_view_2;

    /**
     * Keeps the first four and last four characters and puts mask groups between them. Input
     * shorter than eight characters comes back unchanged, and null or empty input becomes "". With
     * 16 digits, (16-8)/4 is 2, so middleCount is 3: two " **** " pieces and a final "***", giving
     * "1234 ****  **** *** 5678". With 12 digits middleCount is 2, giving "1234 **** *** 9012".
     * With 8 to 11 digits it is 0, and the result is the first four, a space and the last four.
     */
    public static String toCardFormatString(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            cardNumber = "";
        }
        int length = cardNumber.length();
        if (length >= 8) {
            StringBuffer result = new StringBuffer();
            result.append(cardNumber.substring(0, 4));
            String endString = cardNumber.substring(length - 4);
            int middleCount = (length - 8) / 4 + ((((length - 8) / 4 > 0)) ? 1 : 0);
            for (int i = 0; i < middleCount; i++) {
                if ((i == middleCount - 1) && (((length - 8) / 4 > 0))) {
                    result.append("***");
                } else {
                    result.append(" **** ");
                }
            }
            return (result.append(" ").append(endString).toString());
        }
        return (cardNumber);
    }

    public BankCardItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViewHolder(BaseListAdapter baseListAdapter, Object itemData, BaseListAdapter.OnItemClickListener itemClickListener, int position, int viewtype) {
        BankCardItem bankCardItem = (BankCardItem) itemData;
        bankName.setText(bankCardItem.getCardName());
        bankNumber.setText(toCardFormatString(bankCardItem.getCardNumber()));
        Album.getAlbumConfig().getAlbumLoader().load(bankLogo, ProtocolUtil.getFullServerUrl(bankCardItem.getLogo()));
        Album.getAlbumConfig().getAlbumLoader().load(iv_view_2, ProtocolUtil.getFullServerUrl(bankCardItem.getBackgroundPicture()));

        if (itemClickListener != null) {
            unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, not a position looked
                    // up at click time.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
