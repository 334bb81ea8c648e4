/*
 * Memory list built on BaseFragment: afterCreate wires a RecyclerView to the live rows of
 * DiaryViewModel, adds a swipe handler that deletes, and a tap handler that opens
 * CreateMemoryFragment with the row's title, day and id. New and edited memories are not written
 * by the form; they arrive here as an ACTION_SAVE_MEMORY broadcast, which LocalReceiver turns into
 * a Diary and passes to insert or update. The receiver lives from onCreate to onDestroy, so it
 * outlasts the view.
 */
package com.example.readyourdays.MemoryFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.readyourdays.Base.BaseFragment;
import com.example.readyourdays.Diary;
import com.example.readyourdays.DiaryViewModel;
import com.example.readyourdays.R;
import com.example.readyourdays.RecyclerAdapter;

import java.util.List;

/**
 * Memory list screen: shows the memories with the days to or since their day, supports
 * swipe-to-delete, and saves the memories broadcast from CreateMemoryFragment.
 */
public class SecondFragment extends BaseFragment implements View.OnClickListener {
    private DiaryViewModel diaryViewModel;
    private RecyclerAdapter adapter;
    private LocalReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diaryViewModel = new ViewModelProvider(this).get(DiaryViewModel.class);
        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localReceiver = new LocalReceiver();
        // Registered in onCreate rather than with the view, so the receiver exists as soon as the
        // fragment is created, which is what CreateMemoryFragment's executePendingTransactions
        // call needs before it broadcasts.
        localBroadcastManager.registerReceiver(localReceiver, new IntentFilter(CreateMemoryFragment.ACTION_SAVE_MEMORY));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second;
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        RecyclerView memoRecyclerview = requireView().findViewById(R.id.memo_recyclerview);
        memoRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every row of the table, diaries too, goes to this adapter; MEMO_TAG is the mode it is
        // given here.
        adapter = new RecyclerAdapter(RecyclerAdapter.MEMO_TAG);
        memoRecyclerview.setAdapter(adapter);
        // Tied to the view's lifecycle, so a rebuilt view adds one new observer and the old one is
        // dropped.
        diaryViewModel.getAllDiaries().observe(getViewLifecycleOwner(), new Observer<List<Diary>>() {
            @Override
            public void onChanged(@Nullable List<Diary> diaries) {
                adapter.setDiaries(diaries);
            }
        });

        // With no drag directions and onMove returning false, cards can only be swiped, left or
        // right.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The delete runs on the view model's writer thread, and the list redraws when the
                // LiveData brings the new rows.
                diaryViewModel.delete(adapter.getDiaryAt(viewHolder.getAdapterPosition()));
                NavHostFragment.findNavController(SecondFragment.this).navigate(SecondFragmentDirections.actionNavigationMemoryToNavigationMemory());
                Toast.makeText(getContext(), "Memory is deleted", Toast.LENGTH_SHORT).show();
            }
        }).attachToRecyclerView(memoRecyclerview);

        adapter.setItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(Diary diary) {
                Bundle bundle = new Bundle();
                bundle.putString(CreateMemoryFragment.EXTRA_TITLE, diary.getTitle());
                // CreateMemoryFragment reads the day with getString, so the int is turned into
                // text, for example 20210105 becomes "20210105".
                bundle.putString(CreateMemoryFragment.EXTRA_DATE, "" + diary.getSelectedDay());
                bundle.putInt(CreateMemoryFragment.EXTRA_ID, diary.getId());
                // Navigates by action id with a plain bundle; the id in it is what puts the form
                // in edit mode.
                NavHostFragment.findNavController(SecondFragment.this).navigate(R.id.action_navigation_memory_to_createMemoryFragment, bundle);
            }
        });
        requireView().findViewById(R.id.add_memo_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the add button is registered, so every click here opens an empty form.
        NavHostFragment.findNavController(this).navigate(SecondFragmentDirections.actionNavigationMemoryToCreateMemoryFragment());
    }

    /**
     * Saves the memory that CreateMemoryFragment sends: an update when it carries an id above 0,
     * else a new row.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The day comes back as digit text and is parsed into the int column; content is
            // empty, and the constructor stamps storedDate with the current time, for an edit as
            // well.
            Diary memory = new Diary(intent.getStringExtra(CreateMemoryFragment.EXTRA_TITLE),
                    Integer.parseInt(intent.getStringExtra(CreateMemoryFragment.EXTRA_DATE)), true, "");
            int memoryID = intent.getIntExtra(CreateMemoryFragment.EXTRA_ID, 0);
            // With the id set, the update targets the existing row by its primary key.
            if (memoryID > 0) {
                memory.setId(memoryID);
                diaryViewModel.update(memory);
            } else {
                diaryViewModel.insert(memory);
            }
        }
    }
}
