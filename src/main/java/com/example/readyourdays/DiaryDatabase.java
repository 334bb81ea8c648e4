/*
 * Keeps one lazily built Room database for Diary rows, shared through a synchronized getInstance.
 * Schema changes drop and rebuild the data instead of migrating. When the database is first
 * created, the callback starts a background task that inserts two sample rows through the DAO, one
 * with the memory flag set and one without.
 */
package com.example.readyourdays;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {Diary.class}, version = 1)
public abstract class DiaryDatabase extends RoomDatabase {

    private static DiaryDatabase instance;

    public abstract DiaryDao diaryDao();

    public static synchronized DiaryDatabase getInstance(Context context){
        if(instance ==null){
            instance = Room.databaseBuilder(
                    context.getApplicationContext(), DiaryDatabase.class, "diary_database")
                    .fallbackToDestructiveMigration()
                    .addCallback(roomCallback)
                    .build();
        }
        return instance;
    }

    private static RoomDatabase.Callback roomCallback = new Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            // The task reads the static instance, so this relies on getInstance having assigned it
            // before Room first opens and creates the database.
            new PopulateDbAsyncTask(instance).execute();
        }
    };
    private static class PopulateDbAsyncTask extends AsyncTask<Void, Void, Void>{
        private DiaryDao diaryDao;

        private PopulateDbAsyncTask(DiaryDatabase db){
            diaryDao = db.diaryDao();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            diaryDao.insert(new Diary("The app is created", 20200524, true, "nothing"));
            diaryDao.insert(new Diary("The app is created", 20200524, false, "It was a happy day"));
            return null;
        }
    }
}
