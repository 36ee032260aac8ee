/*
 * Starts stubserver.StubServer, then launches the disclaimer activity through Screens. It prints
 * that screen's simple class name, then one line per visible, non-empty text in the view tree,
 * walked depth-first in layout order. The run happens inside a JUnit method only so Robolectric
 * can host the activity.
 */
package com.brirolix.allvideodownloder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolix.allvideodownloder.activity.AONE_Disclaimer;
import com.brirolix.allvideodownloder.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command of README: launches the launcher activity under Robolectric with the stand-in
 * servers of stubs/ up, and prints the texts its screen shows. Not a test (surefire runs it only
 * when asked by name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        stubserver.StubServer.start();
        Activity screen = Screens.start(AONE_Disclaimer.class);
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree, so returning here skips its children
        // too. Only each view's own visibility is checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses pass this check too, so their labels print, while
        // views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
