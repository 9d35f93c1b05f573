/*
 * Date helpers that all use the device's default time zone and locale; same-day checks compare
 * "yyyy-MM-dd" strings.
 */
package com.android.sns.sdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 获取当前的时间
     *
     * @return the string date
     */
    public static String today() {
        // Builds the current date string, such as "2024-03-05", in the default time zone.
        String result = "";
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        result = formatter.format(curDate);
        return result;
    }


    /**
     * Returns the calendar day of the current month, 1 to 31, in the default time zone.
     */
    public static int getDayOfMonth(){
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return dayOfMonth;

    }

    /**
     * 判断是否是同一天
     */
    public static boolean isSameDay(long targetDay) {
        // Compares day strings, not elapsed time: a timestamp from 23:59 yesterday gives a
        // different string, so the result is false even though one minute has passed.
        if (today().equals(formatDate(targetDay)))
            return true;
        return false;
    }

    public static String formatDate(long m) {
        Date curDate = new Date(m);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        return formatter.format(curDate);
    }

}
