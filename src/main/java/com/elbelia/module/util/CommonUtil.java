/*
 * Static helpers for converting dp to pixels, checking input text against allowed characters, and
 * rounding a decimal string to an int.
 */
package com.elbelia.module.util;

import android.content.Context;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * 该方法兼容了有可能context为null的情况
     */
    public static float dpToPx(Context context, int dp) {
        // A null context returns 28.0 whatever dp is.
        if (context == null) {
            return 28.0f;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.0 gives 20.0 pixels.
        return dp * scale;
    }


    /**
     * 验证数据（不允许输入非法字符）
     */
    public static boolean isValidText(String FVV_Name) {
        // Inside the brackets, '+-/' is a range covering + , - . and /; an empty string fails,
        // since at least one character is required.
        Pattern pattern = Pattern.compile("^[a-zA-Z\u4e00-\u9fa5.+-/#]+$");
        Matcher matcher = pattern.matcher(FVV_Name);
        return matcher.matches();
    }


    /**
     * 验证数据 字母和中文
     */
    public static boolean isLetterOrChinese(String FVV_Name) {
        Pattern pattern = Pattern.compile("^[a-zA-Z\u4e00-\u9fa5]+$");
        Matcher matcher = pattern.matcher(FVV_Name);
        return matcher.matches();
    }

    /**
     * 四舍五入保留整数
     */
    public static int parseRoundedInt(String value) {
        int v = 0;
        try {
            // HALF_UP rounds halves away from zero, so "2.5" gives 3 and "-2.5" gives -3.
            // Unparsable text, null, or a result outside the int range lands in the catch and
            // returns 0.
            v = Integer.parseInt("" + new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP));
        } catch (Exception e) {
        }
        return v;
    }
}
