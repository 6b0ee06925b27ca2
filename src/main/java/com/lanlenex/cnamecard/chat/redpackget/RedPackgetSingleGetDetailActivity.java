/*
 * Shows the detail of one received ordinary red packet: the sender's avatar and name, the packet's
 * message and its amount. The message model arrives as the "messages" intent extra. From this
 * screen the user can open the red packet record list from the title bar, or the change screen
 * from the "look small change" row.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseActivity;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.utils.StatusBarUtil;
import com.lanlenex.cnamecard.wallet.ChangeActivity;
import com.mf.protocol.ProtocolUtil;
import com.mf.utils.PreferenceUtils;

import java.text.DecimalFormat;

/**
 * @Description: 普通红包收取详情
 */
public class RedPackgetSingleGetDetailActivity
        extends BaseActivity {
    @BindView(R.id.statusBarView)
    View                             statusBarView;
    @BindView(R.id.iv_sdetail_single)
    ImageView                        ivSdetailSingle;
    @BindView(R.id.tv_sdetail_from_user)
    TextView                         tvSdetailFromUser;
    @BindView(R.id.tv_sdetail_content)
    TextView                         tvSdetailContent;
    @BindView(R.id.price_unit_tv)
    TextView   priceUnitTv;
    @BindView(R.id.tv_show_money_num)
    TextView tvShowMoneyNum;
    @BindView(R.id.look_small_change_ll)
    LinearLayout lookSmallChangeLl;

    private MessagesModel messages;
    /**
     * Uses two fixed decimals and thousands separators, so 1234.5 prints as "1,234.50".
     */
    DecimalFormat                    decimalFormat = new DecimalFormat("#,##0.00");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent. init then sizes statusBarView to the stored bar height
        // so the content starts below the bar.
        StatusBarUtil.setTranslucent(this);
        setContentView(R.layout.activity_getdetail_redpackget_single);
    }

    @Override
    protected void init() {
        // A missing "statusBarHeight" preference gives 0, which collapses the spacer.
        int sbHeight = PreferenceUtils.getPrefInt(this, "statusBarHeight", 0);
        statusBarView.getLayoutParams().height = sbHeight;
    }


    @Override
    protected void initListener() {
        setRightTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushActivity(RedPacketRecordActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // The caller must put a MessagesModel under "messages", because every line below
        // dereferences it without a check.
        messages = (MessagesModel) getIntent().getSerializableExtra("messages");

        // The avatar path is expanded to a full server URL and shown cropped to a circle, with the
        // default header image until it loads.
        Glide.with(this).load(ProtocolUtil.getFullServerUrl(messages.getFromHeadUrl()))
                .placeholder(R.mipmap.im_personal_header).circleCrop().into(ivSdetailSingle);
        tvSdetailFromUser.setText(getString(R.string.who_redpackget,messages.getShowFromNickName()));
        tvSdetailContent.setText(messages.getRedPacket().getBagMsg());
        // The total is parsed as a double and its sign dropped, so "-1234.5" becomes "1,234.50". A
        // non-numeric total throws NumberFormatException.
        tvShowMoneyNum.setText(decimalFormat.format(Math.abs(Double.parseDouble(messages.getRedPacket().getMoneyTotal()))));
    }


    @OnClick(R.id.look_small_change_ll)
    public void onViewClicked() {
        pushActivity(ChangeActivity.class);

    }


}
