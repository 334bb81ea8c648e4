/*
 * Shows the diaries from DiaryViewModel in a two-column staggered grid and stores the entries that
 * CreateDiaryFragment sends back. The LiveData observer pushes each new list into RecyclerAdapter.
 * Swiping an item deletes it, tapping one opens CreateDiaryFragment with its fields in a Bundle,
 * and the add button opens that screen empty. A LocalReceiver for "TITLE_AND_DATE_AND_CONTENT"
 * copies the broadcast's title, date, content and id into fields that saveToDatabase then reads,
 * so that method runs only after the receiver has filled them.
 */
package com.example.readyourdays.DiaryFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.readyourdays.Base.BaseFragment;
import com.example.readyourdays.Diary;
import com.example.readyourdays.DiaryViewModel;
import com.example.readyourdays.R;
import com.example.readyourdays.RecyclerAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class ThirdFragment extends BaseFragment implements View.OnClickListener{
    public static final int DIARY_TAG = 2;
    /**
     * Never changed here, so diaries saved from this screen get false for this flag.
     */
    private Boolean isMemory = false;
    private String mTitle, content = "";
    private DiaryViewModel diaryViewModel;
    private FloatingActionButton addNewDiary;
    private RecyclerView displayDiaryRecyclerview;
    private RecyclerAdapter adapter;
    private Context mContext;
    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private TextView displayNumberMemo;
    /**
     * Set by LocalReceiver before each save; a value above 0 means update that row, and 0 means
     * insert.
     */
    private int diaryID=0;
    private NavController navController;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third, container, false);
        iniComponents(view);
        return view;
    }

    private void iniComponents(View view) {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        addNewDiary = view.findViewById(R.id.add_diary_btn);
        displayDiaryRecyclerview = view.findViewById(R.id.diary_receyclerview);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        displayDiaryRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        adapter = new RecyclerAdapter(DIARY_TAG);

        displayDiaryRecyclerview.setAdapter(adapter);
        // The observer below is tied to the view lifecycle owner, so it is removed together with
        // the view while the ViewModel stays scoped to the fragment.
        diaryViewModel = new ViewModelProvider(this).get(DiaryViewModel.class);
        diaryViewModel.getAllDiaries().observe(getViewLifecycleOwner(), new Observer<List<Diary>>() {
            @Override
            public void onChanged(@Nullable List<Diary> diaries) {
                // Each emission replaces the adapter's whole list.
                adapter.setDiaries(diaries);
            }
        });

        navController = Navigation.findNavController(getActivity(),R.id.nav_host_fragment);

        // No drag flags and LEFT|RIGHT swipe flags: items cannot be reordered, and a swipe in
        // either direction deletes.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0,ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // getAdapterPosition maps the swiped holder to its diary; the row is removed
                // through the ViewModel, then the self-action navigates to this destination again.
                diaryViewModel.delete(adapter.getDiaryAt(viewHolder.getAdapterPosition()));
                navController.navigate(R.id.action_navigation_diary_to_navigation_diary);
                Toast.makeText(mContext, "Diary is deleted", Toast.LENGTH_SHORT).show();
            }
        }).attachToRecyclerView(displayDiaryRecyclerview);

        adapter.setItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(Diary diary) {
                Bundle bundle = new Bundle();
                bundle.putString(CreateDiaryFragment.EXTRA_TITLE, diary.getTitle());
                // The int day is turned into a string because CreateDiaryFragment keeps dates as
                // strings and sends them back that way for Integer.parseInt here.
                bundle.putString(CreateDiaryFragment.EXTRA_DATE,""+diary.getSelectedDay());
                bundle.putString(CreateDiaryFragment.EXTRA_CONTENT, diary.getContent());
                // Carried back in the broadcast so saveToDatabase updates this row instead of
                // inserting a new one.
                bundle.putInt(CreateDiaryFragment.EXTRA_ID,diary.getId());
                navController.navigate(R.id.action_navigation_diary_to_createDiaryFragment,bundle);
            }
        });
        addNewDiary.setOnClickListener(this);
        // Registered once, though the view is set up again on each return to this screen, and
        // unregistered in onDestroy; the action name must stay in step with CreateDiaryFragment.
        if(localReceiver == null){
            IntentFilter intentFilter = new IntentFilter("TITLE_AND_DATE_AND_CONTENT");
            localReceiver = new LocalReceiver();
            localBroadcastManager.registerReceiver(localReceiver,intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    /**
     * LocalReceiver overwrites this before every saveToDatabase call, so the starting value is
     * never stored.
     */
    int sdate =19990428;

    @Override
    protected int getLayoutId() {
        // This class inflates its own layout in onCreateView, and this hook returns 0.
        return 0;
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
    }


    private void saveToDatabase(){
        // Built from the fields LocalReceiver has just set.
        Diary diary = new Diary(mTitle,sdate,isMemory,content);
        // CreateDiaryFragment sends 0 for a new entry and the row's id when editing, so 0 inserts
        // and a positive id updates that row.
        if(diaryID>0){
            diary.setId(diaryID);
            diaryViewModel.update(diary);
            Toast.makeText(mContext,"diary is updated", Toast.LENGTH_SHORT).show();
        }
        else{
            diaryViewModel.insert(diary);
            Toast.makeText(mContext,"a new diary is created" + diary, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_diary_btn:
                // No arguments are passed, so CreateDiaryFragment opens in create mode.
                NavHostFragment.findNavController(this).navigate(R.id.action_navigation_diary_to_createDiaryFragment);
                break;
        }
    }
    class LocalReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            content = intent.getStringExtra(CreateDiaryFragment.EXTRA_CONTENT);
            mTitle = intent.getStringExtra(CreateDiaryFragment.EXTRA_TITLE);
            // Integer.parseInt throws NumberFormatException unless the date is digits only and
            // fits in an int, which is why CreateDiaryFragment strips the slashes.
            sdate = Integer.parseInt(intent.getStringExtra(CreateDiaryFragment.EXTRA_DATE));
            // -1 is also the value used when EXTRA_ID is absent, which CreateDiaryFragment leaves
            // out only for a diaryID of -1; such broadcasts end in the toast and are never saved.
            diaryID = intent.getIntExtra(CreateDiaryFragment.EXTRA_ID, -1);
            if(diaryID==-1){
                Toast.makeText(mContext,"Something wrong with this app",Toast.LENGTH_SHORT).show();
            } else {
                saveToDatabase();
            }
        }
    }

}
