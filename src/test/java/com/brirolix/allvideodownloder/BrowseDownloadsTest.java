/*
 * Robolectric tests for the download lists: the history screen, one gallery tab, the row buttons
 * and the download-complete toast. Every test starts from emptied download folders and places
 * files with rising modification times. It then starts a screen and waits in rows until the list
 * adapter holds the expected count before reading row views. Taps are followed by Screens.idle, so
 * queued work has run and any started activity can be checked.
 */
package com.brirolix.allvideodownloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirolix.allvideodownloder.activity.activity.AONE_DownloadActivity;
import com.brirolix.allvideodownloder.activity.activity.AONE_FacebookActivity;
import com.brirolix.allvideodownloder.activity.activity.AONE_HistoryActivity;
import com.brirolix.allvideodownloder.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.download.DownloadHelper;

/** History and the galleries list the downloads; a row opens, shares and deletes its file. */
@RunWith(RobolectricTestRunner.class)
public class BrowseDownloadsTest {
    /**
     * Base time in milliseconds. Each place call adds one minute before stamping the file, so a
     * file placed later is always newer.
     */
    private long time = 1_600_000_000_000L;

    @Before
    public void emptyFolders() {
        // Clearing all six folders keeps files left by another test out of the counts, and mkdirs
        // makes sure each folder exists before it is listed.
        for (File dir : new File[]{DownloadHelper.facebookDir, DownloadHelper.instaDir, DownloadHelper.twitterDir,
                DownloadHelper.whatsappDir, DownloadHelper.tiktokDir, DownloadHelper.shareitDir}) {
            dir.mkdirs();
            for (File f : dir.listFiles()) {
                f.delete();
            }
        }
    }

