package com.example.readyourdays;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of diary_table: a diary entry, or a memory when memory is true. selectedDay is the
 * picked day as yyyyMMdd; storedDate is when the object was made and orders the lists.
 */
@Entity(tableName = "diary_table")
public class Diary {

    /**
     * The id stays 0 until Room inserts the row and assigns one. update and delete find the row by
     * this id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    /**
     * A day as an int in yyyyMMdd form, e.g. 5 January 2021 is 20210105.
     */
    private int selectedDay;
    private boolean memory;
    private String content;
    private long storedDate;

    public Diary(String title, int selectedDay, boolean memory, String content) {
        this.title = title;
        this.selectedDay = selectedDay;
        this.memory = memory;
        this.content = content;
        // Set when the object is built, so a Diary built anew for an update carries the time of
        // that update, not of the first save.
        this.storedDate = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public boolean getMemory() {
        return memory;
    }

    public String getContent() {
        return content;
    }

    public long getStoredDate() {
        return storedDate;
    }

    public void setStoredDate(long storedDate) {
        this.storedDate = storedDate;
    }
}
