/*
 * Turns a yyyymmdd number string into MM/dd/yyyy text by peeling off two digits at a time;
 * unparsable input leaves n at zero, giving 00/00/0000.
 */
package com.example.readyourdays;

import android.util.Log;

public class ChangeStringToDateFormat {

    public static String start(String s){
        int day;
        int month;
        int year;
        int n = 0;
        try{
            n = Integer.parseInt(s);

        } catch(NumberFormatException e){
            Log.i("Somewhere", "changeStringToDateFormat: return null");
        }

        day = n%100;
        n/=100;
        month = n%100;
        n/=100;
        year = n;

        return String.format("%02d/%02d/%04d", month, day, year);
    }
}
