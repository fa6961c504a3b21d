package com.zentedex.bajajauto.utlis;

public class Utils {

    /**
     * Whole values print without a decimal point: 75.0 gives "75", while 33.33 stays "33.33".
     */
    public static String formatNumber(Double d) {
        if (d == d.longValue())
            return String.format("%d", d.longValue());
        else
            return String.format("%s", d);
    }
}
