/*
 * Builds the form for one memory and hands it off for saving rather than writing it itself.
 * onCreateView fills the title and day, taking them from the arguments when an id is present, and
 * the calendar dialog returns a picked day through a local broadcast that LocalReceiverForCreate
 * takes in. On save the fragment navigates to the memory list, runs that transaction at once, then
 * broadcasts title, day and id, which the list's receiver turns into an insert or update.
 */
package com.example.readyourdays.MemoryFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.example.readyourdays.ChangeStringToDateFormat;
import com.example.readyourdays.FormatToday;
import com.example.readyourdays.PopUpCalendar;
import com.example.readyourdays.R;

/**
 * Screen for a new memory, or for editing one passed in through arguments: a title and a day; on
 * save it opens the memory list and broadcasts the memory to it.
 */
public class CreateMemoryFragment extends Fragment implements View.OnClickListener {
    /**
     * Action that SecondFragment's receiver listens for; the EXTRA keys name the extras of that
     * broadcast and also the arguments SecondFragment passes when it opens a memory for editing.
     */
    public static final String ACTION_SAVE_MEMORY = "TITLE_AND_DATE";
    public static final String EXTRA_TITLE = "com.example.readyourdays.MemoryFragment.EXTRA_TITLE";
    public static final String EXTRA_DATE = "com.example.readyourdays.MemoryFragment.EXTRA_DATE";
    public static final String EXTRA_ID = "com.example.readyourdays.MemoryFragment.EXTRA_ID";
    private Context mContext;
    private EditText titleMemory;
    private TextView dateMemory;
    /** The day as yyyyMMdd: today, then the arguments' or the calendar's. */
    private String dateSaved;
    /**
     * Stays 0 for a new memory; the list's receiver treats only an id above 0 as an edit.
     */
    private int memoryID;
    private LocalReceiverForCreate localReceiver;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        localReceiver = new LocalReceiverForCreate();
        // FIND_CALENDAR is the action PopUpCalendar broadcasts with the picked day.
        LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, new IntentFilter("FIND_CALENDAR"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the context kept in onAttach, where the receiver was registered.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(localReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_memory, container, false);
        titleMemory = view.findViewById(R.id.memory_title);
        dateMemory = view.findViewById(R.id.memory_date);
        dateMemory.setText(FormatToday.getToday());
        // Removing the slashes leaves digits only, which SecondFragment's receiver later parses
        // with Integer.parseInt.
        dateSaved = FormatToday.getTodayCalendar().replace("/", "");
        // Navigation hands a new memory an empty bundle; an edited one comes with its id.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(EXTRA_ID)) {
            memoryID = bundle.getInt(EXTRA_ID);
            ((TextView) view.findViewById(R.id.create_memory_bar)).setText("Edit memory");
            dateSaved = bundle.getString(EXTRA_DATE);
            dateMemory.setText(ChangeStringToDateFormat.start(dateSaved));
            titleMemory.setText(bundle.getString(EXTRA_TITLE));
        }
        view.findViewById(R.id.back_btn_memory).setOnClickListener(this);
        view.findViewById(R.id.save_memory_btn).setOnClickListener(this);
        view.findViewById(R.id.select_date_memory).setOnClickListener(this);
        return view;
    }

    private void saveMemory() {
        // Trimming refuses a title of only spaces; the day is not checked, as it starts out as
        // today.
        if (titleMemory.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, "Title and date are mandatory to create a day counting", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(ACTION_SAVE_MEMORY);
        intent.putExtra(EXTRA_TITLE, titleMemory.getText().toString());
        intent.putExtra(EXTRA_DATE, dateSaved);
        intent.putExtra(EXTRA_ID, memoryID);
        // The memory list is made first, also when this screen was opened from home, so that its
        // receiver is there for the broadcast.
        NavHostFragment.findNavController(this).navigate(CreateMemoryFragmentDirections.actionCreateMemoryFragmentToNavigationMemory());
        // Runs the navigation now instead of on a later main-loop pass, so SecondFragment's
        // onCreate has registered its receiver by the time sendBroadcast picks the matching
        // receivers.
        getParentFragmentManager().executePendingTransactions();
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_memory_btn:
                saveMemory();
                break;
            case R.id.select_date_memory:
                // Shown with the activity's fragment manager; the day picked there comes back
                // through the FIND_CALENDAR broadcast, not as a return value.
                new PopUpCalendar().show(requireActivity().getSupportFragmentManager(), "PopUpCalendarForMemory");
                break;
            case R.id.back_btn_memory:
                // Not cancelable, so only a button closes it; Yes leaves for the memory list
                // without broadcasting, so nothing is saved, and NO, having no listener, just
                // closes the dialog.
                new AlertDialog.Builder(mContext)
                        .setTitle("Cancel Editing?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NavHostFragment.findNavController(CreateMemoryFragment.this).navigate(CreateMemoryFragmentDirections.actionCreateMemoryFragmentToNavigationMemory());
                            }
                        })
                        .setNegativeButton("NO", null)
                        .show();
                break;
        }
    }

    /** Takes the day picked in PopUpCalendar. */
    class LocalReceiverForCreate extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the day the next save sends; picking 5 January 2021 gives 20210105 here.
            dateSaved = intent.getStringExtra(PopUpCalendar.EXTRA_CALENDAR);
            dateMemory.setText(ChangeStringToDateFormat.start(dateSaved));
        }
    }
}
