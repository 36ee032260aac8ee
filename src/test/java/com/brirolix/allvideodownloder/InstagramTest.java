/*
 * Drives the Instagram mode of AONE_FacebookActivity under Robolectric. Every test sets
 * platformType to 2 and signs in through AONE_LoginActivity with the password the server accepts.
 * The tests then check the user and story lists, the story and post downloads that reach the
 * shadow DownloadManager, sign-out, and the refusals. Sign-in state is read back through
 * PrefsManager, so the login must have finished, and its result must have been delivered, before a
 * platform screen is read. Download checks go by request index, so they rely on requests being
 * enqueued in the same order as the taps.
 */
package com.brirolix.allvideodownloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brirolix.allvideodownloder.testing.Screens.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolix.allvideodownloder.activity.activity.AONE_FacebookActivity;
import com.brirolix.allvideodownloder.activity.activity.AONE_LoginActivity;
import com.brirolix.allvideodownloder.activity.activity.AONE_MainActivity;
import com.brirolix.allvideodownloder.testing.Screens;

import app.download.DownloadHelper;
import app.download.PrefsManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Instagram screen (platformType 2) against the Instagram stand-in of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class InstagramTest {
    /**
     * Common prefix of every expected media address; assertDownload appends the file name, so
     * request 0 must point at MEDIA followed by 101_1.jpg.
     */
    private static final String MEDIA = "https://i.instagram.com/media/";

    @Before
    public void setUp() {
        StubServer.start();
        // This is a static field, so it outlives each activity; setting it here makes every screen
        // opened in the test, including the one restarted after sign-in, act as the Instagram
        // screen.
        AONE_MainActivity.platformType = 2;
    }

    /** Opens the sign-in form, types the account and taps the button. */
    private static AONE_LoginActivity signIn(Intent form, String password) {
        AONE_LoginActivity login = Screens.start(form);
        ((EditText) login.findViewById(R.id.et_username)).setText("traveller");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // A blank field is refused at once with a toast; any other outcome arrives later, which is
        // why callers await isFinishing or the failure toast.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static Intent loginForm() {
        return new Intent(RuntimeEnvironment.getApplication(), AONE_LoginActivity.class);
    }

    /** The rows the list shows once laid out; none while it is hidden. */
    private static int shown(RecyclerView list) {
        // Forcing a measure and layout pass makes the RecyclerView bind its rows now, so
        // getChildCount reflects data that has arrived; the fixed size leaves room for the two
        // rows the tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A hidden list counts as empty, so a wait for 2 only ends once the list is both visible
        // and filled.
        return list.getVisibility() == View.VISIBLE ? list.getChildCount() : 0;
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static void assertDownload(int index, String name) {
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(index));
        assertEquals(MEDIA + name, request.getUri().toString());
        // Doubled slashes are collapsed before the suffix check, so a path such as
        // Download//VideoDownloader/Insta/101_1.jpg still matches.
        assertTrue(request.getDestination().getPath().replace("//", "/").endsWith("/Download/VideoDownloader/Insta/" + name));
    }

    @Test
    public void signInListsUsersAndDownloadsAStory() throws Exception {
        // Tapping ivInsta on the main screen gives the platform screen's intent; RLLoginInstagram
        // then yields the sign-in form as an intent, which is started separately.
        AONE_FacebookActivity screen = Screens.start(Screens.click(Screens.start(AONE_MainActivity.class), R.id.ivInsta));
        Intent form = Screens.click(screen, R.id.RLLoginInstagram);
        AONE_LoginActivity login = signIn(form, "sunset42");
        await(login::isFinishing);
        // Robolectric does not pass the form's result back by itself; handing over the code and
        // intent runs the screen's result handling, which stores the session and finishes the
        // screen.
        shadowOf(screen).receiveResult(form, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(PrefsManager.getInstance(screen).getBoolean(PrefsManager.KEY_LOGGED_IN));
        assertTrue(screen.isFinishing());
        // After sign-in the screen starts a new copy of itself; that copy is launched here, so the
        // remaining checks run against it with the switch on.
        AONE_FacebookActivity restarted = Screens.start(shadowOf(screen).getNextStartedActivity());
        assertTrue(((Switch) restarted.findViewById(R.id.SwitchLogin)).isChecked());

        RecyclerView users = restarted.findViewById(R.id.RVUserList);
        // Two users is what the server returns for this account; clicking the first loads its
        // stories into RVStories.
        await(() -> shown(users) == 2);
        users.getChildAt(0).performClick();
        RecyclerView stories = restarted.findViewById(R.id.RVStories);
        await(() -> shown(stories) == 2);
        // Each story row has its own download button; the two taps must enqueue in order, an image
        // and then a video, named by story id and position.
        stories.getChildAt(0).findViewById(R.id.tv_story_download).performClick();
        stories.getChildAt(1).findViewById(R.id.tv_story_download).performClick();
        assertDownload(0, "101_1.jpg");
        assertDownload(1, "101_2.mp4");

        String post = "https://www.instagram.com/p/Pk7q/";
        ((ClipboardManager) restarted.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", post));
        // tv_paste copies the clipboard into et_text; login_btn1 then fetches the post and
        // enqueues its single image as request 2.
        restarted.findViewById(R.id.tv_paste).performClick();
        assertEquals(post, ((EditText) restarted.findViewById(R.id.et_text)).getText().toString());
        restarted.findViewById(R.id.login_btn1).performClick();
        await(() -> downloads().getRequestCount() == 3);
        assertDownload(2, "Pk7q_1080.jpg");
    }

    @Test
    public void signOutClearsTheSessionAndHidesTheLists() throws Exception {
        // Signing in from the bare form stores the session with no screen waiting for a result;
        // the screen opened next reads the session from PrefsManager.
        await(signIn(loginForm(), "sunset42")::isFinishing);
        AONE_FacebookActivity screen = Screens.start(AONE_FacebookActivity.class);
        await(() -> shown(screen.findViewById(R.id.RVUserList)) == 2);
        // With a session present, the same RLLoginInstagram row asks about signing out through a
        // dialog instead of opening the form.
        screen.findViewById(R.id.RLLoginInstagram).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the positive button before the preferences and views
        // are read.
        Screens.idle();
        PrefsManager prefs = PrefsManager.getInstance(screen);
        assertFalse(prefs.getBoolean(PrefsManager.KEY_LOGGED_IN));
        // Concatenating the four values checks that all of them are empty at once; any value left
        // over shows in the failure message.
        assertEquals("", prefs.getString(PrefsManager.KEY_SESSION_ID) + prefs.getString(PrefsManager.KEY_USER_ID)
                + prefs.getString(PrefsManager.KEY_USERNAME) + prefs.getString(PrefsManager.KEY_PASSWORD));
        assertFalse(((Switch) screen.findViewById(R.id.SwitchLogin)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.RVUserList).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.RVStories).getVisibility());
    }

    @Test
    public void postLinksDownloadEachOfTheirMedia() throws Exception {
        await(signIn(loginForm(), "sunset42")::isFinishing);
        AONE_FacebookActivity screen = Screens.start(AONE_FacebookActivity.class);
        String[][] posts = {{"Bx1"}, {"Vx2"}, {"Cx3"}};
        // Per post: a single image is saved with a _1080 suffix, a single video without one, and a
        // three-item carousel is numbered from 1 and mixes both kinds.
        String[][] expected = {{"Bx1_1080.jpg"}, {"Vx2.mp4"}, {"Cx3_1_1080.jpg", "Cx3_2.mp4", "Cx3_3_1080.jpg"}};
        int count = 0;
        for (int i = 0; i < posts.length; i++) {
            ((EditText) screen.findViewById(R.id.et_text)).setText("https://www.instagram.com/p/" + posts[i][0] + "/");
            screen.findViewById(R.id.login_btn1).performClick();
            // Requests accumulate in the shadow manager across posts, so the wait is on the
            // running total: 1, then 2, then 5.
            int total = count + expected[i].length;
            await(() -> downloads().getRequestCount() == total);
            for (String name : expected[i]) {
                assertDownload(count++, name);
            }
        }
    }

    @Test
    public void refusedWithoutGoodCredentialsOrSession() throws Exception {
        // An empty password is refused synchronously, while a wrong one is refused only after the
        // server answers, hence the await that follows.
        AONE_LoginActivity empty = signIn(loginForm(), "");
        assertEquals(empty.getString(R.string.insta_fill_fields), ShadowToast.getTextOfLatestToast());
        AONE_LoginActivity wrong = signIn(loginForm(), "wrong");
        await(() -> wrong.getString(R.string.insta_login_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal may close the form or mark the user as logged in.
        assertFalse(empty.isFinishing() || wrong.isFinishing());
        assertFalse(PrefsManager.getInstance(wrong).getBoolean(PrefsManager.KEY_LOGGED_IN));

        AONE_FacebookActivity screen = Screens.start(AONE_FacebookActivity.class);
        ((EditText) screen.findViewById(R.id.et_text)).setText("https://www.instagram.com/p/Bx1/");
        screen.findViewById(R.id.login_btn1).performClick();
        // Without a session the post request still shows the progress dialog; the dialog must
        // close again with nothing enqueued.
        assertTrue(DownloadHelper.progressDialog.isShowing());
        await(() -> !DownloadHelper.progressDialog.isShowing());
        assertEquals(0, downloads().getRequestCount());
    }
}
