/*
 * Shows the result of paying for an order. start packs the order id, pay type, password and amount
 * into intent extras, and initDatas reads the same keys back into fields and shows the amount
 * after the currency symbol. Of the two buttons, one opens the mall main screen and the other
 * opens the detail screen for the stored order id, then closes this screen. The overload that
 * takes cardId adds no extras, so every field is null after initDatas.
 */
package com.lanlenex.cnamecard.mall.shoppingcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.BaseSuperActivity;
import com.lanlenex.cnamecard.mall.MallMainActivity;
import com.lanlenex.cnamecard.mall.ordermanagement.OrderCenterDetailActivity;
import com.lanlenex.cnamecard.utils.StatusBarUtil;

/**
 * 订单支付结果
 */
public class OrderSubmitResultActivity extends BaseSuperActivity {
    private static final String TAG = "OrderSubmitResult";
    /**
     * These keys must stay identical between start and initDatas, or getStringExtra returns null.
     */
    private static final String KEY_ORDERID = "orderId";
    private static final String KEY_PAY_TYPE = "payType";
    private static final String KEY_PAY_PWD = "pwd";
    private static final String KEY_AMOUNT = "amount";

    private String mOrderId;
    private String mPayType;
    private String mPwd;
    private String mAmount;
    @BindView(R.id.money)
    TextView moneyTv;
    @BindView(R.id.backto_first_page)
    TextView backtoFirstPageBtn;
    @BindView(R.id.view_btn)
    TextView viewBtn;

    public static void start(Context context, String orderId, String payType, String
    pwd, String amount) {
        Intent intent = new Intent(context, OrderSubmitResultActivity.class);
        intent.putExtra(KEY_ORDERID, orderId);
        intent.putExtra(KEY_PAY_TYPE,payType);
        intent.putExtra(KEY_PAY_PWD,pwd);
        intent.putExtra(KEY_AMOUNT,amount);
        context.startActivity(intent);
    }

    /**
     * cardId is not put into the intent, so the amount is shown as the symbol followed by "null".
     */
    public static void start(Context context,double cardId) {
        Intent intent = new Intent(context, OrderSubmitResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.setSinkIntoHeigthColor(Color.WHITE, ContextCompat.getColor(this,R.color.white));
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        setToolbarTitle(getString(R.string.pay_success));
    }

    /**
     * Clicks reach this method through the view binding rather than through initEvents.
     */
    @OnClick({R.id.backto_first_page, R.id.view_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backto_first_page:
                pushActivity(MallMainActivity.class);
                break;
            case R.id.view_btn:
                Intent intent = new Intent(this, OrderCenterDetailActivity.class);
                // The id travels as a String but is passed on as an int under "order_id"; e.g.
                // "1024" becomes 1024. Integer.valueOf throws NumberFormatException when mOrderId
                // is null or not a decimal integer.
                intent.putExtra("order_id", Integer.valueOf(mOrderId).intValue());
                pushActivity(intent);
                // Finishing means that going back from the detail screen skips this result screen.
                finish();
                break;
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_submitted_order_result;
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra(KEY_ORDERID);
        mPayType = intent.getStringExtra(KEY_PAY_TYPE);
        mPwd = intent.getStringExtra(KEY_PAY_PWD);
        mAmount = intent.getStringExtra(KEY_AMOUNT);
        // String concatenation turns the amount into text; e.g. "12.50" appears right after the
        // currency symbol, and a null amount appears as "null".
        moneyTv.setText(getString(R.string.rmb_symbol) + mAmount);
    }

    @Override
    protected void initEvents() {

    }
}
