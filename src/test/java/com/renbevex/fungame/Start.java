/*
 * Brings MainActivity up on the database file named by the firebase.database property and idles
 * the main looper so the posted database answers are applied. It then prints the title and, depth
 * first, the text of every visible TextView.
 */
package com.renbevex.fungame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevex.fungame.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: starts MainActivity on the database file given by -Dfirebase.database
 * and prints what the screen shows. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Title: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // Returning here skips the whole subtree of a hidden or gone view, so its children are
        // never printed even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
