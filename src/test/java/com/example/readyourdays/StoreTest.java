/*
 * Tests the diary store and the date-format helpers. The DAO test writes on one background thread
 * and reads only through observers on the all-rows LiveData, which refill latest, so each check
 * first waits for that list. It then reopens the database to show the seed rows are added only on
 * first creation.
 */
package com.example.readyourdays;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StoreTest extends AppTestBase {
    /**
     * A single thread, so writes run one at a time in the order they were submitted.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final List<Diary> latest = new ArrayList<>();

    private void run(Runnable write) throws Exception {
        background.submit(write).get();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Diary diary : latest) titles.add(diary.getTitle());
        return titles;
    }

    /**
     * Rows differ only in title and store time, so their order in results depends on the store
     * time alone.
     */
    private static Diary diary(String title, long storedDate) {
        Diary diary = new Diary(title, 20200101, false, title);
        diary.setStoredDate(storedDate);
        return diary;
    }

    @Test
    public void daoKeepsRowsNewestFirstAndSeedsOnlyANewDatabase() throws Exception {
        DiaryDao dao = DiaryDatabase.getInstance(activity).diaryDao();
        LiveData<List<Diary>> all = dao.getAllDiaries();
        all.observeForever(rows -> {
            latest.clear();
            latest.addAll(rows);
        });
        waitFor(() -> latest.size() == 2);
        assertEquals(List.of("The app is created", "The app is created"), titles());

        run(() -> dao.deleteAllDiaries());
        waitFor(latest::isEmpty);
        run(() -> dao.insert(diary("middle", 2000)));
        run(() -> dao.insertAll(diary("oldest", 1000), diary("newest", 3000)));
        waitFor(() -> latest.size() == 3);
        // Stored as 2000, then 1000 and 3000, the rows come back by store time descending: 3000,
        // 2000, 1000.
        assertEquals(List.of("newest", "middle", "oldest"), titles());

        Diary changed = diary("middle, changed", 2000);
        // The id of the row at index 1 makes update rewrite that row. Its store time stays 2000,
        // so it keeps its place.
        changed.setId(latest.get(1).getId());
        run(() -> dao.update(changed));
        waitFor(() -> titles().contains("middle, changed"));
        assertEquals(List.of("newest", "middle, changed", "oldest"), titles());
        Diary newest = latest.get(0);
        run(() -> dao.delete(newest));
        waitFor(() -> latest.size() == 2);
        assertEquals(List.of("middle, changed", "oldest"), titles());

        // Opened again, the same file is not seeded a second time.
        ((DiaryDatabase) clear(DiaryDatabase.class, "instance")).close();
        DiaryDao reopened = DiaryDatabase.getInstance(activity).diaryDao();
        latest.clear();
        reopened.getAllDiaries().observeForever(rows -> {
            latest.clear();
            latest.addAll(rows);
        });
        waitFor(() -> latest.size() == 2);
        // A second seeding would add two more rows after settling, so the exact two-row list
        // proves it did not happen.
        settle();
        assertEquals(List.of("middle, changed", "oldest"), titles());
    }

    @Test
    public void datesAreFormattedForTheCards() {
        // An eight-digit yyyyMMdd string is rewritten as MM/dd/yyyy. Input in another shape gives
        // the all-zero form rather than an error.
        assertEquals("05/24/2020", ChangeStringToDateFormat.start("20200524"));
        assertEquals("00/00/0000", ChangeStringToDateFormat.start("2020/05/24"));
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), FormatToday.getToday());
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), FormatToday.getTodayCalendar());
    }
}
