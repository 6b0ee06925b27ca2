package com.lanlenex.cnamecard.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Exact decimal arithmetic on doubles through BigDecimal, for amounts and fees.
 */
public class DoubleUtil {

    /**
     * v1 - v2 without binary rounding noise.
     */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 * v2 rounded half up to scale decimals.
     */
    public static double mul(double v1, double v2, int scale) {
        BigDecimal product = new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2)));
        return product.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * v rounded half up to scale decimals.
     */
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * v formatted with the given DecimalFormat pattern, never in exponent form (1.0E7 gives
     * "10000000.00" with "0.00").
     */
    public static String roundRemoveE(double v, String pattern) {
        return new DecimalFormat(pattern).format(new BigDecimal(Double.toString(v)));
    }
}
