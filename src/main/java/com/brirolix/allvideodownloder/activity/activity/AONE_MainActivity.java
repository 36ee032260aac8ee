/*
 * Runs the app's home screen. It binds buttons that open per-platform download screens, a
 * downloads list, history, a theme chooser, a language sheet, and share, rate and more-apps
 * actions, and fills native ad slots and interstitials around them. Links arrive as launch-intent
 * extras, including the extra that the clipboard notification puts on its relaunch intent. Each
 * link goes through substring checks that set the static platformType before the shared
 * AONE_FacebookActivity starts with sharedText as "CopyIntent". Native ad slots first try a
 * Facebook native banner and fall back to an AdMob native ad on error. onResume reloads both
 * interstitials, registers a connectivity receiver that onPause removes, and retints the screen
 * from the "color" preference.
 */
package com.brirolix.allvideodownloder.activity.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolix.allvideodownloder.R;
import com.brirolix.allvideodownloder.activity.AONE_ColorChooserDialog;
import com.brirolix.allvideodownloder.activity.WhatsappPack.AONE_WhatsappActivity;
import com.brirolix.allvideodownloder.splashexit.StringDecoder;
import com.brirolix.allvideodownloder.splashexit.activity.WebActivity;

import applist.AppListLoader;
import app.download.ClipChangeWatcher;
import config.AdUnitIds;
import model.AppItem;
import receiver.NetworkChangeReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the AppListLoader.Callback for the loader started in loadSplashExitAd, so app lists come
 * back through onAppsLoaded. Most fields are package-private and are read from anonymous listeners
 * through AONE_MainActivity.this.
 */
public class AONE_MainActivity extends AppCompatActivity implements AppListLoader.Callback {

    // Platform opened in AONE_FacebookActivity: 1 Facebook, 2 Instagram, 3 Twitter, 4 TikTok, 5 ShareChat
    public static int platformType;
    /**
     * Assigned in onCreate and again in onResume. The primary-clip listener reads the clip through
     * whatever this field holds at the moment the clip changes.
     */
    public ClipboardManager clipboardManager;
    /**
     * Holds the key currently being processed by onCreate's loop over the launch extras. After the
     * loop it keeps the last key iterated.
     */
    String extraKey = "";
    /**
     * Sent as the "CopyIntent" extra by every open* method. onCreate resets it to "" for each
     * extra and fills it only when the key is android.intent.extra.TEXT. After the loop it
     * therefore holds shared text only if that key was iterated last; otherwise later button taps
     * forward "".
     */
    String sharedText = "";
    /**
     * A new receiver is created and registered in every onResume and unregistered in the following
     * onPause, so each receiver lives for exactly one resumed period.
     */
    private NetworkChangeReceiver networkReceiver;
    /**
     * Keeps the loader started by loadSplashExitAd referenced by this activity while it reports
     * back through onAppsLoaded.
     */
    private AppListLoader appListLoader;
    /**
     * Shown by the gallery and theme buttons. Its listener sets it to null after the ad closes or
     * fails to load, and onResume always replaces it with a newly loading instance.
     */
    private InterstitialAd interstitialAd;
    /**
     * Has the same lifecycle as interstitialAd, but loads the AdUnitIds.admobInterstitialId unit
     * and is shown only from onBackPressed.
     */
    private InterstitialAd secondInterstitialAd;
    /**
     * Rebuilt on each tap of the language icon. The dialog banner's error path finds its AdMob
     * fallback slot through this field, so it must point at the sheet whose ad is loading.
     */
    private BottomSheetDialog languageDialog;
    /**
     * Assigned in onResume, which runs before any click is possible. The language sheet's listener
     * can therefore read the "color" int from it without a null check.
     */
    SharedPreferences preferences;
    /**
     * App entries shown by the gift dialog, which always displays index 0. initAds, onAppsLoaded
     * and fetchSplashData replace it with a fresh shuffled copy, and each gift tap reshuffles it
     * in place.
     */
    ArrayList<AppItem> appList = new ArrayList<>();
    /**
     * Lottie view whose click opens the app dialog when online.
     */
    LottieAnimationView giftAnimation;
    /**
     * Self-reference set in onCreate and onResume. It is used as the Context for the open* intents
     * and for the clipboard notification.
     */
    AONE_MainActivity mainActivity;
    /**
     * The toolbar icons that initViews binds and onResume tints with the "color" preference.
     * onResume dereferences every one of them, so initViews must have run in onCreate first.
     */
    ImageView ivGallery;
    ImageView ivAboutUs;
    ImageView ivPrivacy;
    ImageView ivLanguage;
    ImageView ivShare;
    ImageView ivRate;
    ImageView ivTheme;
    ImageView ivMoreApp;

