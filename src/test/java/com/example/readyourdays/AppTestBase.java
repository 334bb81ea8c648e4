package com.example.readyourdays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Starts MainActivity on a new database and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The database and the factory of the view models are kept in static fields, which outlive a
     * test; each test starts on a new database and its own application.
     */
    @After
    public void closeApp() throws Exception {
        // Destroyed first so the fragments unregister their receivers before the database closes.
        controller.pause().stop().destroy();
        // Lets queued background writes finish before the database is closed under them.
        settle();
        // The old database is taken out of its static field and closed, so the next test's
        // getInstance builds a new one.
        DiaryDatabase db = (DiaryDatabase) clear(DiaryDatabase.class, "instance");
        if (db != null) db.close();
        // The field names must match the private static fields exactly. A rename makes
        // getDeclaredField throw.
        clear(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
    }

    /**
     * Works only on static fields, since it reads and writes with a null target. Returns the value
     * it replaced.
     */
    protected static Object clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }

    protected static void idle() {
        // 5 ms of real time lets the background writer run. Then 50 ms of looper time runs the
        // main-thread work it posted, such as LiveData updates and local broadcasts.
        LockSupport.parkNanos(5_000_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the background writes and the list's refresh finish, for checks that nothing changed. */
    protected static void settle() {
        // 40 rounds, about 200 ms real and 2 s of looper time.
        for (int i = 0; i < 40; i++) idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // At most 400 rounds, then the condition is asserted once more, so a timeout fails the
        // test instead of passing silently.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) idle();
        assertTrue(condition.getAsBoolean());
    }

    protected int destination() {
        // Throws if the controller has no current destination yet.
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** The view with this id once the screen that holds it is shown. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // A view is only found once its screen is attached, so the view of a screen being left is
        // not used.
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isAttachedToWindow());
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        // Idles so the navigation or save the click starts can run.
        idle();
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The rows that the list's adapter holds, memories and diaries alike. */
    protected List<Diary> rows(int listId) {
        RecyclerAdapter adapter = (RecyclerAdapter) ((RecyclerView) view(listId)).getAdapter();
        List<Diary> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) rows.add(adapter.getDiaryAt(i));
        return rows;
    }

    protected Diary row(int listId, String title) {
        // Returns the first row with this title.
        for (Diary row : rows(listId)) if (row.getTitle().equals(title)) return row;
        throw new AssertionError("no row " + title);
    }

    /** The cards that the list lays out with a size, whose title view shows this title. */
    protected List<View> shownCards(int listId, int titleId, String title) {
        RecyclerView list = view(listId);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            TextView text = card.findViewById(titleId);
            // Cards of height 0, which is how a list collapses rows of the other kind, are not
            // counted.
            if (card.getHeight() > 0 && text.getText().toString().equals(title)) cards.add(card);
        }
        return cards;
    }

    protected View shownCard(int listId, int titleId, String title) {
        // Requires exactly one sized card with this title.
        waitFor(() -> shownCards(listId, titleId, title).size() == 1);
        return shownCards(listId, titleId, title).get(0);
    }

    /** A finger drags the card sideways across most of the screen and lifts. */
    protected static void swipe(View card) {
        RecyclerView list = (RecyclerView) card.getParent();
        // Starts at the centre of the card.
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 30 px, 10 ms apart, then the finger lifts at x + 300: 300 px in 110 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, x + 30 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x + 300, y, 0));
        idle();
    }
}
