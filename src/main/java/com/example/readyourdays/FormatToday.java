/*
 * Formats the current local date from Calendar in two zero-padded layouts, MM/dd/yyyy and
 * yyyy/MM/dd; the first matches the layout the adapter parses.
 */
package com.example.readyourdays;

import java.util.Calendar;

public class FormatToday {

    public static String getToday() {
        Calendar cal = Calendar.getInstance();
        // Calendar months count from zero.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);
        return String.format("%02d/%02d/%04d", month, day, year);
    }

    public static String getTodayCalendar(){
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);
        return String.format("%04d/%02d/%02d", year, month, day);
    }
}
