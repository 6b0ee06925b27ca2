package com.lanlenex.cnamecard.mall.ordermanagement;

/**
 * 订单状态
 */

public class OrderStatus {

    /**
     * 待支付
     */
    public static final int PENDING_PAYMENT = 1;

    /**
     * 待发货
     */
    public static final int TO_BE_DELIVERED = 2;

    /**
     * 待收货
     */
    public static final int PENDING_RECEIPT = 3;

    /**
     * 待评论
     */
    public static final int COMMENT = 4;

    /**
     * 已完成
     */
    public static final int COMPLETED = 5;

    /**
     * 已提醒发货
     */
    public static final int REMINDED = 6;

    /**
     * 已关闭
     */
    public static final int CLOSED = 7;

    /**
     * 已退货
     */
    public static final int RETURNED = 8;

    /**
     * 退货完成
     */
    public static final int RETURN_COMPLETED = 9;

    /**
     * 退货失败
     */
    public static final int RETURN_FAILURE = 11;
}
