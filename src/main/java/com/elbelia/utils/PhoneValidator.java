/*
 * Checks whether strings look like phone numbers, testing only that they start with "1" followed
 * by another digit. It checks either a single number or a list split on commas, "、" or spaces. The
 * three single-number checks share one pattern and one matcher helper, and the list check accepts
 * a segment if any of them accepts it.
 */
package com.elbelia.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号验证工具类
 *
 */
public class PhoneValidator {

    /**
     * 简单判断手机号码
     */
    public static boolean isMobileNumber(String mobiles) {
        boolean flag = false;
        if (mobiles != null && !mobiles.trim().equals("")) {
            // Matches a leading "1" plus one digit, so "13" and "1300abc" pass while "23800000000"
            // and "1a" fail; the rest of the string isn't examined.
            String regExp = "(^1[0-9])";// ^1开头
            flag = matchesPattern(regExp, mobiles);
        }
        return flag;
    }

    private static boolean matchesPattern(String regExp, String mobiles) {
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(mobiles);
        // Without MULTILINE, find with the ^ anchor only tests the start of the input; the pattern
        // is compiled anew on each call.
        boolean b = m.find();
        return b;
    }

    /**
     * 简单判断电信号码
     */
    public static boolean isCellNumber(String cellNumber) {
        boolean flag = false;
        if (cellNumber != null && !cellNumber.trim().equals("")) {
            String regExp = "(^1[0-9])";// ^1开头
            flag = matchesPattern(regExp, cellNumber);
        }
        return flag;
    }

    /**
     * 简单判断电话号码
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        boolean flag = false;
        if (phoneNumber != null && !phoneNumber.trim().equals("")) {
            String regExp = "(^1[0-9])";// ^1开头
            flag = matchesPattern(regExp, phoneNumber);
        }
        return flag;
    }

    /**
     * 判断手机号码列表
     */
    public static boolean isMobileNumberList(String mobiles) {
        boolean flag = false;
        if (mobiles != null && !mobiles.trim().equals("")) {
            // Any comma, "、" or inner space (the space is looked for after trim) switches to list
            // mode; otherwise the whole trimmed string is tested as one number.
            int index = mobiles.indexOf(",");
            int index2 = mobiles.indexOf("、");
            int index3 = mobiles.trim().indexOf(" ");
            if (index != -1 || index2 != -1 || index3 != -1) {
                if (index2 != -1) {
                    mobiles = mobiles.replaceAll("、", ",");
                }
                if (index3 != -1) {
                    // Turns spaces around commas, and runs of spaces, into single commas. After
                    // the earlier "、" swap, "13800000000、 15900000000" becomes
                    // "13800000000,15900000000".
                    mobiles = mobiles.trim().replaceAll(" *, *| +", ",");
                }
                // split drops trailing empty strings, so "13800000000," checks one number, while
                // "13800000000,,15900000000" yields an empty segment and fails.
                String[] mobile_ = mobiles.split(",");
                flag = true;
                for (String mobile : mobile_) {
                    String mobile_new = mobile.trim();
                    // The first segment that fails all three checks ends the loop with false.
                    if (isMobileNumber(mobile_new) == false
                            && isCellNumber(mobile_new) == false
                            && isPhoneNumber(mobile_new) == false) {
                        flag = false;
                        break;
                    }
                }
            } else {
                mobiles = mobiles.trim();
                if (isMobileNumber(mobiles) == true
                        || isCellNumber(mobiles) == true
                        || isPhoneNumber(mobiles) == true) {
                    flag = true;
                }
            }
        }
        return flag;
    }

}
