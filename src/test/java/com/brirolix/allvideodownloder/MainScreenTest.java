/*
 * Checks AONE_MainActivity's own behaviour under Robolectric: it routes shared text and copied
 * links to the platform screen with the matching platformType, and it handles the theme colour,
 * language switching, and the share and rate intents. It also covers the more-apps, privacy and
 * gift actions, which read the app list held in AdUnitIds. Those statics outlive activities, so
 * setup clears them, and tests that need the list load it through AppListLoader and wait for a new
 * list object to be published. Network state is switched through the shadow ConnectivityManager
 * together with the connectivity broadcast, which the screen reacts to by loading the list or
 * refusing.
 */
package com.brirolix.allvideodownloder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolix.allvideodownloder.activity.AONE_ColorChooserDialog;
import com.brirolix.allvideodownloder.activity.activity.AONE_FacebookActivity;
import com.brirolix.allvideodownloder.activity.activity.AONE_HowToUse;
import com.brirolix.allvideodownloder.activity.activity.AONE_MainActivity;
import com.brirolix.allvideodownloder.splashexit.activity.WebActivity;
import com.brirolix.allvideodownloder.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import applist.AppListLoader;
import config.AdUnitIds;
import model.AppItem;
import stubserver.StubServer;

/**
 * The main screen's own jobs: shared and copied links, theme, language, share, rate, more apps,
 * privacy, the promoted apps of the gift, and the how-to images of a platform screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The address loadApps points AppListLoader at; the list served there holds three apps and the
     * more-apps and privacy links the tests expect.
     */
    private static final String APPS = "http://localhost/apps.json";
    /**
     * Must match, character for character, the toast the screen raises for rate, more apps and
     * privacy when it cannot go on.
     */
    private static final String NO_CONNECTION = "Please Check Internet Connenction";

    @Before
    public void freshProcess() {
        StubServer.start();
        // These statics live as long as the app's process; each test starts a new one.
        AdUnitIds.appList = new ArrayList<>();
        AdUnitIds.moreAppsLink = null;
        AdUnitIds.privacyLink = null;
    }

    private static Intent opened(AONE_MainActivity main) {
        // Pops the next intent started from main, or null when nothing was started;
        // sharedLinksGoByTheFirstHostInOrder and missingListOrConnectionGivesToasts rely on that
        // null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void setOnline(Context context, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; a connected Wi-Fi NetworkInfo means online.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
        // What the system tells registered receivers on every change.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the receiver, and anything it posts, run before returning.
        Screens.idle();
    }

    /** Waits until the screen's list callback has published a new list in place of before. */
    private static void awaitList(ArrayList<AppItem> before) throws InterruptedException {
        // Compares by identity: the callback publishes a new list object, so even an empty result
        // ends the wait, while a change inside the old list would not.
        Screens.await(() -> AdUnitIds.appList != before);
    }

    /** Loads the stand-in list the way the screen's own load does, and waits for its callback. */
    private static void loadApps(AONE_MainActivity main) throws InterruptedException {
        ArrayList<AppItem> before = AdUnitIds.appList;
        new AppListLoader().load(main, APPS, false);
        awaitList(before);
        // Three apps is what APPS serves; any other count means a different list or a partial
        // load.
        assertEquals(3, AdUnitIds.appList.size());
    }

    @Test
    public void sharedLinkOpensItsPlatformScreen() {
        String link = "https://www.tiktok.com/@user/video/12";
        // An ACTION_SEND aimed at the main screen, as another app's share sheet would deliver it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
                .setClassName("com.brirolix.allvideodownloder", AONE_MainActivity.class.getName());
        Intent platform = opened(Screens.start(share));
        assertEquals(AONE_FacebookActivity.class.getName(), platform.getComponent().getClassName());
        // TikTok links map to platformType 4; the link travels in the CopyIntent extra, and on the
        // platform screen tv_paste fills et_text from it.
        assertEquals(4, AONE_MainActivity.platformType);
        assertEquals(link, platform.getStringExtra("CopyIntent"));
        AONE_FacebookActivity screen = Screens.start(platform);
        screen.findViewById(R.id.tv_paste).performClick();
        assertEquals(link, ((TextView) screen.findViewById(R.id.et_text)).getText().toString());
    }

    @Test
    public void sharedLinksGoByTheFirstHostInOrder() {
        String[] links = {"https://www.facebook.com/share?u=https://www.instagram.com/p/1", "https://sharechat.com/video/3",
                "https://twitter.com/u/status/5", "https://likee.video/@u/video/7?from=tiktok.com"};
        // Expected routing: a Facebook share that wraps an Instagram address goes to Instagram
        // (2), ShareChat to 5, Twitter to 3, and the last link, which mentions tiktok.com only in
        // its query, opens nothing (-1).
        int[] platforms = {2, 5, 3, -1};
        for (int i = 0; i < links.length; i++) {
            // Reset before each share, so a link that opens nothing reads as -1 rather than as the
            // previous type.
            AONE_MainActivity.platformType = -1;
            Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, links[i])
                    .setClassName("com.brirolix.allvideodownloder", AONE_MainActivity.class.getName());
            Intent platform = opened(Screens.start(share));
            assertEquals(links[i], platforms[i], AONE_MainActivity.platformType);
            // A screen is started exactly when a type was chosen.
            assertEquals(platforms[i] < 0, platform == null);
        }
    }

    @Test
    public void copiedLinkRaisesNotificationThatOpensItsPlatform() {
        AONE_MainActivity main = Screens.start(AONE_MainActivity.class);
        Notification notification = null;
        String link = null;
        // A second copied link must replace the text of notification id 1 rather than add another
        // notification; the last one copied, the Instagram link, is the one tapped.
        for (String copied : new String[] {"https://www.facebook.com/watch/?v=2", "https://www.instagram.com/reel/Tq55hJ/"}) {
            link = copied;
            ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
            // Runs pending main-looper work so the clipboard change has been handled before the
            // notification is read.
            Screens.idle();
            notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
            assertNotNull("no notification for the copied link", notification);
            assertEquals(link, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // The tap action rides in the full-screen PendingIntent; its saved intent restarts the
        // main screen, which then routes to Instagram.
        Intent tap = shadowOf(notification.fullScreenIntent).getSavedIntent();
        Intent platform = opened(Screens.start(tap));
        assertEquals(AONE_FacebookActivity.class.getName(), platform.getComponent().getClassName());
        assertEquals(2, AONE_MainActivity.platformType);
        AONE_FacebookActivity screen = Screens.start(platform);
        screen.findViewById(R.id.tv_paste).performClick();
        assertEquals(link, ((TextView) screen.findViewById(R.id.et_text)).getText().toString());
    }

    @Test
    public void chosenThemeColoursTheBarOnReturn() {
        // Built by hand rather than through Screens.start, so the same instance can be paused and
        // resumed after the chooser closes.
        ActivityController<AONE_MainActivity> controller = Robolectric.buildActivity(AONE_MainActivity.class).setup();
        AONE_MainActivity main = controller.get();
        AONE_ColorChooserDialog chooser = Screens.start(Screens.click(main, R.id.iv_theme));
        chooser.findViewById(R.id.b1).performClick();
        // b1 colours the chooser's own bar at once; the main bar must show this same value after
        // saving.
        assertEquals(-2817958, ((ColorDrawable) chooser.findViewById(R.id.ll_topbar).getBackground()).getColor());
        chooser.findViewById(R.id.tv_save).performClick();
        // The main bar is only checked after the pause and resume, since that is when the saved
        // colour has to be applied.
        controller.pause().resume();
        assertEquals(-2817958, ((ColorDrawable) main.findViewById(R.id.ll_topbar).getBackground()).getColor());
    }

    private static int labels(AONE_MainActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window for views whose text contains text, so a count of 1 means the
        // label appears exactly once, in the expected language.
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    private static AONE_MainActivity pickLanguage(AONE_MainActivity main, int choice) {
        main.findViewById(R.id.iv_language).performClick();
        // Picking a language finishes the screen and starts a fresh one; that new one is started
        // here, so its labels come from the new language.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        assertTrue(main.isFinishing());
        return Screens.start(opened(main));
    }

    @Test
    public void languageSheetSwitchesToHindiAndBack() {
        AONE_MainActivity hindi = pickLanguage(Screens.start(AONE_MainActivity.class), R.id.tv_hindi);
        assertEquals(1, labels(hindi, "गैलरी"));
        AONE_MainActivity english = pickLanguage(hindi, R.id.tv_english);
        assertEquals(1, labels(english, "Gallery"));
    }

    @Test
    public void shareSendsBannerAndStoreLink() {
        AONE_MainActivity main = Screens.start(AONE_MainActivity.class);
        Intent chooser = Screens.click(main, R.id.iv_share);
        // The share goes through a chooser; the actual send intent sits in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.brirolix.allvideodownloder", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri banner = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The banner is shared as a content Uri under the app's provider authority, pointing at
        // image.png in the external cache dir; its width must match the decoded i_banner resource.
        assertEquals("com.brirolix.allvideodownloder.provider", banner.getAuthority());
        assertTrue(banner.getPath().endsWith("/image.png"));
        Bitmap written = BitmapFactory.decodeFile(new File(main.getExternalCacheDir(), "image.png").getPath());
        assertEquals(BitmapFactory.decodeResource(main.getResources(), R.mipmap.i_banner).getWidth(), written.getWidth());
    }

    @Test
    public void rateOpensTheStoreOrSaysThereIsNone() {
        AONE_MainActivity main = Screens.start(AONE_MainActivity.class);
        // Makes startActivity fail when nothing resolves the intent, which is how the first tap
        // ends in the NO_CONNECTION toast.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.iv_rate).performClick();
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brirolix.allvideodownloder"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        // Registering a handler for the market intent lets the second tap actually start it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        assertEquals(store.getData(), Screens.click(main, R.id.iv_rate).getData());
    }

    @Test
    public void moreAppsAndPrivacyOpenTheListsLinks() throws Exception {
        AONE_MainActivity main = Screens.start(AONE_MainActivity.class);
        loadApps(main);
        // More apps opens the developer page taken from the loaded list.
        assertEquals("https://play.google.com/store/apps/developer?id=Example", Screens.click(main, R.id.iv_moreapp).getDataString());
        WebActivity privacy = Screens.start(Screens.click(main, R.id.iv_privacy));
        // Privacy opens WebActivity, which loads the privacy link from the list.
        assertEquals("http://localhost/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void giftShowsAPromotedAppWhoseDownloadOpensIt() throws Exception {
        AONE_MainActivity main = Screens.start(AONE_MainActivity.class);
        loadApps(main);
        main.findViewById(R.id.gift).performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        String title = ((TextView) gift.findViewById(R.id.dialog_ad_title)).getText().toString();
        String link = null;
        for (AppItem app : AdUnitIds.appList) {
            // The gift may show any listed app, so the loop finds whichever listed app has the
            // title the dialog shows and takes its link.
            link = app.getTitle().equals(title) ? app.getLink() : link;
        }
        assertNotNull("not a listed app: " + title, link);
        gift.findViewById(R.id.dialog_download).performClick();
        assertEquals(link, opened(main).getDataString());
    }

    @Test
    public void savedListServesOfflineAfterANetworkChange() throws Exception {
        // The first load must keep the list somewhere that outlives the statics; after
        // freshProcess clears them, a new screen going offline has only that kept copy to serve.
        loadApps(Screens.start(AONE_MainActivity.class));
        freshProcess();
        AONE_MainActivity main = Screens.start(AONE_MainActivity.class);
        setOnline(main, false);
        // More apps still works offline with the restored link, while the gift refuses with its
        // own offline toast.
        assertEquals("https://play.google.com/store/apps/developer?id=Example", Screens.click(main, R.id.iv_moreapp).getDataString());
        main.findViewById(R.id.gift).performClick();
        assertEquals("Check Your Internet Conncetion!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingListOrConnectionGivesToasts() throws Exception {
        AONE_MainActivity main = Screens.start(AONE_MainActivity.class);
        // Before any list load the gift has no list yet.
        main.findViewById(R.id.gift).performClick();
        assertEquals("No Data Found!!!", ShadowToast.getTextOfLatestToast());
        // Online, the list's hidden address is not decoded here, so the list comes back empty.
        ArrayList<AppItem> before = AdUnitIds.appList;
        // Going online makes the screen load the list itself; the wait ends once the callback
        // publishes, even though the list is empty.
        setOnline(main, true);
        awaitList(before);
        main.findViewById(R.id.gift).performClick();
        assertEquals("No Data Found!!!", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.iv_moreapp).performClick();
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        // With a privacy link set, the offline refusal that follows can only come from the
        // connection check.
        AdUnitIds.privacyLink = "http://localhost/privacy.html";
        setOnline(main, false);
        // Clears the earlier identical toast, so the assertion sees the one raised by this tap.
        ShadowToast.reset();
        main.findViewById(R.id.iv_privacy).performClick();
        assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
        // None of the refused taps may have started an activity.
        assertNull(opened(main));
    }

    @Test
    public void howToUseShowsThePlatformsFourImages() throws Exception {
        AONE_MainActivity main = Screens.start(AONE_MainActivity.class);
        // Twitter's platform screen, started from ivTwitter, opens the how-to screen through
        // btnuse.
        AONE_FacebookActivity twitter = Screens.start(Screens.click(main, R.id.ivTwitter));
        AONE_HowToUse howTo = Screens.start(Screens.click(twitter, R.id.btnuse));
        int[] views = {R.id.im_howto1, R.id.im_howto2, R.id.im_howto3, R.id.im_howto4};
        int[] images = {R.drawable.twi1, R.drawable.twi2, R.drawable.twi3, R.drawable.twi4};
        for (int i = 0; i < views.length; i++) {
            ImageView view = howTo.findViewById(views[i]);
            // The images are set asynchronously, so each view is awaited until it holds a bitmap
            // drawable.
            Screens.await(() -> view.getDrawable() instanceof BitmapDrawable);
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            Bitmap image = BitmapFactory.decodeResource(howTo.getResources(), images[i]);
            // Only the centre pixel is compared, taken at each bitmap's own half width and height,
            // so the check still lines up if the shown bitmap was scaled to a different size.
            assertEquals(image.getPixel(image.getWidth() / 2, image.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
    }
}
