/*
 * Prints the home screen of a started app as text. It builds MainActivity, lets the main looper
 * run, walks the navigation host's view tree, then lists the bottom bar's item titles.
 */
package com.example.readyourdays;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (README): launches MainActivity and prints what
 * the home screen shows. Left out of the test run; `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setup() takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper, so the fragment's views exist before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getString(R.string.app_name) + ": the home screen");
        print(activity.findViewById(R.id.nav_host_fragment));
        BottomNavigationView bar = activity.findViewById(R.id.nav_view);
        StringBuilder items = new StringBuilder("bottom bar:");
        for (int i = 0; i < bar.getMenu().size(); i++) items.append(" [").append(bar.getMenu().getItem(i).getTitle()).append(']');
        System.out.println(items);
    }

    /**
     * A depth-first walk printing each visible TextView, subclasses included, by class name and
     * text. A view that is not visible is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
