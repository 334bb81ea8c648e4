/*
 * Robolectric tests of the memory screens that drive the running app and check both the list's row
 * data and the bound card views. The app starts with two seeded rows, one of them a memory, and
 * counts are made against that. writeMemory types a title, picks a day in the date dialog and
 * saves. Cards are then found by title, and their day count, label and bar tint are checked
 * against that day.
 */
package com.example.readyourdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class MemoryTest extends AppTestBase {
    static final int LIST = R.id.memo_recyclerview;
    static final String SEED = "The app is created";

    /**
     * The list's rows include non-memory rows too, so only rows flagged as memories are kept.
     */
    List<Diary> memories() {
        List<Diary> memories = new ArrayList<>();
        for (Diary row : rows(LIST)) if (row.getMemory()) memories.add(row);
        return memories;
    }

    void openList() {
        ((BottomNavigationView) view(R.id.nav_view)).setSelectedItemId(R.id.navigation_memory);
        waitFor(() -> memories().size() == 1);
    }

    /** Writes a memory on the create screen, on the day that lies this many days from today. */
    void writeMemory(String title, int daysFromToday) {
        type(R.id.memory_title, title);
        click(R.id.select_date_memory);
        LocalDate day = LocalDate.now().plusDays(daysFromToday);
        DatePicker calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendar_picker);
        // DatePicker months run from 0, so the month is lowered by one.
        calendar.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        idle();
        // The date field must show today's text exactly when the offset is zero, which proves the
        // picker's choice reached the field before saving.
        assertEquals(FormatToday.getToday().equals(text(R.id.memory_date)), daysFromToday == 0);
        click(R.id.save_memory_btn);
    }

    /**
     * Counts laid-out cards with a height above zero, to check how many rows actually take space
     * on screen.
     */
    int sizedCards(int listId) {
        RecyclerView list = view(listId);
        int sized = 0;
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).getHeight() > 0) sized++;
        return sized;
    }

    String shown(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void listCountsTheDaysAndSwipeDeletes() {
        openList();
        View seed = shownCard(LIST, R.id.card_title_memo, SEED);
        // The seed counts the days from the fixed day in the code up to today, shown as plain
        // digits. A past memory gets an empty label and no bar tint.
        assertEquals("" + ChronoUnit.DAYS.between(LocalDate.of(2020, 5, 24), LocalDate.now()), shown(seed, R.id.card_days_counting));
        assertEquals("", shown(seed, R.id.memo_label));
        assertNull(seed.findViewById(R.id.memo_cardview_bar).getBackgroundTintList());
        assertEquals(2, rows(LIST).size());
        // Of the two rows bound here, only one card takes any height.
        waitFor(() -> sizedCards(LIST) == 1);

        click(R.id.add_memo_btn);
        // Ten days ahead: the card must read "10", with the future label and a tinted bar.
        writeMemory("Holiday", 10);
        waitFor(() -> memories().size() == 2);
        View ahead = shownCard(LIST, R.id.card_title_memo, "Holiday");
        assertEquals("10", shown(ahead, R.id.card_days_counting));
        assertEquals("is to come in", shown(ahead, R.id.memo_label));
        assertNotNull(ahead.findViewById(R.id.memo_cardview_bar).getBackgroundTintList());

        swipe(ahead);
        waitFor(() -> memories().size() == 1);
        assertEquals("Memory is deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(SEED, memories().get(0).getTitle());
    }

    @Test
    public void memoryFromHomeIsSavedAndEditedOnTheMemoryListOnly() {
        click(R.id.home_create_memory_btn);
        assertEquals(R.id.createMemoryFragment, destination());
        assertEquals("New memory", text(R.id.create_memory_bar));
        assertEquals(FormatToday.getToday(), text(R.id.memory_date));
        click(R.id.save_memory_btn);
        assertEquals("Title and date are mandatory to create a day counting", ShadowToast.getTextOfLatestToast());
        // Three days back. After saving, the app lands on the memory list, not back home.
        writeMemory("Moved house", -3);
        assertEquals(R.id.navigation_memory, destination());
        waitFor(() -> memories().size() == 2);
        Diary moved = row(LIST, "Moved house");
        // Selected days are stored as yyyyMMdd integers: the ISO date string with its dashes
        // removed gives that number.
        assertEquals(Integer.parseInt(LocalDate.now().minusDays(3).toString().replace("-", "")), moved.getSelectedDay());

        shownCard(LIST, R.id.card_title_memo, "Moved house").findViewById(R.id.memo_card_layout).performClick();
        idle();
        assertEquals("Edit memory", text(R.id.create_memory_bar));
        assertEquals("Moved house", text(R.id.memory_title));
        type(R.id.memory_title, "Moved to the sea");
        click(R.id.save_memory_btn);
        waitFor(() -> memories().stream().anyMatch(m -> m.getTitle().equals("Moved to the sea")));
        settle();
        // Editing must rewrite the row in place: there are still two memories, and the row keeps
        // the id and day of the original.
        assertEquals(2, memories().size());
        assertEquals(moved.getId(), row(LIST, "Moved to the sea").getId());
        assertEquals(moved.getSelectedDay(), row(LIST, "Moved to the sea").getSelectedDay());

        ((BottomNavigationView) view(R.id.nav_view)).setSelectedItemId(R.id.navigation_diary);
        // The diary list holds all three rows, the two seeded ones and the new memory. Even so,
        // only one card takes space there, and the seeded title is shown.
        waitFor(() -> rows(R.id.diary_receyclerview).size() == 3);
        shownCard(R.id.diary_receyclerview, R.id.card_diary_title, SEED);
        waitFor(() -> sizedCards(R.id.diary_receyclerview) == 1);
    }

    @Test
    public void reusedCardsShowLabelAndTintOfTheirOwnDay() throws Exception {
        openList();
        DiaryDao dao = DiaryDatabase.getInstance(activity).diaryDao();
        int ahead = Integer.parseInt(LocalDate.now().plusDays(5).toString().replace("-", ""));
        // The insert runs on its own thread, and get() blocks until it finishes, rethrowing any
        // failure. The list change that follows therefore comes from the stored row.
        Executors.newSingleThreadExecutor().submit(() -> dao.insert(new Diary("Ahead", ahead, true, ""))).get();
        assertEquals("is to come in", shown(shownCard(LIST, R.id.card_title_memo, "Ahead"), R.id.memo_label));
        // Stored later, the past memory comes first and takes the card that showed the one ahead.
        Thread.sleep(5);
        Executors.newSingleThreadExecutor().submit(() -> dao.insert(new Diary("Past", 20210101, true, ""))).get();
        waitFor(() -> memories().size() == 3);
        settle();
        // Card holders are reused, so each past card must have its label cleared and its tint
        // removed rather than keep what the future memory left there.
        for (String title : new String[] {SEED, "Past"}) {
            View card = shownCard(LIST, R.id.card_title_memo, title);
            assertEquals(title, "", shown(card, R.id.memo_label));
            assertNull(title, card.findViewById(R.id.memo_cardview_bar).getBackgroundTintList());
        }
        assertEquals("is to come in", shown(shownCard(LIST, R.id.card_title_memo, "Ahead"), R.id.memo_label));
    }
}
