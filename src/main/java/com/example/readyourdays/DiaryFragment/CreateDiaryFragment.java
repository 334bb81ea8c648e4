/*
 * Lets the user write or edit a diary entry with a title, date and content, then hands it off by
 * local broadcast instead of storing it here. iniComponent wires the views and, when arguments are
 * present, fills them from the entry being edited. Tapping the date button opens PopUpCalendar,
 * and a receiver registered for "FIND_CALENDAR" writes the chosen date back. saveDiary checks the
 * fields, broadcasts "TITLE_AND_DATE_AND_CONTENT" with title, digits-only date, content and id,
 * and returns to the diary list, where ThirdFragment stores the entry. The date is held in
 * dateSaved, which iniComponent, the receiver and saveDiary all share.
 */
package com.example.readyourdays.DiaryFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.readyourdays.ChangeStringToDateFormat;
import com.example.readyourdays.FormatToday;
import com.example.readyourdays.PopUpCalendar;
import com.example.readyourdays.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class CreateDiaryFragment extends Fragment implements View.OnClickListener{
    public static final String TAG = "CreateMemoryFragment";
    /**
     * Keys shared by the broadcast Intent and the edit Bundle, so ThirdFragment writes and reads
     * both with the same constants.
     */
    public static final String EXTRA_TITLE = "com.example.readyourdays.DiaryFragment.EXTRA_TITLE";
    public static final String EXTRA_DATE = "com.example.readyourdays.DiaryFragment.EXTRA_DATE";
    public static final String EXTRA_CONTENT = "com.example.readyourdays.DiaryFragment.EXTRA_CONTENT";
    public static final String EXTRA_ID = "com.example.readyourdays.DiaryFragment.EXTRA_ID";
    Context mContext;
    private EditText titleDiary, contentDiary;
    public TextView dateDiary;
    private Button diarySelectDate;
    private ExtendedFloatingActionButton diaryDoneButton;
    private ImageButton back_btn,save_top_btn;
    private String titleSaved;
    private TextView diaryTitleBar;
    /**
     * Only a starting value; saveDiary overwrites it on every call before anything is sent.
     */
    private String contentSaved="nothing is written yet";
    private LocalReceiverForCreate localReceiverEdit;
    private LocalReceiverForCreate localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Stays 0 when no arguments are given and is still sent as EXTRA_ID, which ThirdFragment
     * treats as a new entry to insert.
     */
    private int diaryID;
    private NavController navController;
    /**
     * Raw date sent on save; iniComponent replaces this starting value before any click can reach
     * saveDiary, and it must stay digits only because ThirdFragment parses it with
     * Integer.parseInt.
     */
    public String dateSaved = "19990428";
    @Override
    public void onDestroy() {
        super.onDestroy();
        // localBroadcastManager is assigned in the same step as localReceiver, so it is set
        // whenever this branch runs; if the date picker was never opened, nothing was registered.
        if(localReceiver != null){
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the toasts, the dialog and the LocalBroadcastManager lookups done after
        // attachment.
        this.mContext= context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_diary, container, false);
        iniComponent(view);
        return view;
    }
    //save diary
    private void saveDiary()
    {
        // The title is sent untrimmed; only the emptiness check below trims it.
        titleSaved = titleDiary.getText().toString();
        // Empty content is replaced by a fixed placeholder so the stored body is not empty;
        // whitespace-only content is kept as typed.
        if(contentDiary.getText().toString().isEmpty()){contentSaved = "Nothing is written yet";}
        else {contentSaved = contentDiary.getText().toString();}

        // The date check reads the label, not dateSaved, so it passes once iniComponent or the
        // receiver has filled that label.
        if(titleDiary.getText().toString().trim().isEmpty() || dateDiary.getText().toString().trim().isEmpty()){
            Toast.makeText(mContext,"Title and date are mandatory to create a day counting", Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent("TITLE_AND_DATE_AND_CONTENT");
            intent.putExtra(EXTRA_TITLE,titleSaved);
            intent.putExtra(EXTRA_DATE,dateSaved);
            intent.putExtra(EXTRA_CONTENT, contentSaved);
            // For a new entry diaryID is 0, so the extra is still added and ThirdFragment inserts
            // instead of updating.
            if(diaryID!=-1){
                intent.putExtra(EXTRA_ID, diaryID);
            }
            // ThirdFragment's receiver does the storing; LocalBroadcastManager delivers it later
            // on the main thread, not inside this call.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            navController.navigate(R.id.action_createDiaryFragment_to_navigation_diary);
        }
    }

    private void iniComponent( View view) {
        back_btn = view.findViewById(R.id.back_btn);
        save_top_btn = view.findViewById(R.id.save_top_btn);
        diaryDoneButton = view.findViewById(R.id.diary_done);
        diaryTitleBar = view.findViewById(R.id.create_diary_bar);
        dateDiary = view.findViewById(R.id.diary_date);
        titleDiary = view.findViewById(R.id.diary_title);
        diarySelectDate = view.findViewById(R.id.select_date_diary);
        contentDiary = view.findViewById(R.id.diary_content);
        dateDiary.setText(FormatToday.getToday());
        // Every '/' is removed so the value stays in the digits-only form that ThirdFragment
        // parses.
        dateSaved = FormatToday.getTodayCalendar().replace("/","");
        //=======enable scroll content=========================================
        contentDiary.setMovementMethod(new ScrollingMovementMethod());
        // The done button extends once the content has scrolled more than 1 pixel down and shrinks
        // at the top; scrollY 0 or 1 shrinks it, 2 extends it.
        contentDiary.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY>1){
                    diaryDoneButton.extend();
                } else {
                    diaryDoneButton.shrink();
                }
            }
        });

        // Found through the activity's nav host; saveDiary and the back dialog both navigate with
        // it.
        navController = Navigation.findNavController(getActivity(),R.id.nav_host_fragment);

        //=========bottom initial state========================================
        if(diaryDoneButton.isExtended()){
            diaryDoneButton.shrink();
        }
        //========edit or create===============================================
        Bundle bundle = getArguments();
        // Arguments come from tapping a listed entry in ThirdFragment; without them the screen
        // stays in create mode with the current date and diaryID 0.
        if(bundle!=null){
            diaryID = bundle.getInt(EXTRA_ID);
            diaryTitleBar.setText("Edit diary");
            // EXTRA_DATE arrives as the stored int turned into a string, so it goes into dateSaved
            // unchanged and is reformatted only for the label.
            dateSaved = bundle.getString(EXTRA_DATE);
            dateDiary.setText(ChangeStringToDateFormat.start(dateSaved));
            titleDiary.setText(bundle.getString(EXTRA_TITLE));
            contentDiary.setText(bundle.getString(EXTRA_CONTENT));
        }
        back_btn.setOnClickListener(this);
        save_top_btn.setOnClickListener(this);
        diaryDoneButton.setOnClickListener(this);
        diarySelectDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.save_top_btn:
                saveDiary();
                break;
            case R.id.diary_done:
                saveDiary();
                break;
            case R.id.select_date_diary:
                // The receiver is registered on the first tap only and unregistered in onDestroy.
                PopUpCalendar popUpCalendar = new PopUpCalendar ();
                // Shown on every tap; the picked date comes back later through
                // LocalReceiverForCreate, not as a return value.
                popUpCalendar.show(getActivity().getSupportFragmentManager(),"PopUpCalendarForDiary");
                if(localReceiver == null){
                    IntentFilter intentFilter = new IntentFilter("FIND_CALENDAR");
                    localReceiver = new LocalReceiverForCreate();
                    localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
                    localBroadcastManager.registerReceiver(localReceiver,intentFilter);
                }
                break;
            case R.id.back_btn:
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setTitle("Cancel Editing?");
                // Not cancelable, so the user must answer Yes or NO.
                dialog.setCancelable(false);
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Leaves without broadcasting, so anything typed here is dropped.
                        navController.navigate(R.id.action_createDiaryFragment_to_navigation_diary);
                    }
                });
                dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Handles the FIND_CALENDAR broadcast and writes straight into this fragment's fields through
     * the inner-class reference.
     */
    class LocalReceiverForCreate extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The raw value is kept for saving and only its formatted form goes to the label; it
            // must be digits only for ThirdFragment's parse to succeed.
            dateSaved = intent.getStringExtra(PopUpCalendar.EXTRA_CALENDAR);
            Log.i(TAG, "onReceive: received broadcast");
            dateDiary.setText(ChangeStringToDateFormat.start(dateSaved));
        }
    }

}
