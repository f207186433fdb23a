package com.peldevo.scenemodule.util;

import java.math.BigDecimal;
import java.util.Random;

/**
 * String and number helpers of the scene module.
 */
public class StringUtilMy {
    /** Coins that make one yuan, for getYuan. */
    private static final int COINS_PER_YUAN = 10000;

    /**
     * True for a string that holds something: not null, not blank and not the text "null".
     */
    public static boolean stringAvalable(String str) {
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }

    /**
     * A random int from min (inclusive) to max (exclusive); min when the range is empty.
     */
    public static int random_my(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + new Random().nextInt(max - min);
    }

    /**
     * A coin count shown as yuan, two decimals (10000 coins make 1 yuan).
     */
    public static String getYuan(int coins) {
        return new BigDecimal(coins).divide(new BigDecimal(COINS_PER_YUAN), 2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /**
     * A coin count for display: below 10000 as it is (no trailing ".0"), from 10000 on in units of
     * 万 with two decimals.
     */
    public static String getWan(float num) {
        if (Math.abs(num) < 10000) {
            if (num == (long) num) {
                return String.valueOf((long) num);
            }
            return new BigDecimal(Float.toString(num)).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
        }
        return new BigDecimal(num).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN).toPlainString() + "万";
    }
}
