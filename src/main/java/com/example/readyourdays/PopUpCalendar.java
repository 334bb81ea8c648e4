/*
 * Inflates a layout holding a DatePicker and reacts only through the picker's change listener.
 * Whatever screen has registered for the action receives the day, as CreateMemoryFragment does.
 */
package com.example.readyourdays;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Dialog with a calendar: the day the user picks is broadcast as "FIND_CALENDAR" with the day as
 * yyyyMMdd, and the dialog closes.
 */
public class PopUpCalendar extends DialogFragment {
    public static final String EXTRA_CALENDAR = "com.example.readyourdays.popupcalendar.EXTRA_CALENDAR";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_calendar, container, false);
        DatePicker datePicker = view.findViewById(R.id.calendar_picker);
        datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Intent intent = new Intent("FIND_CALENDAR");
                // DatePicker months start at 0, hence the + 1, and the padding keeps eight digits:
                // 2021, 0, 5 gives "20210105".
                intent.putExtra(EXTRA_CALENDAR, String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth));
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
                // Closing here means the first change of the picker is the day that is sent.
                dismiss();
            }
        });
        return view;
    }
}
