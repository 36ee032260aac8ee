/*
 * Robolectric tests of how the app's screens lead to one another. Each check clicks a view on a
 * started screen and asserts which activity the fired Intent names. It then starts that activity
 * from the Intent and checks that it stays open. The opens helper chains Screens.click and
 * Screens.start, so a screen it returns can be clicked in turn to reach the next one.
 */
package com.brirolix.allvideodownloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.brirolix.allvideodownloder.activity.AONE_ColorChooserDialog;
import com.brirolix.allvideodownloder.activity.AONE_Disclaimer;
import com.brirolix.allvideodownloder.activity.WhatsappPack.AONE_WhatsappActivity;
import com.brirolix.allvideodownloder.activity.activity.AONE_DownloadActivity;
import com.brirolix.allvideodownloder.activity.activity.AONE_FacebookActivity;
import com.brirolix.allvideodownloder.activity.activity.AONE_HistoryActivity;
import com.brirolix.allvideodownloder.activity.activity.AONE_HowToUse;
import com.brirolix.allvideodownloder.activity.activity.AONE_Howtodownload;
import com.brirolix.allvideodownloder.activity.activity.AONE_MainActivity;
import com.brirolix.allvideodownloder.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher walks to the main screen, and each screen opens from the view that opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Fails if the click starts nothing or starts another class. It returns the started screen so
     * that the caller can keep clicking on it.
     */
    private static <T extends Activity> T opens(Activity from, int viewId, Class<T> expected) {
        Intent intent = Screens.click(from, viewId);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Screens.start(intent);
        // A screen that calls finish() while being created or resumed fails here.
        assertFalse(screen.isFinishing());
        return screen;
    }

    @Test
    public void launcherWalksToMainScreen() {
        // Both clicks go to the same disclaimer instance, because Robolectric only records an
        // Intent that is started and never actually leaves the screen.
        AONE_Disclaimer disclaimer = Screens.start(AONE_Disclaimer.class);
        opens(disclaimer, R.id.iv_howto, AONE_Howtodownload.class);
        opens(disclaimer, R.id.next, AONE_MainActivity.class);
    }

    @Test
    public void mainScreenOpensEachScreen() {
        AONE_MainActivity main = Screens.start(AONE_MainActivity.class);
        opens(main, R.id.iv_gallery, AONE_DownloadActivity.class);
        opens(main, R.id.iv_aboutus, AONE_HistoryActivity.class);
        opens(main, R.id.iv_theme, AONE_ColorChooserDialog.class);
        opens(main, R.id.btnwhatsapp, AONE_WhatsappActivity.class);
        // All five views open AONE_FacebookActivity. AONE_MainActivity.platformType records which
        // view was clicked as its index plus one, so ivFacebook gives 1 and ivVimeo gives 5.
        int[] platforms = {R.id.ivFacebook, R.id.ivInsta, R.id.ivTwitter, R.id.btntiktok, R.id.ivVimeo};
        for (int i = 0; i < platforms.length; i++) {
            AONE_FacebookActivity platform = opens(main, platforms[i], AONE_FacebookActivity.class);
            assertEquals(i + 1, AONE_MainActivity.platformType);
            opens(platform, R.id.btnuse, AONE_HowToUse.class);
            // The gallery Intent carries POS one lower than platformType, so ivFacebook gives 0
            // and ivVimeo gives 4. It is then started with no further check, so only a crash on
            // launch fails the test.
            Intent gallery = Screens.click(platform, R.id.tv_gallery);
            assertEquals(i, gallery.getIntExtra("POS", -1));
            Screens.start(gallery);
        }
    }
}