    /**
     * Loads a Facebook native banner with every media asset cached, into nativeAdLayout inside
     * cardView. On error it hides cardView and instead calls loadAdmobNativeAd on the activity's
     * cv_native_ad1 / native_ad_container1 slot, not on the card that was passed in. The
     * one-element array lets the anonymous listener store the inflated layout, because captured
     * locals must be final.
     */
    private void loadFacebookBannerAd(final Context context, final CardView cardView, final NativeAdLayout nativeAdLayout) {
        final LinearLayout[] linearLayoutArr = new LinearLayout[1];
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AdUnitIds.fbNativeBannerId);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                // The card becomes visible as soon as any ad loads, before the identity check
                // below decides whether the content is filled.
                cardView.setVisibility(View.VISIBLE);
                NativeAdBase loadedAd = nativeBannerAd;
                // Content is filled only when the callback's Ad is this banner instance.
                if (loadedAd != null && loadedAd == ad) {
                    // Drops any earlier view registration before the views are rebuilt and
                    // registered again below.
                    loadedAd.unregisterView();
                    // The layout is inflated without attaching to the parent, and added only after
                    // the old children are removed, so the container holds exactly one banner
                    // view.
                    linearLayoutArr[0] = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdLayout, false);
                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(linearLayoutArr[0]);
                    RelativeLayout relativeLayout = (RelativeLayout) linearLayoutArr[0].findViewById(R.id.ad_choices_container);
                    // The container is cleared and the AdOptionsView inserted at index 0, so a
                    // second load does not stack two choices icons. The last argument, 20, is
                    // passed straight to AdOptionsView.
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adOptionsView, 0);
                    TextView nativeAdTitle = (TextView) linearLayoutArr[0].findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = (TextView) linearLayoutArr[0].findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = (TextView) linearLayoutArr[0].findViewById(R.id.native_ad_sponsored_label);
                    MediaView mediaView = (MediaView) linearLayoutArr[0].findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = (Button) linearLayoutArr[0].findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space in the row when the ad
                    // has no call to action.
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText("Sponsored");
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(nativeAdCallToAction);
                    // Only the call-to-action button is passed as a clickable view; the MediaView
                    // is handed over for the ad's icon.
                    nativeBannerAd.registerViewForInteraction(linearLayoutArr[0], mediaView, arrayList);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                // Hides the failed card before the AdMob load starts, so the Facebook slot does
                // not stay empty on screen.
                cardView.setVisibility(View.GONE);
                AONE_MainActivity activity = AONE_MainActivity.this;
                // The fallback slot is looked up by id in the activity layout at error time; it is
                // a different card from the one that failed.
                activity.loadAdmobNativeAd((CardView) activity.findViewById(R.id.cv_native_ad1), (LinearLayout) AONE_MainActivity.this.findViewById(R.id.native_ad_container1));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        }).build());
    }

    /**
     * Follows the same loading flow as loadFacebookBannerAd, but is used for the language sheet.
     * Its error path looks up the fallback slot inside languageDialog and calls
     * loadAdmobDialogNativeAd, so languageDialog must already be assigned when this is called, as
     * the language click handler ensures.
     */
    private void loadFacebookDialogBannerAd(final Context context, final CardView cardView, final NativeAdLayout nativeAdLayout) {
        final LinearLayout[] linearLayoutArr = new LinearLayout[1];
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AdUnitIds.fbNativeBannerId);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                cardView.setVisibility(View.VISIBLE);
                NativeAdBase loadedAd = nativeBannerAd;
                if (loadedAd != null && loadedAd == ad) {
                    loadedAd.unregisterView();
                    linearLayoutArr[0] = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdLayout, false);
                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(linearLayoutArr[0]);
                    RelativeLayout relativeLayout = (RelativeLayout) linearLayoutArr[0].findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adOptionsView, 0);
                    TextView nativeAdTitle = (TextView) linearLayoutArr[0].findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = (TextView) linearLayoutArr[0].findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = (TextView) linearLayoutArr[0].findViewById(R.id.native_ad_sponsored_label);
                    MediaView mediaView = (MediaView) linearLayoutArr[0].findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = (Button) linearLayoutArr[0].findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText("Sponsored");
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(nativeAdCallToAction);
                    nativeBannerAd.registerViewForInteraction(linearLayoutArr[0], mediaView, arrayList);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                cardView.setVisibility(View.GONE);
                AONE_MainActivity activity = AONE_MainActivity.this;
                // languageDialog is read when the error arrives, not when the load started. If the
                // sheet was rebuilt in between, the fallback fills the newer sheet.
                activity.loadAdmobDialogNativeAd((CardView) activity.languageDialog.findViewById(R.id.cv_native_ad1), (LinearLayout) AONE_MainActivity.this.languageDialog.findViewById(R.id.native_ad_container1));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        }).build());
    }

    private void openPlatformForLink(String link) {
        try {
            // A null link makes contains throw a NullPointerException. The catch below only prints
            // it, so a non-string extra routed from onCreate does nothing.
            if (!link.contains("likee")) {
                if (link.contains("instagram.com")) {
                    openInstagram();
                } else if (link.contains("facebook.com")) {
                    openFacebook();
                } else if (link.contains("tiktok.com")) {
                    openTikTok();
                } else if (link.contains("sharechat.com")) {
                    openShareChat();
                } else if (link.contains("twitter.com")) {
                    openTwitter();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Creates a fresh interstitial for the admob_inter string resource and starts loading it. The
     * listener sets the field to null after the ad closes or fails, so showInterstitialAd's null
     * and isLoaded checks never show a used or failed ad twice.
     */
    private void loadInterstitialAd(Context context) {
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Each loaded ad is shown at most once; the next one is requested on the following
                // onResume.
                AONE_MainActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load is dropped, not retried, until the next onResume calls this method
                // again.
                AONE_MainActivity.this.interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Twin of loadInterstitialAd for secondInterstitialAd. It differs only in taking its unit id
     * from AdUnitIds.admobInterstitialId instead of a string resource.
     */
    private void loadSecondInterstitialAd(Context context) {
        this.secondInterstitialAd = new InterstitialAd(context);
        this.secondInterstitialAd.setAdUnitId(AdUnitIds.admobInterstitialId);
        this.secondInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.secondInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing after close means a second back press in the same resumed period shows
                // nothing.
                AONE_MainActivity.this.secondInterstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AONE_MainActivity.this.secondInterstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Binds the platform icons. Each one except WhatsApp sets platformType and forwards the
     * current sharedText to AONE_FacebookActivity; the WhatsApp button starts its own screen
     * without extras.
     */
    private void initPlatformButtons() {
        findViewById(R.id.ivFacebook).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AONE_MainActivity.this.openFacebook();
            }
        });

        findViewById(R.id.ivInsta).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AONE_MainActivity.this.openInstagram();
            }
        });

        findViewById(R.id.ivTwitter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AONE_MainActivity.this.openTwitter();
            }
        });

        findViewById(R.id.btnwhatsapp).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AONE_MainActivity.this.openWhatsapp();
            }
        });

        findViewById(R.id.btntiktok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AONE_MainActivity.this.openTikTok();
            }
        });

        findViewById(R.id.ivVimeo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The ivVimeo view is bound to openShareChat.
                AONE_MainActivity.this.openShareChat();
            }
        });
    }

    /**
     * Stores the toolbar icons in fields and attaches their actions, then calls
     * initPlatformButtons. onCreate calls it after routing launch extras and before wiring the
     * gift view.
     */
    private void initViews() {
        // This lookup is kept only in a local variable; the back button's listener and tint are
        // applied in onCreate and onResume.
        ImageView imageView = (ImageView) findViewById(R.id.btnBack);
        this.ivGallery = (ImageView) findViewById(R.id.iv_gallery);
        this.ivAboutUs = (ImageView) findViewById(R.id.iv_aboutus);
        this.ivPrivacy = (ImageView) findViewById(R.id.iv_privacy);
        this.ivLanguage = (ImageView) findViewById(R.id.iv_language);
        this.ivShare = (ImageView) findViewById(R.id.iv_share);
        this.ivRate = (ImageView) findViewById(R.id.iv_rate);
        this.ivTheme = (ImageView) findViewById(R.id.iv_theme);
        this.ivMoreApp = (ImageView) findViewById(R.id.iv_moreapp);
        this.ivGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Navigation happens whether or not an interstitial is ready; showInterstitialAd
                // shows one only if it is loaded.
                AONE_MainActivity.this.startActivity(new Intent(AONE_MainActivity.this, AONE_DownloadActivity.class));
                AONE_MainActivity.this.showInterstitialAd();
            }
        });

        this.ivAboutUs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AONE_MainActivity.this.startActivity(new Intent(AONE_MainActivity.this, AONE_HistoryActivity.class));
            }
        });

        this.ivPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // WebActivity opens only when the device is online and AdUnitIds.privacyLink is
                // non-null. fetchSplashData can fill that link from cached splash JSON; in every
                // other case the toast below is shown.
                if (AdUnitIds.isOnline(AONE_MainActivity.this) && AdUnitIds.privacyLink != null) {
                    AONE_MainActivity.this.startActivity(new Intent(AONE_MainActivity.this, WebActivity.class));
                    return;
                }
                Toast toast = Toast.makeText(AONE_MainActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT);
                View toastView = toast.getView();
                // Tints the toast background with the saved "color" int, or -48640 when none is
                // stored, and forces the message text to white.
                toastView.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences(AONE_MainActivity.this).getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                ((TextView) toastView.findViewById(android.R.id.message)).setTextColor(Color.parseColor("#FFFFFF"));
                toast.show();
            }
        });

        this.ivLanguage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A new sheet with a transparent window background is built on every tap and
                // stored in languageDialog before its ad load starts, because the ad's error path
                // reads that field.
                AONE_MainActivity.this.languageDialog = new BottomSheetDialog(AONE_MainActivity.this, android.R.style.Theme_Material_Dialog);
                AONE_MainActivity.this.languageDialog.setContentView(R.layout.aone_layout_language);
                AONE_MainActivity.this.languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView englishButton = (TextView) AONE_MainActivity.this.languageDialog.findViewById(R.id.tv_english);
                TextView hindiButton = (TextView) AONE_MainActivity.this.languageDialog.findViewById(R.id.tv_hindi);
                TextView cancelButton = (TextView) AONE_MainActivity.this.languageDialog.findViewById(R.id.tv_cancel);
                // The two language buttons are tinted with SRC_ATOP and the cancel text is
                // colored, all from the same "color" preference.
                englishButton.getBackground().setColorFilter(AONE_MainActivity.this.preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
                hindiButton.getBackground().setColorFilter(AONE_MainActivity.this.preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
                cancelButton.setTextColor(AONE_MainActivity.this.preferences.getInt("color", -48640));
                englishButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AONE_MainActivity.this.changeLanguage("en");
                        AONE_MainActivity.this.languageDialog.dismiss();
                    }
                });

                hindiButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Passes "hn" unchanged; changeLanguage only lowercases it before building
                        // the Locale.
                        AONE_MainActivity.this.changeLanguage("hn");
                        AONE_MainActivity.this.languageDialog.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AONE_MainActivity.this.languageDialog.dismiss();
                    }
                });

                AONE_MainActivity activity = AONE_MainActivity.this;
                // The ad load starts before show(). The sheet's views already exist after
                // setContentView, so both the card lookup and the container lookup succeed.
                activity.loadFacebookDialogBannerAd(activity, (CardView) activity.languageDialog.findViewById(R.id.cv_native_ad), (NativeAdLayout) AONE_MainActivity.this.languageDialog.findViewById(R.id.native_banner_ad_container));
                AONE_MainActivity.this.languageDialog.show();
            }
        });

        this.ivShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AONE_MainActivity.this.shareAppImage();
            }
        });

        this.ivRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AONE_MainActivity.this.rateApp();
            }
        });

        this.ivTheme.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // AONE_ColorChooserDialog is started as an activity. When the user comes back,
                // onResume re-reads the "color" preference and retints this screen.
                AONE_MainActivity.this.startActivity(new Intent(AONE_MainActivity.this, AONE_ColorChooserDialog.class));
                AONE_MainActivity.this.showInterstitialAd();
            }
        });

        this.ivMoreApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AONE_MainActivity.this.openMoreApps();
            }
        });

        initPlatformButtons();
    }

    /**
     * Opens AdUnitIds.moreAppsLink with ACTION_VIEW. A null or empty link, or any exception while
     * starting the intent (such as no app able to handle it), shows the same tinted connection
     * toast.
     */
    private void openMoreApps() {
        try {
            String moreAppsLink = AdUnitIds.moreAppsLink;
            // The link is checked before parsing, so an unset link never reaches Uri.parse.
            if (moreAppsLink == null || moreAppsLink.equals("")) {
                Toast toast = Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences(this).getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                ((TextView) view.findViewById(android.R.id.message)).setTextColor(Color.parseColor("#FFFFFF"));
                toast.show();
                return;
            }
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AdUnitIds.moreAppsLink)));
        } catch (Exception unused) {
            Toast toast = Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences(this).getInt("color", -48640), PorterDuff.Mode.SRC_IN);
            ((TextView) view.findViewById(android.R.id.message)).setTextColor(Color.parseColor("#FFFFFF"));
            toast.show();
        }
    }

    /**
     * Binds a loaded AdMob native ad into the small ad layout. It chooses between media and image,
     * registers every asset view, fills text, collapses or hides optional assets that are null,
     * and only then calls setNativeAd. That call comes last so the ad is tied to a view whose
     * asset references are complete.
     */
    private void populateAdmobNativeAd(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = unifiedNativeAd.getVideoController();
        // The end-of-video callback only calls the base implementation; nothing else reacts to
        // playback.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        com.google.android.gms.ads.formats.MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = unifiedNativeAdView.findViewById(R.id.ad_image);
        // When videoController.hasVideoContent() is true, the MediaView is used and the ImageView hidden.
        // Otherwise the first element of getImages() is drawn, so an empty list throws here and the
        // caller's catch drops the ad.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            imageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
        }
        // The asset views are registered before their text is set, because the getters used below
        // return these same registered views.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // A missing icon collapses its view with GONE. The other optional assets below use
        // INVISIBLE, which keeps their space in the row.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        // The rating is shown only when the ad has one, converted from Double to float for the
        // RatingBar.
        if (unifiedNativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is attached only after every asset view above has been assigned and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Performs the same binding as populateAdmobNativeAd. It is reached only through
     * loadAdmobDialogNativeAd, for the language sheet's fallback slot.
     */
    private void populateAdmobDialogNativeAd(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = unifiedNativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        com.google.android.gms.ads.formats.MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = unifiedNativeAdView.findViewById(R.id.ad_image);
        // For an image-only ad the image view is registered, the media view collapsed, and the
        // first image drawn.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            // An image-only ad with an empty image list throws here, and loadAdmobDialogNativeAd's
            // catch then drops the ad without touching the container.
            imageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
        }
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then the second interstitial shows if one is loaded.
        // The btnBack listener reaches this same path.
        super.onBackPressed();
        showSecondInterstitialAd();
    }

    /**
     * Starts a new AppListLoader with a key returned by StringDecoder.decode and a false flag.
     * Results return asynchronously through onAppsLoaded, because this activity is the Callback.
     */
    private void loadSplashExitAd() {
        this.appListLoader = new AppListLoader();
        // The key string is passed through StringDecoder.decode before use.
        this.appListLoader.load(this, StringDecoder.decode("8D34B063B283DC87314095CBEC0D7A364C7D91E27288949E9D8806C4822B4987"), false);
    }

    /**
     * Switches resource lookups to the given language code by updating the shared Resources
     * configuration in place. It then restarts this activity and finishes the current one, so the
     * new instance inflates its strings under that locale. This method does not save the choice to
     * preferences.
     */
    private void changeLanguage(String language) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Configuration.setLocale exists from API 17; older versions assign the public locale
        // field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(new Locale(language.toLowerCase()));
        } else {
            configuration.locale = new Locale(language.toLowerCase());
        }
        // Must run before startActivity, so the new instance reads the updated configuration when
        // it inflates.
        resources.updateConfiguration(configuration, displayMetrics);
        startActivity(new Intent(this, AONE_MainActivity.class));
        // Zero enter and exit animations make the restart look like an in-place refresh.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Builds the full-screen layout, loads the first native ad, starts watching the clipboard,
     * routes any link in the launch extras, then binds the views and the gift dialog. Each created
     * instance adds its own clipboard listener.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aone_activity_main);
        // Fills the first ad slot; if the Facebook banner fails, its listener loads AdMob into the
        // cv_native_ad1 slot instead.
        loadFacebookBannerAd(this, (CardView) findViewById(R.id.cv_native_ad), (NativeAdLayout) findViewById(R.id.native_banner_ad_container));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AONE_MainActivity.this.onBackPressed();
            }
        });

        this.mainActivity = this;
        // getSystemService may return null, which the next check guards against before a listener
        // is added.
        this.clipboardManager = (ClipboardManager) this.mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (this.clipboardManager != null) {
            // ClipChangeWatcher is used as the primary-clip listener. Each change reads item 0 as
            // text and passes it to showClipNotification. A missing clip, or an item whose
            // getText() is null, throws inside the try and is only logged.
            this.clipboardManager.addPrimaryClipChangedListener(new ClipChangeWatcher() {

                @Override
                public void onPrimaryClipChanged() {
                    try {
                        AONE_MainActivity activity = AONE_MainActivity.this;
                        // Only item 0 of the clip is used; any other items in a multi-item clip
                        // are ignored.
                        activity.showClipNotification(activity.clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Every extra in the launch intent is treated as a possible link, including the
        // "Notification" extra set by showClipNotification. For a non-string value, getString
        // returns null, and openPlatformForLink swallows the resulting exception.
        if (this.mainActivity.getIntent().getExtras() != null) {
            Iterator<String> it = this.mainActivity.getIntent().getExtras().keySet().iterator();
            while (it.hasNext()) {
                this.extraKey = it.next();
                String value = this.mainActivity.getIntent().getExtras().getString(this.extraKey);
                // Reset for each key, so text from an earlier key is not carried into the next
                // routing call.
                this.sharedText = "";
                if (this.extraKey.equals("android.intent.extra.TEXT")) {
                    this.sharedText = this.mainActivity.getIntent().getExtras().getString(this.extraKey);
                }
                // Routed inside the loop, so during the EXTRA_TEXT iteration the started screen
                // receives that text as "CopyIntent".
                openPlatformForLink(value);
            }
        }
        // Must precede onResume, which tints the icon fields that initViews fills.
        initViews();
        this.giftAnimation = (LottieAnimationView) findViewById(R.id.gift);
        this.giftAnimation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Animation animation;
                Toast toast;
                // Offline shows a connection toast. Online with an empty appList shows "No Data
                // Found!!!". Only online with entries shows the dialog.
                if (AdUnitIds.isOnline(AONE_MainActivity.this)) {
                    final Dialog dialog = new Dialog(AONE_MainActivity.this);
                    // Not cancelable, so only the dismiss and download buttons close it.
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.ad_dialog_ad);
                    Button dismissButton = (Button) dialog.findViewById(R.id.dialog_dismiss);
                    Button downloadButton = (Button) dialog.findViewById(R.id.dialog_download);
                    TextView adText = (TextView) dialog.findViewById(R.id.dialog_ad_text);
                    TextView adTitle = (TextView) dialog.findViewById(R.id.dialog_ad_title);
                    ImageView adIcon = (ImageView) dialog.findViewById(R.id.dialog_ad_icon);
                    if (AONE_MainActivity.this.appList.size() > 0) {
                        // Shuffled in place, so each tap shows a random entry at index 0, and the
                        // download button later opens that same entry.
                        Collections.shuffle(AONE_MainActivity.this.appList);
                        adTitle.setText(AONE_MainActivity.this.appList.get(0).getTitle());
                        // Glide loads the icon asynchronously into the dialog, showing the
                        // launcher icon until it arrives.
                        Glide.with(AONE_MainActivity.this).load(AONE_MainActivity.this.appList.get(0).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.i_ic_launcher)).into(adIcon);
                        animation = AnimationUtils.loadAnimation(AONE_MainActivity.this.getApplicationContext(), R.anim.ad_shake);
                        // The text shakes until the dialog closes.
                        animation.setRepeatCount(Animation.INFINITE);
                        downloadButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View view) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                // Opens the chosen entry's link with ACTION_VIEW, then closes the
                                // dialog.
                                intent.setData(Uri.parse(AONE_MainActivity.this.appList.get(0).getLink()));
                                AONE_MainActivity.this.startActivity(intent);
                                dialog.dismiss();
                            }
                        });

                        // The shake animation repeats while the dialog is open, and starts only
                        // after both listeners are attached.
                        adText.startAnimation(animation);
                        dismissButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                        return;
                    }
                    // Reached only when appList is empty; the dialog built above is discarded
                    // without being shown.
                    toast = Toast.makeText(AONE_MainActivity.this, "No Data Found!!!", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(AONE_MainActivity.this, "Check Your Internet Conncetion!!!", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the receiver registered by the matching onResume; registration and removal must
        // stay paired one to one.
        unregisterReceiver(this.networkReceiver);
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen. It reloads both interstitials so a shown or failed
        // ad is replaced, registers a new connectivity receiver, refreshes the self and clipboard
        // references, and reapplies the theme color.
        super.onResume();
        loadInterstitialAd(this);
        loadSecondInterstitialAd(this);
        this.networkReceiver = new NetworkChangeReceiver(this);
        // Listens for the CONNECTIVITY_CHANGE broadcast with a receiver that is given this
        // activity.
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        this.mainActivity = this;
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the default preferences each time, so a color saved while the user was away is
        // applied when they return.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((TextView) findViewById(R.id.ll_topbar)).setBackgroundColor(this.preferences.getInt("color", -48640));
        ((ImageView) findViewById(R.id.btnBack)).setBackgroundColor(this.preferences.getInt("color", -48640));
        // SRC_ATOP colors the icon's pixels while keeping its transparent areas, so each icon
        // takes the theme color, -48640 when none is saved.
        this.ivGallery.getDrawable().setColorFilter(this.preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
        this.ivAboutUs.getDrawable().setColorFilter(this.preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
        this.ivPrivacy.getDrawable().setColorFilter(this.preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
        this.ivLanguage.getDrawable().setColorFilter(this.preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
        this.ivShare.getDrawable().setColorFilter(this.preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
        this.ivRate.getDrawable().setColorFilter(this.preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
        this.ivTheme.getDrawable().setColorFilter(this.preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
        this.ivMoreApp.getDrawable().setColorFilter(this.preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Requests one AdMob native ad for the admob_native unit. The loaded-ad callback inflates the
     * small layout, binds it and replaces the container's children, while the AdListener shows or
     * hides the card. The Facebook banner's error path calls it.
     */
    public void loadAdmobNativeAd(final CardView cardView, final LinearLayout linearLayout) {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.admob_native));
        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                try {
                    // Inflated without a parent; addView below then gives it the container's
                    // default layout params.
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) AONE_MainActivity.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    AONE_MainActivity.this.populateAdmobNativeAd(unifiedNativeAd, unifiedNativeAdView);
                    // The container is cleared first, so it holds a single ad view.
                    linearLayout.removeAllViews();
                    linearLayout.addView(unifiedNativeAdView);
                } catch (Exception unused) {
                }
            }
        });

        // Default video options; the media view's playback settings come from this builder.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        adLoaderBuilder.withNativeAdOptions(optionsBuilder.build());
        // The card becomes visible only in onAdLoaded() and is hidden on load failure, so an empty card is
        // not left on screen.
        adLoaderBuilder.withAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Makes the card visible on load; a populate failure caught above still leaves it
                // shown.
                cardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }
        });
        adLoaderBuilder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Twin of loadAdmobNativeAd for the language sheet. It binds through
     * populateAdmobDialogNativeAd, and the card and container it receives are views inside
     * languageDialog.
     */
    public void loadAdmobDialogNativeAd(final CardView cardView, final LinearLayout linearLayout) {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.admob_native));
        adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                try {
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) AONE_MainActivity.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    AONE_MainActivity.this.populateAdmobDialogNativeAd(unifiedNativeAd, unifiedNativeAdView);
                    linearLayout.removeAllViews();
                    linearLayout.addView(unifiedNativeAdView);
                } catch (Exception unused) {
                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        adLoaderBuilder.withNativeAdOptions(optionsBuilder.build());
        adLoaderBuilder.withAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }
        });
        adLoaderBuilder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Posts a high-priority notification when copied text contains one of the hosts listed in the
     * check below. The notification's PendingIntent relaunches this activity with the text as the
     * "Notification" extra, which onCreate then routes like any other link. Other text is ignored.
     */
    public void showClipNotification(String text) {
        Context context = this.mainActivity;
        NotificationManager notificationManager;
        // Plain substring tests. Text containing "likee" still notifies, but openPlatformForLink
        // opens nothing for it after the relaunch.
        if (text.contains("instagram.com") || text.contains("facebook.com") || text.contains("tiktok.com") || text.contains("twitter.com") || text.contains("likee")) {
            Intent intent = new Intent(this.mainActivity, AONE_MainActivity.class);
            // With a standard launch mode the activity is recreated, so onCreate sees the "Notification" extra and routes the copied link.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Notification", text);
            // FLAG_UPDATE_CURRENT: a newer copied link replaces the extras of the PendingIntent that is still pending.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.mainActivity, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist only from API 26. The channel id and name are both the
            // app name, and the builder below must use the same id. Creating the same channel
            // again on every copy is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.app_name), getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The builder must use the same channel id created above, or the notification is not
            // shown on API 26 and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.mainActivity, getResources().getString(R.string.app_name));
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.mipmap.i_ic_launcher);
            builder.setColor(getResources().getColor(R.color.black));
            builder.setLargeIcon(BitmapFactory.decodeResource(this.mainActivity.getResources(), R.mipmap.i_ic_launcher));
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentTitle("Copied text");
            builder.setContentText(text);
            builder.setTicker(getResources().getString(R.string.app_name));
            // The PendingIntent is attached as the full-screen intent with high priority; it is
            // the only intent given to this notification.
            builder.setFullScreenIntent(pendingIntent, true);
            // Fixed id 1, so each new copied link replaces the previous notification instead of
            // adding another.
            notificationManager.notify(1, builder.build());
        }
    }

    /**
     * Online, it copies and shuffles AdUnitIds.appList when that list has entries, then starts a
     * fresh loader fetch whose result replaces appList again. Offline, it falls back to the cached
     * splash JSON through fetchSplashData.
     */
    public void initAds() {
        if (AdUnitIds.isOnline(this)) {
            // Fills appList immediately from the existing static list, so the gift dialog has
            // entries before the new fetch returns.
            if (AdUnitIds.appList.size() > 0) {
                this.appList = new ArrayList<>();
                this.appList.addAll(AdUnitIds.appList);
                Collections.shuffle(this.appList);
            }
            // Runs even when the static list is non-empty, so the data is refreshed on every
            // online call.
            loadSplashExitAd();
            return;
        }
        // The offline path fills appList only from the splash_json preference, which may be
        // absent.
        fetchSplashData();
    }

    /**
     * platformType is static and is set before startActivity, so the started screen can read the
     * value chosen here. The other open* methods follow the same pattern with their own codes.
     */
    public void openInstagram() {
        platformType = 2;
        Intent intent = new Intent(this.mainActivity, AONE_FacebookActivity.class);
        intent.putExtra("CopyIntent", this.sharedText);
        startActivity(intent);
    }

    public void openFacebook() {
        platformType = 1;
        Intent intent = new Intent(this.mainActivity, AONE_FacebookActivity.class);
        intent.putExtra("CopyIntent", this.sharedText);
        startActivity(intent);
    }

    public void openTwitter() {
        platformType = 3;
        Intent intent = new Intent(this.mainActivity, AONE_FacebookActivity.class);
        intent.putExtra("CopyIntent", this.sharedText);
        startActivity(intent);
    }

    public void openShareChat() {
        platformType = 5;
        Intent intent = new Intent(this.mainActivity, AONE_FacebookActivity.class);
        intent.putExtra("CopyIntent", this.sharedText);
        startActivity(intent);
    }

    public void openTikTok() {
        platformType = 4;
        Intent intent = new Intent(this.mainActivity, AONE_FacebookActivity.class);
        intent.putExtra("CopyIntent", this.sharedText);
        startActivity(intent);
    }

    /**
     * AppListLoader callback. For the primary list (secondary false) it stores the result, or an
     * empty list when the result is null or empty, in AdUnitIds.appList and replaces appList with
     * a shuffled copy. For the secondary list it only stores the result in
     * AdUnitIds.secondaryAppList. Neither static list is set to null here.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppItem> arrayList, boolean secondary) {
        if (!secondary) {
            if (arrayList == null || arrayList.size() <= 0) {
                arrayList = new ArrayList<>();
            }
            // The static list keeps the loader's order; only the activity's copy is shuffled.
            AdUnitIds.appList = arrayList;
            this.appList = new ArrayList<>();
            this.appList.addAll(AdUnitIds.appList);
            Collections.shuffle(this.appList);
            return;
        }
        // A null secondary result becomes an empty list, so readers of secondaryAppList can call
        // size() safely.
        if (arrayList == null || arrayList.size() <= 0) {
            arrayList = new ArrayList<>();
        }
        AdUnitIds.secondaryAppList = arrayList;
    }

    /**
     * Starts the WhatsApp screen without setting platformType or sharing sharedText.
     */
    public void openWhatsapp() {
        startActivity(new Intent(this.mainActivity, AONE_WhatsappActivity.class));
    }

    public void rateApp() {
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", marketUri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast toast = Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences(this).getInt("color", -48640), PorterDuff.Mode.SRC_IN);
            ((TextView) view.findViewById(android.R.id.message)).setTextColor(Color.parseColor("#FFFFFF"));
            toast.show();
        }
    }

    private void shareAppImage() {
        Bitmap banner = BitmapFactory.decodeResource(getResources(), R.mipmap.i_banner);
        File file = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // The quality value 100 has no effect for PNG, which is lossless.
            banner.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e2) {
            // Any write failure is rethrown unchecked, so the share intent is never built from a
            // partial file.
            throw new RuntimeException(e2);
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
        // The stream extra and the text extra go in the same SEND intent; the receiving app
        // decides which of them it uses.
        intent.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, getPackageName() + ".provider", file) : Uri.fromFile(file));
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    /**
     * Shows only when an instance exists and isLoaded() is true. Once the field is cleared, nothing shows
     * until onResume loads a new one.
     */
    private void showInterstitialAd() {
        InterstitialAd interstitial = this.interstitialAd;
        if (interstitial != null && interstitial.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Mirror of showInterstitialAd for the back-press ad: it shows only an instance that exists
     * and reports isLoaded().
     */
    private void showSecondInterstitialAd() {
        InterstitialAd interstitial = this.secondInterstitialAd;
        if (interstitial != null && interstitial.isLoaded()) {
            this.secondInterstitialAd.show();
        }
    }

    /**
     * Offline path that reads the splash_json preference. If its "status" is true, it copies a
     * non-empty "ac_link" and "privacy_link" into AdUnitIds and rebuilds appList from a non-empty
     * "data" array. Example: {"status":true,"ac_link":"x","data":[]} sets moreAppsLink to "x" and
     * leaves appList unchanged.
     */
    private void fetchSplashData() {
        String splashJson = AdUnitIds.readPreference(this, "splash_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                JSONObject json = new JSONObject(splashJson);
                // getBoolean throws JSONException when "status" is missing or not boolean; the
                // catch only logs it, and nothing is copied.
                if (json.getBoolean("status")) {
                    // optString returns "" for a missing key, so the isEmpty test decides whether
                    // the stored link is replaced.
                    if (!(json.optString("ac_link") == null || TextUtils.isEmpty(json.optString("ac_link")))) {
                        AdUnitIds.moreAppsLink = json.optString("ac_link");
                    }
                    if (!(json.optString("privacy_link") == null || TextUtils.isEmpty(json.optString("privacy_link")))) {
                        AdUnitIds.privacyLink = json.optString("privacy_link");
                    }
                    // A missing "data" key throws after the links above are already assigned, and
                    // those links remain set.
                    JSONArray data = json.getJSONArray("data");
                    // An empty array leaves the current appList untouched instead of clearing it.
                    if (data.length() != 0) {
                        ArrayList<AppItem> parsedApps = AppListLoader.parse(data);
                        this.appList = new ArrayList<>();
                        this.appList.addAll(parsedApps);
                        Collections.shuffle(this.appList);
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }
}
