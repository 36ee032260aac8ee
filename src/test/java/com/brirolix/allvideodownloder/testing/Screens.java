/*
 * Helpers that drive Robolectric activities the way a user would. click performs a view's click,
 * runs the main looper and returns the Intent the activity started. start builds an activity from
 * that Intent, or from a class, through setup and then runs the looper again. Robolectric only
 * records a started activity, so a test follows navigation by passing click's Intent to start.
 * await and awaitToast poll for work finished on background threads.
 */
package com.brirolix.allvideodownloder.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Test side: clicks a view and brings up the screen that the click started, as Android would. */
public final class Screens {

    private Screens() {
    }

    /** Lets the main looper run what is due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and the main looper run until done holds; fails after 15 s. */
    public static void await(BooleanSupplier done) {
        try {
            // done is checked before each pass; each pass asserts the deadline, runs the looper,
            // then sleeps 50 ms so background threads get real time. The loop fails once 15000 ms
            // pass without done holding.
            for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(50)) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle();
            }
        } catch (InterruptedException e) {
            // An interrupt during the sleep becomes a test failure rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Waits for the toast with this text. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view and returns the Intent of the screen it started. */
    public static Intent click(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        // Fails with the id in the message when the view is not in this activity's layout.
        assertNotNull("no view " + viewId, view);
        view.performClick();
        idle();
        // getNextStartedActivity removes the Intent it returns, so asking again after a single
        // click gives null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** Creates, starts and resumes the activity that the Intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The class is taken from the Intent's component, so the Intent must be explicit; an
            // implicit one has no component and throws NullPointerException here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible, and the Intent becomes
            // the activity's getIntent().
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }
}
