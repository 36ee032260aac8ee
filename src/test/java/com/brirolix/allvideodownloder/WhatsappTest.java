/*
 * Robolectric tests of the WhatsApp status screens, run against real files. Files written into
 * .Statuses show up as rows in the Pictures or Videos tab. Tapping a row starts AONE_WAPreviewpix
 * with the file's path and name. Save copies the status and Share hands it out through the
 * FileProvider. Before each test, DownloadHelper.whatsappDir is pointed at SAVED, and it is put
 * back afterwards.
 */
package com.brirolix.allvideodownloder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirolix.allvideodownloder.activity.WhatsappPack.AONE_WAPreviewpix;
import com.brirolix.allvideodownloder.activity.WhatsappPack.AONE_WhatsappActivity;
import com.brirolix.allvideodownloder.activity.WhatsappPack.TabPagerAdapter;
import com.brirolix.allvideodownloder.testing.Screens;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.download.DownloadHelper;

/**
 * WhatsApp statuses: the tabs list the .Statuses folder, a status opens the preview, which saves and
 * shares it. The screens use the device's fixed /storage/emulated/0 paths; the test writes there
 * and removes what it wrote (and the folders it left empty).
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {
    private static final File STATUSES = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
    private static final File SAVED = new File("/storage/emulated/0/Download/VideoDownloader/Whatsapp");
    /**
     * Holds every file a test created, or expects the app to create. removeWritten deletes them in
     * this order and then climbs their parent folders.
     */
    private final List<File> written = new ArrayList<>();
    /**
     * Holds the value DownloadHelper.whatsappDir had before the test, so that other tests see it
     * unchanged.
     */
    private File whatsappDir;

    @Before
    public void deviceStorage() {
        // On a device external storage is /storage/emulated/0, so the folder that the "Already
        // Downloaded!" check lists is the one that Save writes to.
        whatsappDir = DownloadHelper.whatsappDir;
        DownloadHelper.whatsappDir = SAVED;
    }

    @After
    public void removeWritten() {
        DownloadHelper.whatsappDir = whatsappDir;
        for (File file : written) {
            // delete() fails on a folder that still has entries, which stops the climb. A folder
            // therefore goes only after the last file under it is gone, and the walk never reaches
            // the root. A listed file that was never created fails its first delete and is
            // skipped.
            while (file != null && !file.getPath().equals("/") && file.delete()) {
                file = file.getParentFile();
            }
        }
    }

    /**
     * The content is "status " plus the name, so a saved copy's bytes or the provider's size can
     * be checked against it. An existing file of that name is overwritten.
     */
    private File status(String name) throws Exception {
        File file = new File(STATUSES, name);
        STATUSES.mkdirs();
        Files.write(file.toPath(), ("status " + name).getBytes());
        written.add(file);
        return file;
    }

    /**
     * The pager's adapter gives the fragment at that position, and the RecyclerView is taken from
     * the fragment's view. The screen must therefore already be started, with its fragments' views
     * created.
     */
    private static RecyclerView list(AONE_WhatsappActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.container);
        return ((TabPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.pictures_recyclerView);
    }

    /** The rows a tab shows, by their title. */
    private static Map<String, View> shown(AONE_WhatsappActivity screen, int tab) {
        // Keys come from each row's save_picture text, which holds the file name. The TreeMap
        // sorts them, so the asserted lists are in name order whatever order the rows were laid
        // out in. Only children currently attached to the list are read.
        RecyclerView list = list(screen, tab);
        Map<String, View> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.save_picture)).getText().toString(), row);
        }
        return rows;
    }

    private static Intent tap(AONE_WhatsappActivity screen, int tab, String name) {
        // Throws NullPointerException if no row has this name. The looper then runs, so the
        // click's started Intent is recorded; the result is null if the click started nothing.
        shown(screen, tab).get(name).performClick();
        Screens.idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private AONE_WAPreviewpix preview(String name) throws Exception {
        status(name);
        // Opens a fresh status screen so that its Pictures tab lists the new file, then taps it in
        // tab 0. Only picture extensions can therefore be used with this helper.
        return Screens.start(tap(Screens.start(AONE_WhatsappActivity.class), 0, name));
    }

    @Test
    public void statusesLandInTheirTabsAndOpenThePreview() throws Exception {
        // One file per extension. As the assertions show, .jpg, .png and .jpeg go to Pictures,
        // .mp4 and .gif go to Videos, and .txt appears in neither tab.
        File picture = status("a.jpg");
        status("b.png");
        status("c.jpeg");
        File video = status("d.mp4");
        status("e.gif");
        status("f.txt");
        AONE_WhatsappActivity screen = Screens.start(AONE_WhatsappActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Pictures", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        assertEquals("[a.jpg, b.png, c.jpeg]", shown(screen, 0).keySet().toString());
        assertEquals("[d.mp4, e.gif]", shown(screen, 1).keySet().toString());

        // Each entry pairs a tab index with the file tapped in it. The preview Intent must carry
        // the same path under both CurrentFile and video_url.
        for (Object[] tapped : new Object[][]{{0, picture}, {1, video}}) {
            File file = (File) tapped[1];
            Intent intent = tap(screen, (Integer) tapped[0], file.getName());
            assertEquals(AONE_WAPreviewpix.class.getName(), intent.getComponent().getClassName());
            assertEquals(file.getPath(), intent.getStringExtra("CurrentFile"));
            assertEquals(file.getPath(), intent.getStringExtra("video_url"));
            assertEquals(file.getName(), intent.getStringExtra("FileName"));
        }
    }

    @Test
    public void noStatusesShowTheEmptyLayout() {
        // No status is written, so this test depends on removeWritten having emptied .Statuses
        // after the other tests.
        AONE_WhatsappActivity screen = Screens.start(AONE_WhatsappActivity.class);
        for (int tab = 0; tab < 2; tab++) {
            // lott is looked up in the list's parent, so it has to sit beside the RecyclerView in
            // the tab's layout.
            View empty = ((View) list(screen, tab).getParent()).findViewById(R.id.lott);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertTrue(shown(screen, tab).isEmpty());
        }
    }

    @Test
    public void saveCopiesTheStatusOnce() throws Exception {
        AONE_WAPreviewpix preview = preview("saved_status.jpg");
        File copy = new File(SAVED, "saved_status.jpg");
        // Listed before Save so that removeWritten deletes the copy even if an assertion below
        // fails.
        written.add(copy);
        preview.findViewById(R.id.Save).performClick();
        // The progress dialog is up as soon as the click returns. The copy completes later, so
        // awaitToast polls until the success toast appears.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Screens.awaitToast("Downloaded Successfully");
        assertArrayEquals("status saved_status.jpg".getBytes(), Files.readAllBytes(copy.toPath()));

        // A second Save of the same name is refused because the copy now exists in SAVED. The
        // toast is read without waiting, so the refusal happens during the click itself.
        preview.findViewById(R.id.Save).performClick();
        assertEquals("Already Downloaded!", ShadowToast.getTextOfLatestToast());

        // A status gone before Save (statuses expire): the save ends with an error.
        AONE_WAPreviewpix gone = preview("gone.jpg");
        // Listed so that any copy the failing save leaves behind is removed; if none exists, its
        // delete simply fails.
        written.add(new File(SAVED, "gone.jpg"));
        // The preview was opened while the file existed, so deleting it now makes Save meet a
        // missing source.
        assertTrue(new File(STATUSES, "gone.jpg").delete());
        gone.findViewById(R.id.Save).performClick();
        Screens.awaitToast("Download Error");
    }

    @Test
    public void saveWithoutNetworkCopiesNothing() throws Exception {
        AONE_WAPreviewpix preview = preview("offline.jpg");
        // With a null active network the preview sees no connection. The toast is then checked at
        // once and nothing is copied.
        shadowOf((ConnectivityManager) preview.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        preview.findViewById(R.id.Save).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(SAVED, "offline.jpg").exists());
    }

    @Test
    public void shareSendsTheStatusThroughTheFileProvider() throws Exception {
        AONE_WAPreviewpix preview = preview("shared.jpg");
        Intent chooser = Screens.click(preview, R.id.Share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.brirolix.allvideodownloder.provider", uri.getAuthority());
        // The provider resolves the Uri back to the status file: its name and size.
        try (Cursor cursor = preview.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("shared.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals("status shared.jpg".length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