    /** Each file placed is newer than the one before. */
    private File place(File dir, String name) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes the file's own name as its content, so each file exists and is non-empty but
            // is no real media.
            out.write(name.getBytes());
        }
        // Times are set explicitly because files written within one test could otherwise share a
        // timestamp and sort unpredictably.
        f.setLastModified(time += 60_000);
        return f;
    }

    /** Waits for the list's rows (the folders are read off the main thread). */
    private static List<View> rows(Activity activity, int count) throws InterruptedException {
        ListView list = activity.findViewById(R.id.lv_downloaded);
        // Waiting on the count and not just on the adapter matters after a reload: the old adapter
        // with its old count is still in place until the new load finishes.
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // ListView only creates row children once measured and laid out, and a 1080 by 1920 area
        // fits the few rows these tests place.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // Confirms every expected item became a laid-out row child.
        assertEquals(count, rows.size());
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent clicked(Activity activity, View row, int id) {
        row.findViewById(id).performClick();
        Screens.idle();
        // The activity the click started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void historyListsEveryFolderNewestFirst() throws Exception {
        // The files are placed in this order, so newest first the rows read video, photo, clip.
        // notes.txt is dropped by the extension filter, which leaves three rows.
        File[] placed = {place(DownloadHelper.tiktokDir, "clip.mp4"), place(DownloadHelper.facebookDir, "notes.txt"),
                place(DownloadHelper.instaDir, "photo.jpg"), place(DownloadHelper.facebookDir, "video.mp4")};
        ActivityController<AONE_HistoryActivity> controller = Robolectric.buildActivity(AONE_HistoryActivity.class).setup();
        AONE_HistoryActivity history = controller.get();
        List<View> rows = rows(history, 3);
        assertEquals("Facebook_video", text(rows.get(0), R.id.tv_studio_name));
        // The placed video holds only its name as bytes, so no duration is read and it shows
        // "0:00". A picture row shows its type instead of a duration.
        assertEquals("0:00", text(rows.get(0), R.id.tv_studio_duration));
        assertEquals("Insta_photo", text(rows.get(1), R.id.tv_studio_name));
        assertEquals("Type: JPG", text(rows.get(1), R.id.tv_studio_duration));
        assertEquals("TikTok_clip", text(rows.get(2), R.id.tv_studio_name));
        assertEquals(View.GONE, history.findViewById(R.id.noimage).getVisibility());

        // All of them deleted elsewhere: back on the screen, the history is empty.
        for (File f : placed) {
            assertTrue(f.delete());
        }
        // Pausing and resuming runs the reload again. With every file gone, the list drops to zero
        // rows and the empty view returns.
        controller.pause().resume();
        rows(history, 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.noimage).getVisibility());
    }

    @Test
    public void historyWithoutFilesShowsEmptyView() throws Exception {
        AONE_HistoryActivity history = Screens.start(AONE_HistoryActivity.class);
        rows(history, 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.noimage).getVisibility());
    }

    @Test
    public void rowOpensAndSharesItsFile() throws Exception {
        File image = place(DownloadHelper.twitterDir, "pic.png");
        File video = place(DownloadHelper.whatsappDir, "status.mp4");
        AONE_HistoryActivity history = Screens.start(AONE_HistoryActivity.class);
        List<View> rows = rows(history, 2);

        Intent open = clicked(history, rows.get(0), R.id.iv_studio_thumb);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/*", open.getType());
        assertEquals(video.getPath(), open.getData().getPath());
        open = clicked(history, rows.get(1), R.id.ll_studio_info);
        assertEquals("image/*", open.getType());
        assertEquals(image.getPath(), open.getData().getPath());

        // Sharing wraps the send intent in a chooser. The stream is a content URI from the app's
        // provider, not a file path.
        Intent chooser = clicked(history, rows.get(0), R.id.iv_studio_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.brirolix.allvideodownloder.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/status.mp4"));
    }

    @Test
    public void deleteRemovesRowAndFileOnlyAfterYes() throws Exception {
        File kept = place(DownloadHelper.shareitDir, "kept.mp4");
        File gone = place(DownloadHelper.shareitDir, "gone.jpg");
        AONE_HistoryActivity history = Screens.start(AONE_HistoryActivity.class);
        List<View> rows = rows(history, 2);

        // gone.jpg was placed last, so it is row 0. Answering no leaves both the file and the row
        // count untouched.
        rows.get(0).findViewById(R.id.iv_studio_settings).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertTrue(gone.exists());
        assertEquals(2, history.adapter.getCount());

        rows.get(0).findViewById(R.id.iv_studio_settings).performClick();
        // Answering yes deletes the file, toasts the delete text with the row's name, and leaves
        // only the other file listed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals(history.getString(R.string.delete) + " Shareit_gone", ShadowToast.getTextOfLatestToast());
        // The rows are fetched again because deletion changed the list's children.
        assertEquals("Shareit_kept", text(rows(history, 1).get(0), R.id.tv_studio_name));
    }

    @Test
    public void galleryListsOnlyItsFolder() throws Exception {
        place(DownloadHelper.facebookDir, "fb.mp4");
        place(DownloadHelper.instaDir, "one.jpg");
        place(DownloadHelper.instaDir, "two.mp4");
        // The POS extra of 1 opens the gallery whose rows, as asserted below, come from the
        // Instagram folder alone. The Facebook file stays out.
        Activity gallery = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                AONE_DownloadActivity.class).putExtra("POS", 1));
        List<View> rows = rows(gallery, 2);
        assertEquals("Insta_two", text(rows.get(0), R.id.tv_studio_name));
        assertEquals("Insta_one", text(rows.get(1), R.id.tv_studio_name));
    }

    @Test
    public void completeBroadcastToastsOnlyTheLastDownload() {
        AONE_FacebookActivity platform = Screens.start(AONE_FacebookActivity.class);
        // Two downloads are queued one after the other. downloadId keeps only the id of the
        // latest, so the two ids must differ.
        DownloadHelper.downloadFile("http://example.test/a.mp4", DownloadHelper.instaPath, platform, "a.mp4");
        long first = DownloadHelper.downloadId;
        DownloadHelper.downloadFile("http://example.test/b.mp4", DownloadHelper.instaPath, platform, "b.mp4");
        assertNotEquals(first, DownloadHelper.downloadId);

        // Completion of the earlier download must not show the success toast, since its id is no
        // longer the one kept in downloadId.
        platform.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, first));
        Screens.idle();
        assertNotEquals("Download successful", ShadowToast.getTextOfLatestToast());
        // Completion carrying the latest id is the one that produces the success toast.
        platform.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadHelper.downloadId));
        Screens.idle();
        assertEquals("Download successful", ShadowToast.getTextOfLatestToast());
    }
}
