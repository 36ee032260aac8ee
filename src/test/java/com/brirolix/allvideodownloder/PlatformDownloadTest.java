/*
 * Exercises AONE_FacebookActivity in its Facebook (1), Twitter (3), TikTok (4) and ShareChat (5)
 * modes. A link that is pasted, shared or typed is resolved against the server. Facebook videos
 * are then saved directly by FileDownloadTask with a progress notification; the other platforms
 * enqueue a request with the shadow DownloadManager into one of DownloadHelper's per-platform
 * folders. Further tests cover the refusal toasts, files already present and the open-app card.
 * Setup first points Robolectric's storage roots at DownloadHelper's static folders, so files
 * written and checked by both sides land in the same place.
 */
package com.brirolix.allvideodownloder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.brirolix.allvideodownloder.testing.Screens.await;
import static com.brirolix.allvideodownloder.testing.Screens.awaitToast;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.EditText;

import com.brirolix.allvideodownloder.activity.activity.AONE_FacebookActivity;
import com.brirolix.allvideodownloder.activity.activity.AONE_MainActivity;
import com.brirolix.allvideodownloder.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import app.download.DownloadHelper;
import stubserver.StubServer;

/** Downloads from Facebook, Twitter, TikTok and ShareChat links, against the stand-in hosts. */
@RunWith(RobolectricTestRunner.class)
public class PlatformDownloadTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Robolectric gives each test new storage folders, while DownloadHelper's folders keep the
        // root that the first test gave it: put both of Environment's roots there, one as on a device.
        Path root = DownloadHelper.facebookDir.getParentFile().getParentFile().getParentFile().toPath();
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
    }

    /** The platform screen as the main screen starts it, with the shared text (often ""). */
    private static AONE_FacebookActivity open(int platformType, String sharedText) {
        // This is static and read when the screen is created, so it must be set before the screen
        // is started.
        AONE_MainActivity.platformType = platformType;
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), AONE_FacebookActivity.class)
                .putExtra("CopyIntent", sharedText));
    }

    private static void paste(AONE_FacebookActivity screen, String copied) {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", copied));
        // tv_paste checks the clipboard text against the current platform and copies it into
        // et_text; an unsuitable link gets a toast instead.
        screen.findViewById(R.id.tv_paste).performClick();
    }

    private static void download(AONE_FacebookActivity screen, String typed) {
        ((EditText) screen.findViewById(R.id.et_text)).setText(typed);
        // Types straight into et_text, bypassing the paste check, then taps the download button.
        screen.findViewById(R.id.login_btn1).performClick();
    }

    private static ShadowDownloadManager downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The one request the screen enqueued: its address, and the file it is saved to. */
    private static void assertEnqueued(AONE_FacebookActivity screen, String url, File file) throws InterruptedException {
        ShadowDownloadManager downloads = downloads(screen);
        await(() -> downloads.getRequestCount() == 1);
        // Looks the request up by the id DownloadHelper stored when enqueuing, so this is the very
        // request the screen made.
        DownloadManager.Request request = downloads.getRequest(DownloadHelper.downloadId);
        assertEquals(url, shadowOf(request).getUri().toString());
        // The destination must be exactly the expected File, both folder and name.
        assertEquals(file, new File(shadowOf(request).getDestination().getPath()));
    }

    @Test
    public void facebookVideoIsSavedWithProgressNotification() throws Exception {
        AONE_FacebookActivity screen = open(1, "");
        paste(screen, "https://www.facebook.com/someone/videos/1234562/");
        // Facebook videos go through FileDownloadTask rather than DownloadManager; the success
        // toast marks the end of the transfer.
        screen.findViewById(R.id.login_btn1).performClick();

        awaitToast("Download Successfully");
        // Named after the id in the pasted link, 1234562, plus .mp4.
        File saved = new File(DownloadHelper.facebookDir, "1234562.mp4");
        try (InputStream served = new URL("https://cdn.video4est.com/media/1234562.mp4").openStream()) {
            // The saved bytes must equal what the media address serves.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        List<Notification> shown = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification: the progress one, updated to its finished state rather than
        // joined by a second.
        assertEquals(1, shown.size());
        assertEquals("1234562.mp4", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("Download Complete", shadowOf(shown.get(0)).getContentText());

        // A video address that fails gives an error, and leaves no file to block a new try.
        ShadowToast.reset();
        // Built directly with notification id 8 and a file name; execute takes the address first
        // and the file name second.
        screen.new FileDownloadTask(screen, 8, "1234560.mp4").execute("https://cdn.video4est.com/media/1234560.mp4", "1234560.mp4");
        awaitToast("Invalid URL!");
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // The error appears on notification 8, the id passed to the task.
        assertEquals("Download Error", shadowOf(shadowOf(notifications).getNotification(8)).getContentText());
        assertFalse(new File(DownloadHelper.facebookDir, "1234560.mp4").exists());

        // The connection drops before a download ends: its wake lock is let go all the same.
        AsyncTask<String, Integer, String> task = screen.new FileDownloadTask(screen, 9, "1234566.mp4")
                .execute("https://cdn.video4est.com/media/1234566.mp4", "1234566.mp4");
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Waiting for FINISHED ensures the task's cleanup has run before the wake lock is checked.
        await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void twitterVideoEnqueuesBestQuality() throws Exception {
        AONE_FacebookActivity screen = open(3, "");
        paste(screen, "https://twitter.com/someone/status/1357924?s=20");
        screen.findViewById(R.id.login_btn1).performClick();
        // The enqueued address is the 1280x720 variant the server lists for the tweet, and the
        // file is named by the status id alone, without the s=20 query.
        assertEnqueued(screen, "https://twittervideodownloaderpro.com/media/1280x720/1357924.mp4",
                new File(DownloadHelper.twitterDir, "1357924.mp4"));
    }

    @Test
    public void tiktokSharedLinkEnqueuesVideo() throws Exception {
        String link = "https://www.tiktok.com/@someone/video/7012345678";
        AONE_FacebookActivity screen = open(4, link);
        // With shared text present, tv_paste takes the CopyIntent value; the clipboard holds
        // nothing in this test.
        screen.findViewById(R.id.tv_paste).performClick();
        screen.findViewById(R.id.login_btn1).performClick();
        // For video id 7012345678 the saved name is tiktok_12345678.mp4, which is not the whole
        // id.
        assertEnqueued(screen, "https://www.tiktok.com/media/7012345678.mp4?vid=7012345678",
                new File(DownloadHelper.tiktokDir, "tiktok_12345678.mp4"));
    }

    @Test
    public void sharechatPostEnqueuesVideo() throws Exception {
        AONE_FacebookActivity screen = open(5, "");
        download(screen, "https://sharechat.com/post/5551234");
        ShadowDownloadManager downloads = downloads(screen);
        await(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(DownloadHelper.downloadId);
        assertEquals("https://sharechat.com/media/5551234.mp4", shadowOf(request).getUri().toString());
        // Only the folder is checked; the test leaves the file name open.
        assertEquals(DownloadHelper.shareitDir, new File(shadowOf(request).getDestination().getPath()).getParentFile());
    }

    @Test
    public void badInputIsRefusedWithItsToast() throws Exception {
        AONE_FacebookActivity facebook = open(1, "");
        // A link from an unknown host is refused at paste time, and an empty field is refused at
        // download time.
        paste(facebook, "https://example.com/clip.mp4");
        assertEquals("Not a valid URL!!", ShadowToast.getTextOfLatestToast());
        download(facebook, "");
        assertEquals(facebook.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());

        AONE_FacebookActivity sharechat = open(5, "");
        // A TikTok link typed into the ShareChat or Twitter screen is refused with enter_valid_url
        // before any request is made.
        download(sharechat, "https://www.tiktok.com/@someone/video/7012345678");
        assertEquals(sharechat.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());

        AONE_FacebookActivity twitter = open(3, "");
        download(twitter, "https://www.tiktok.com/@someone/video/7012345678");
        assertEquals(twitter.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
        // The refusal comes before any progress dialog; the dialog is static and is null if none
        // has been created yet.
        assertFalse(DownloadHelper.progressDialog != null && DownloadHelper.progressDialog.isShowing());
        download(twitter, "https://twitter.com/someone/status/2468010");
        // A tweet the server reports without media ends in no_media_on_tweet only after the
        // request, hence the await.
        awaitToast(twitter.getString(R.string.no_media_on_tweet));
    }

    @Test
    public void alreadyDownloadedFileIsNotFetchedAgain() throws Exception {
        // The folders must exist before the empty files can be created in them.
        DownloadHelper.createDownloadDirs();
        // Empty files carrying the names the downloads would produce are enough to trigger the
        // already-downloaded check.
        new File(DownloadHelper.facebookDir, "1234564.mp4").createNewFile();
        new File(DownloadHelper.twitterDir, "1357921.jpg").createNewFile();

        AONE_FacebookActivity facebook = open(1, "");
        download(facebook, "https://www.facebook.com/watch/?v=1234564");
        awaitToast("Already Downloaded!");

        AONE_FacebookActivity twitter = open(3, "");
        // Clears the Facebook screen's identical toast, so the Twitter screen's own toast is what
        // is awaited.
        ShadowToast.reset();
        download(twitter, "https://twitter.com/someone/status/1357921");
        awaitToast("Already Downloaded!");
        // No request was enqueued once the existing file was found.
        assertEquals(0, downloads(twitter).getRequestCount());
    }

    @Test
    public void openAppCardWithoutTheAppSaysSo() {
        AONE_FacebookActivity screen = open(3, "");
        // cardopen asks for confirmation; confirming when no installed app can be opened ends in
        // the app_not_available toast.
        screen.findViewById(R.id.cardopen).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(screen.getString(R.string.app_not_available), ShadowToast.getTextOfLatestToast());
    }
}
