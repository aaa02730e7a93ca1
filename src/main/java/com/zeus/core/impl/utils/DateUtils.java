package com.zeus.core.impl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * The local date of the time as a number yyyyMMdd, for example 20240105.
     */
    public static int getDateOfYearMonthDay(long timeMillis) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(timeMillis)));
    }

    public static int getCurrentDateOfYearMonthDay() {
        return getDateOfYearMonthDay(System.currentTimeMillis());
    }
}
