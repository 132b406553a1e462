/*
 * Works out reporting periods in which the first ten days of a month still belong to the previous
 * month: from day 11 the current month is the period, and on days 1 to 10 the prior month is. Each
 * method reads the device clock in the default time zone and builds its own formatter.
 */
package com.alnevia.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String getScoreRangeTitle() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based and appended without adjustment, so in month 5 the title
        // covers months 1 to 4, i.e. up to the previous month.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        StringBuilder builder = new StringBuilder(Integer.toString(year))
                .append("年")
                .append("1")
                .append("至")
                .append(month)
                .append("月")
                .append("得分情况");
        return builder.toString();
    }

    public static String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        StringBuilder builder = new StringBuilder()
                .append(year);
        return builder.toString();
    }

    public static String getStatDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day > 10) {
            return sdf.format(calendar.getTime());
        } else {
            // The day is at most 10 here, so going back a month never needs day clamping; e.g. day
            // 5 of month 3 becomes day 5 of month 2, and month 1 rolls back to month 12 of the
            // previous year.
            calendar.add(Calendar.MONTH, -1);
            return sdf.format(calendar.getTime());
        }
    }

    public static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static String getStatYearMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day > 10) {
            return sdf.format(calendar.getTime());
        } else {
            calendar.add(Calendar.MONTH, -1);
            return sdf.format(calendar.getTime());
        }
    }

    /**
     * Returns the 1-based period month and moves the caller's calendar back a month when its day
     * is 10 or less, so a caller that reuses the calendar sees the shifted date.
     */
    public static int getStatMonth(Calendar calendar) {

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day > 10) {
            return (calendar.get(Calendar.MONTH) + 1);
        } else {
            calendar.add(Calendar.MONTH, -1);
            return (calendar.get(Calendar.MONTH) + 1);
        }
    }

    /**
     * A null, empty or unparsable string gives the current time instead of null.
     */
    public static Date parseYearMonth(String statDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            if(TextUtils.isEmpty(statDate)){
                return new Date();
            }
            return sdf.parse(statDate);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return new Date();
    }

    public static boolean isInCurrentStatPeriod(String statDate) {
        if (TextUtils.isEmpty(statDate)) {
            return false;
        }
        boolean isCurrentStatPeriod = true;
        Date inputDate = com.alnevia.common.util.DateUtils.parse(statDate, com.alnevia.common.util.DateUtils.DATE_FORMAT);
        Calendar inputDateCal = Calendar.getInstance();
        inputDateCal.setTime(inputDate);
        int inputMonth = inputDateCal.get(Calendar.MONTH);
        Calendar todayCal = Calendar.getInstance();
        int currentDay = todayCal.get(Calendar.DAY_OF_MONTH);
        // From day 11, only a date in the current month and year counts.
        if (currentDay > 10) {

            if (inputMonth == todayCal.get(Calendar.MONTH)
                    && inputDateCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
                isCurrentStatPeriod = true;
            } else {
                isCurrentStatPeriod = false;
            }
        } else {
            // On days 1 to 10 the period starts at midnight on the first of the previous month and
            // has no upper bound, so on day 5 of month 4 any input from month 3 onward, future
            // dates included, is in the period.
            todayCal.add(Calendar.MONTH, -1);
            todayCal.set(Calendar.DAY_OF_MONTH, 1);
            todayCal.set(Calendar.HOUR_OF_DAY, 0);
            todayCal.set(Calendar.MINUTE, 0);
            todayCal.set(Calendar.SECOND, 0);
            todayCal.set(Calendar.MILLISECOND, 0);

            todayCal.get(Calendar.HOUR_OF_DAY);
            if (inputDate.getTime() >= todayCal.getTimeInMillis()) {
                isCurrentStatPeriod = true;
            } else {
                isCurrentStatPeriod = false;
            }
        }
        return isCurrentStatPeriod;
    }
}
