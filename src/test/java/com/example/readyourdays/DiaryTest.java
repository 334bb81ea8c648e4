/*
 * Robolectric tests of the diary screens, driven through AppTestBase as a user would. Each test
 * starts on a fresh database holding one seeded diary and one memory, opens the list from home,
 * then taps, types, swipes or picks days. Saves go through a background thread and reach the list
 * through LiveData, so checks wait for the expected row count, and settle is used before checks
 * that something did not change. Diaries are told apart from memories by getMemory, since the
 * list's adapter holds both.
 */
package com.example.readyourdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.example.readyourdays.DiaryFragment.CreateDiaryFragmentDirections;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class DiaryTest extends AppTestBase {
    static final int LIST = R.id.diary_receyclerview;

    void openList() {
        click(R.id.home_diary_btn);
        // The seeded diary shows up once the first query reaches the adapter.
        waitFor(() -> diaries().size() == 1);
    }

    List<Diary> diaries() {
        List<Diary> diaries = new ArrayList<>();
        for (Diary row : rows(LIST)) if (!row.getMemory()) diaries.add(row);
        return diaries;
    }

    /**
     * Counts before saving, because the insert happens later on the writer thread; waiting for one
     * more row proves the save landed.
     */
    void writeDiary(String title, String content, int saveButton) {
        int before = diaries().size();
        click(R.id.add_diary_btn);
        type(R.id.diary_title, title);
        type(R.id.diary_content, content);
        click(saveButton);
        waitFor(() -> diaries().size() == before + 1);
    }

    @Test
    public void startShowsHomeAndBottomBar() {
        assertEquals(R.id.navigation_home, destination());
        view(R.id.home_diary_btn);
        BottomNavigationView bar = view(R.id.nav_view);
        assertEquals(3, bar.getMenu().size());
        bar.setSelectedItemId(R.id.navigation_diary);
        idle();
        assertEquals(R.id.navigation_diary, destination());
        bar.setSelectedItemId(R.id.navigation_home);
        idle();
        assertEquals(R.id.navigation_home, destination());
    }

    @Test
    public void listShowsSeededDiaryAndCollapsesTheMemory() {
        openList();
        assertEquals(2, rows(LIST).size());
        RecyclerView list = view(LIST);
        waitFor(() -> list.getChildCount() == 2);
        View card = shownCard(LIST, R.id.card_diary_title, "The app is created");
        // The seeded diary's day is shown as month, day and year with slashes.
        assertEquals("05/24/2020", ((TextView) card.findViewById(R.id.card_diary_date)).getText().toString());
        // Both rows get a view, but the memory's card is laid out with height 0, so only the diary
        // is visible.
        assertEquals(0, (list.getChildAt(0) == card ? list.getChildAt(1) : list.getChildAt(0)).getHeight());
    }

    @Test
    public void newDiaryIsSavedByEitherButton() {
        openList();
        click(R.id.add_diary_btn);
        assertEquals(R.id.createDiaryFragment, destination());
        assertEquals(FormatToday.getToday(), text(R.id.diary_date));
        type(R.id.diary_title, "Top");
        type(R.id.diary_content, "saved from the bar");
        click(R.id.save_top_btn);
        waitFor(() -> diaries().size() == 2);
        assertEquals(R.id.navigation_diary, destination());
        assertEquals("saved from the bar", row(LIST, "Top").getContent());
        shownCard(LIST, R.id.card_diary_title, "Top");
        writeDiary("Done", "saved by the done button", R.id.diary_done);
        // Without a picked day, the row stores today as a yyyyMMdd number.
        assertEquals(Integer.parseInt(FormatToday.getTodayCalendar().replace("/", "")), row(LIST, "Done").getSelectedDay());
    }

    @Test
    public void emptyTitleIsRefusedAndEmptyContentIsFilled() {
        openList();
        click(R.id.add_diary_btn);
        type(R.id.diary_title, "  ");
        type(R.id.diary_content, "no title");
        click(R.id.save_top_btn);
        // A title of only spaces is refused with a toast, and the form stays open.
        assertEquals("Title and date are mandatory to create a day counting", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.createDiaryFragment, destination());
        type(R.id.diary_title, "Quiet day");
        type(R.id.diary_content, "");
        click(R.id.diary_done);
        waitFor(() -> diaries().size() == 2);
        // Empty content is stored as placeholder text rather than as an empty string.
        assertEquals("Nothing is written yet", row(LIST, "Quiet day").getContent());
    }

    @Test
    public void tappingACardEditsThatRow() {
        openList();
        writeDiary("First", "one", R.id.diary_done);
        int id = row(LIST, "First").getId();
        shownCard(LIST, R.id.card_diary_title, "First").findViewById(R.id.diary_card_layout).performClick();
        idle();
        assertEquals("Edit diary", text(R.id.create_diary_bar));
        assertEquals("First", text(R.id.diary_title));
        assertEquals("one", text(R.id.diary_content));
        type(R.id.diary_title, "First, edited");
        type(R.id.diary_content, "two");
        click(R.id.save_top_btn);
        waitFor(() -> diaries().stream().anyMatch(d -> d.getTitle().equals("First, edited")));
        // Settling first makes sure no extra row appears later: the edit must keep the row's id
        // and leave two diaries.
        settle();
        assertEquals(2, diaries().size());
        assertEquals(id, row(LIST, "First, edited").getId());
        assertEquals("two", row(LIST, "First, edited").getContent());
    }

    @Test
    public void swipingACardDeletesIt() {
        openList();
        writeDiary("Gone soon", "", R.id.diary_done);
        // The swipe deletes the row, shows a toast and stays on the diary list.
        swipe(shownCard(LIST, R.id.card_diary_title, "Gone soon"));
        waitFor(() -> diaries().size() == 1);
        assertEquals("Diary is deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("The app is created", diaries().get(0).getTitle());
        assertEquals(R.id.navigation_diary, destination());
    }

    @Test
    public void pickedDayIsShownAndSaved() {
        openList();
        click(R.id.add_diary_btn);
        click(R.id.select_date_diary);
        DatePicker calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendar_picker);
        // Month 0 is January; the change closes the dialog, the form shows 01/05/2021 and the row
        // stores 20210105.
        calendar.updateDate(2021, 0, 5);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("01/05/2021", text(R.id.diary_date));
        type(R.id.diary_title, "New year");
        click(R.id.save_top_btn);
        waitFor(() -> diaries().size() == 2);
        assertEquals(20210105, row(LIST, "New year").getSelectedDay());
    }

    @Test
    public void cancelEditingAsksFirst() {
        openList();
        click(R.id.add_diary_btn);
        type(R.id.diary_title, "Never saved");
        // The NO button keeps the form open.
        click(R.id.back_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(R.id.createDiaryFragment, destination());
        // YES leaves for the list, and after settling no row was added.
        click(R.id.back_btn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(R.id.navigation_diary, destination());
        settle();
        assertEquals(1, diaries().size());
    }

    @Test
    public void doneButtonExtendsWhenTheContentScrolls() {
        openList();
        click(R.id.add_diary_btn);
        ExtendedFloatingActionButton done = view(R.id.diary_done);
        idle();
        // The done button starts shrunk, extends when the content is scrolled to 40, and shrinks
        // again at 1.
        assertFalse(done.isExtended());
        EditText content = view(R.id.diary_content);
        content.scrollTo(0, 40);
        idle();
        assertTrue(done.isExtended());
        content.scrollTo(0, 1);
        idle();
        assertFalse(done.isExtended());
    }

    @Test
    public void globalActionLeadsHome() {
        openList();
        click(R.id.add_diary_btn);
        // The global action from the diary form returns to the home destination.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(CreateDiaryFragmentDirections.actionGlobalMainFragment());
        idle();
        assertEquals(R.id.navigation_home, destination());
        view(R.id.home_diary_btn);
    }

    @Test
    public void eachSaveAddsOneRowAfterBackAndRoundTrips() {
        openList();
        click(R.id.add_diary_btn);
        // Backing out of an empty form saves nothing; each of the three saves afterwards adds
        // exactly one row.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.navigation_diary, destination());
        for (int i = 1; i <= 3; i++) {
            writeDiary("Trip " + i, "", R.id.save_top_btn);
            settle();
            assertEquals(1 + i, diaries().size());
        }
    }

    @Test
    public void everyDiaryCardKeepsItsSizeWhenTheListChanges() throws Exception {
        openList();
        DiaryDao dao = DiaryDatabase.getInstance(activity).diaryDao();
        // Inserts two rows straight through the DAO off the main thread, bypassing the screens,
        // and waits for it with get().
        Executors.newSingleThreadExecutor().submit(() -> dao.insertAll(
                new Diary("Day 1", 20201001, false, ""), new Diary("Day 2", 20201002, false, ""))).get();
        waitFor(() -> diaries().size() == 3);
        settle();
        for (Diary diary : diaries()) {
            // Each diary, old and new, must be laid out as exactly one card with a height.
            assertEquals(diary.getTitle(), 1, shownCards(LIST, R.id.card_diary_title, diary.getTitle()).size());
        }
    }
}
