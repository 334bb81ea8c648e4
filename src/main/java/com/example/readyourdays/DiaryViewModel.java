/*
 * Room-backed source of diary_table rows for the screens. The constructor gets the DAO from
 * DiaryDatabase and asks it once for the live list, which every caller of getAllDiaries then
 * shares. Insert, update and delete each hand the DAO call to a background executor and return at
 * once.
 */
package com.example.readyourdays;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gives the screens the rows of diary_table; writes run on a background thread, because Room
 * rejects them on the main thread.
 */
public class DiaryViewModel extends AndroidViewModel {
    /**
     * Static, so every instance of this view model shares one thread, and writes run one at a time
     * in the order they were queued.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final DiaryDao diaryDao;
    private final LiveData<List<Diary>> allDiaries;

    public DiaryViewModel(@NonNull Application application) {
        super(application);
        diaryDao = DiaryDatabase.getInstance(application).diaryDao();
        allDiaries = diaryDao.getAllDiaries();
    }

    public LiveData<List<Diary>> getAllDiaries() {
        return allDiaries;
    }

    public void insert(final Diary diary) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                diaryDao.insert(diary);
            }
        });
    }

    public void update(final Diary diary) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                diaryDao.update(diary);
            }
        });
    }

    public void delete(final Diary diary) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                diaryDao.delete(diary);
            }
        });
    }
}
