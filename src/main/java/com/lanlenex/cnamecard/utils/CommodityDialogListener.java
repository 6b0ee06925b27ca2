package com.lanlenex.cnamecard.utils;

import java.util.List;
import java.util.Map;

/**
 * Told by the cart dialog which attributes (groupId and attributeId per group) and how many items
 * the user chose, and for which action (add to cart or buy now).
 */
public interface CommodityDialogListener {
    void setAttributeAndCount(List<Map<String, Integer>> list, int count, int type);
}
