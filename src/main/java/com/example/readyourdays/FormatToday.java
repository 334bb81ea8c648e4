package com.example.readyourdays;

import java.util.Calendar;

public class FormatToday {

    /**
     * Month is shifted because Calendar.MONTH counts from zero; output matches
     * ChangeStringToDateFormat, e.g. 05/24/2020.
     */
    public static String getToday() {
        Calendar cal = Calendar.getInstance();
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String output = String.format("%02d/%02d/%04d", Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(year));
        return output;
    }

    /**
     * Same date as getToday but year first, e.g. 2020/05/24.
     */
    public static String getTodayCalendar(){
        Calendar cal = Calendar.getInstance();
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String output = String.format("%04d/%02d/%02d", Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day));
        return output;
    }
}
