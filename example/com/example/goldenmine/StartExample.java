/*
 * Builds MainActivity under Robolectric and walks its view tree depth-first from the window's
 * decor view. For each visible text view, it prints the class and the text, or the hint in
 * brackets when the text is empty.
 */
package com.example.goldenmine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app's launcher in its host, Robolectric, and prints what the screen shows. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        print(Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView());
    }

    private void print(View view) {
        // isShown is false for a view that is hidden itself or sits under a hidden parent.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the output follows layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
