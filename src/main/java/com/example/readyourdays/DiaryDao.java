/*
 * Room data-access interface for Diary rows in diary_table: single and bulk inserts, update,
 * delete, clearing the table, and a LiveData list ordered newest storedDate first.
 */
package com.example.readyourdays;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DiaryDao {

    @Insert
    void insert(Diary diary);

    @Update
    void update(Diary diary);

    @Delete
    void delete(Diary diary);

    @Insert
    Void insertAll(Diary ... diaries);

    @Query("DELETE FROM diary_table")
    void deleteAllDiaries();

    @Query("SELECT * FROM diary_table Order by storedDate DESC")
    LiveData<List<Diary>> getAllDiaries();
}
