/*
 * Shows the user's downloaded media as a list, newest first, and loads several ads around it.
 * onCreate schedules a full-screen interstitial for one second later and requests a native ad for
 * the card on screen. onResume runs after onCreate and again on every return to the screen; each
 * time it loads a fresh AdMob interstitial and starts a background task that scans six download
 * folders. That task builds a new list off the main thread and gives it to the list view in
 * onPostExecute. The Facebook interstitial falls back to the AdMob one on error, and the AdMob
 * native ad falls back to a Facebook native banner in a second card.
 */
package com.brirolix.allvideodownloder.activity.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.brirolix.allvideodownloder.R;
import app.download.DownloadHelper;
import app.files.FileUtils;
import utils.MediaUtils;
import model.MediaItem;
import config.AdUnitIds;
import app.video.VideoListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Fields here are shared by onCreate, onResume, the ad listeners and the history task; listView
 * and noImageView must be set in onCreate before the first task reaches onPostExecute, which reads
 * them.
 */
public class AONE_HistoryActivity extends AppCompatActivity {
    /**
     * Replaced on the main thread, in onPostExecute, with the new list of each load.
     */
    public ArrayList<MediaItem> historyItems = new ArrayList<>();

    TextView titleView;
    /**
     * Message for an empty history; its text color follows the stored "color" preference, and
     * onPostExecute toggles its visibility.
     */
    public TextView noImageView;
    public ListView listView;
    public VideoListAdapter adapter;
    private SharedPreferences prefs;
    /**
     * AdMob interstitial, recreated on each onResume and set to null once closed or failed, so
     * null means nothing is ready to show.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Facebook interstitial, created inside the delayed runnable and cleared on dismissal, on
     * error, on the five-second timeout and in onDestroy.
     */
    private InterstitialAd interstitialAd;
    /**
     * Blocking dialog shown while the Facebook interstitial loads; load, error or timeout
     * dismisses it, whichever comes first.
     */
    private ProgressDialog progressDialog;

    /**
     * Kept as fields so onDestroy can cancel the one-second delayed interstitial if the screen
     * closes before it runs.
     */
    private Handler handler;
    private Runnable showInterstitialRunnable;

    /**
     * Requests a Facebook native banner; on success it inflates the banner layout into adContainer
     * and shows cardView, on error it hides the card.
     */
    private void loadFacebookBannerAd(final Context context, final CardView cardView, final NativeAdLayout adContainer) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AdUnitIds.fbNativeBannerId);

        // One-element array because the anonymous listener must assign the inflated view, and
        // captured locals must be effectively final.
        final LinearLayout[] adViewHolder = new LinearLayout[1];

        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                cardView.setVisibility(View.VISIBLE);

                // Ignores callbacks for any ad other than the one requested here.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Drops any earlier view registration before the ad is bound to the newly inflated
                // layout.
                nativeBannerAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(context);

                adViewHolder[0] = (LinearLayout) inflater.inflate(
                        R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                // Clears the container first so a repeated load replaces the banner instead of
                // stacking a second one.
                adContainer.removeAllViews();
                adContainer.addView(adViewHolder[0]);

                RelativeLayout adChoicesContainer = adViewHolder[0].findViewById(R.id.ad_choices_container);
                // The ad choices view goes into its own container, cleared first and filled at
                // index 0.
                AdOptionsView adOptionsView = new AdOptionsView(
                        context, nativeBannerAd, adContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = adViewHolder[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adViewHolder[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adViewHolder[0].findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIcon = adViewHolder[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adViewHolder[0].findViewById(R.id.native_ad_call_to_action);

                // Setting the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space when the ad has no call to
                // action, so the row does not shift.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");

                // Only the call-to-action button is clickable.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                // The icon is passed as the media view, and the list limits clicks to the
                // call-to-action button.
                nativeBannerAd.registerViewForInteraction(adViewHolder[0], nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(listener)
                        .build());
    }

    /**
     * Creates a new AdMob interstitial on every call, replacing any previous one, and starts
     * loading it; showAdmobInterstitial shows it only once isLoaded reports true.
     */
    private void loadAdmobInterstitial(Context context) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the field after close keeps a shown ad from being shown again; the next
                // onResume loads a new one.
                adMobInterstitial = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load also clears the field, so the fallback in showAdmobInterstitial
                // skips it.
                adMobInterstitial = null;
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
     * Each call starts a separate task with its own list, so the list on screen comes from the
     * last task to finish.
     */
    private void startHistoryLoad() {
        new LoadHistoryTask().execute();
    }

    // Falls back to a Facebook native banner when the AdMob native ad fails to load.
    public void loadAdmobNativeAd(final CardView cardView, final LinearLayout container) {
        // Requests one unified native ad with default video options; on success the ad view
        // replaces the container's contents, on failure the passed card is hidden and a Facebook
        // banner is tried instead.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Any exception while inflating or filling the view is swallowed, leaving the
                // container as it was.
                try {


                    UnifiedNativeAdView adView = (UnifiedNativeAdView)
                            getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    populateNativeAdView(unifiedNativeAd, adView);
                    container.removeAllViews();
                    container.addView(adView);
                } catch (Exception e) {

                }
            }

        });

        VideoOptions options = new VideoOptions.Builder()
                .build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(options);
        builder.withNativeAdOptions(optionsBuilder.build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
                // The fallback targets cv_native_ad1 and native_banner_ad_container1, looked up
                // here, not the card and container passed to this method.
                loadFacebookBannerAd(AONE_HistoryActivity.this,(CardView) findViewById(R.id.cv_native_ad1),
                        findViewById(R.id.native_banner_ad_container1));
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The card is hidden until a load succeeds, then made visible here.
                cardView.setVisibility(View.VISIBLE);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Maps each ad asset to its subview, fills text and images, then binds the ad last so the SDK
     * tracks clicks and impressions on those views.
     */
    private void populateNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        VideoController videoController = unifiedNativeAd.getVideoController();
        // The end-of-video callback does nothing beyond the default behavior.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Video ads use the media view, others show the first image.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = unifiedNativeAd.getImages();
            // Only the first image from the ad's list is shown.
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // Registering each subview first is what lets the getters below return them for filling.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // With no icon the icon view is removed from the layout; otherwise it gets the icon
        // drawable and is shown.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price and store text are filled in when present, yet both views stay INVISIBLE either
        // way, keeping their space without showing.
        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        // The rating arrives as a Double and is converted with floatValue for the RatingBar;
        // without a rating the bar is hidden.
        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // The advertiser line shows only when the ad supplies one.
        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Binds the populated view to this native ad.
        adView.setNativeAd(unifiedNativeAd);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, including those in the ad
        // loaders.
        setContentView(R.layout.aone_activity_history);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Schedules the Facebook interstitial for one second from now.
        loadFacebookInterstitial(this);




        // The first native card is filled by AdMob; its failure path fills the second card
        // instead.
        loadAdmobNativeAd((CardView) findViewById(R.id.cv_native_ad), (LinearLayout) findViewById(R.id.native_ad_container));

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AONE_HistoryActivity.this.onBackPressed();
            }
        });
        titleView = (TextView) findViewById(R.id.tv_title);
        // The title text comes from the about_us string resource.
        titleView.setText(getResources().getString(R.string.about_us));

        listView = (ListView) findViewById(R.id.lv_downloaded);
        noImageView = findViewById(R.id.noimage);
        // The stored "color" preference, or the built-in default when none is saved, colors the
        // empty-list message.
        noImageView.setTextColor(PreferenceManager.getDefaultSharedPreferences(this).getInt("color", -48640));
    }

    // Shows a Facebook interstitial after a short delay; falls back to AdMob on error.
    private void loadFacebookInterstitial(final Context context) {
        handler = new Handler();
        showInterstitialRunnable = new Runnable() {
            @Override
            public void run() {

                // The dialog cannot be cancelled, so the user waits until the ad loads, fails, or
                // the timeout fires.
                progressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                progressDialog.setMessage("Please wait ad is loading..");
                progressDialog.setCancelable(false);
                progressDialog.show();
                Handler handler1 = new Handler();
                // Five seconds after the dialog appears, if it is still up, the load counts as too
                // slow: the dialog is dismissed and interstitialAd is nulled, so a late onAdLoaded
                // finds null and shows nothing. The timeout falls six seconds after onCreate.
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                                interstitialAd = null;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 5000);
                progressDialog.setCancelable(false);

                interstitialAd = new InterstitialAd(context, AdUnitIds.fbInterstitialId);
                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        interstitialAd = null;
                    }

                    // On error the AdMob interstitial loaded in onResume is shown instead, but
                    // only if it has already loaded; otherwise no interstitial appears.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        interstitialAd = null;
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                        showAdmobInterstitial();


                    }


                    @Override
                    public void onAdLoaded(Ad ad) {

                        // The null check skips showing when the timeout or a dismissal has already
                        // cleared the ad.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            try {
                                if (progressDialog.isShowing() && progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {

                            }
                            interstitialAd.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                interstitialAd.setAdListener(listener);
                interstitialAd.loadAd();
            }
        };
        // One second delay before the dialog and the Facebook load start.
        handler.postDelayed(showInterstitialRunnable, 1000);
    }

    /**
     * Shows the AdMob interstitial only when it exists and has loaded; it does not retry or wait.
     */
    private void showAdmobInterstitial() {

        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed interstitial runnable if it has not run yet, then the Facebook ad
        // reference is dropped.
        handler.removeCallbacks(showInterstitialRunnable);
        if (interstitialAd != null) {


            interstitialAd = null;
        }
    }

    /**
     * Runs in three steps: a loading dialog on the main thread, a folder scan in the background,
     * and then the list swap and adapter update back on the main thread.
     */
    private class LoadHistoryTask extends AsyncTask<Void, Void, String> {

        private ProgressDialog loadingDialog;
        // A fresh list each run, so reloads from onResume do not duplicate entries, and a load
        // still running never fills the list that the screen shows.
        private final ArrayList<MediaItem> loadedItems = new ArrayList<>();

        /**
         * Runs on the main thread before doInBackground, so the dialog is up before the scan
         * begins.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(AONE_HistoryActivity.this);
            loadingDialog.setMessage(AONE_HistoryActivity.this.getString(R.string.loading));
            loadingDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            // Each folder's array is copied into a new ArrayList because Arrays.asList is
            // fixed-size and addAll on it would throw UnsupportedOperationException.
            List<File> allFiles = new ArrayList<>(Arrays.asList(FileUtils.getInstance(AONE_HistoryActivity.this).listFiles(DownloadHelper.facebookDir)));
            ArrayList<File> allFiles1 = new ArrayList<>(Arrays.asList(FileUtils.getInstance(AONE_HistoryActivity.this).listFiles(DownloadHelper.instaDir)));
            ArrayList<File> allFiles2 = new ArrayList<>(Arrays.asList(FileUtils.getInstance(AONE_HistoryActivity.this).listFiles(DownloadHelper.twitterDir)));
            ArrayList<File> allFiles3 = new ArrayList<>(Arrays.asList(FileUtils.getInstance(AONE_HistoryActivity.this).listFiles(DownloadHelper.whatsappDir)));
            ArrayList<File> allFiles4 = new ArrayList<>(Arrays.asList(FileUtils.getInstance(AONE_HistoryActivity.this).listFiles(DownloadHelper.tiktokDir)));
            ArrayList<File> allFiles5 = new ArrayList<>(Arrays.asList(FileUtils.getInstance(AONE_HistoryActivity.this).listFiles(DownloadHelper.shareitDir)));
            allFiles.addAll(allFiles1);
            allFiles.addAll(allFiles2);
            allFiles.addAll(allFiles3);
            allFiles.addAll(allFiles4);
            allFiles.addAll(allFiles5);
            File[] videos = allFiles.toArray(new File[0]);

            // Newest files first.
            Arrays.sort(videos, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    long k = ((File) o1).lastModified() - ((File) o2).lastModified();
                    return k > 0 ? -1 : (k < 0) ? 1 : 0;
                }
            });
            // With no files at all the task returns early with an empty list. onPostExecute ignores
            // the returned status.
            if (videos.length <= 0) {
                return "OK";
            }

            for (File f : videos) {
                // Folders found in the listings are skipped.
                if (f.isDirectory())
                    continue;

                String fileName = f.getName();
                String extension =FileUtils.getExtension(fileName);
                // The extension is lowercased first, so MP4 or PNG also match; only mp4, jpg and
                // png files become items.
                if (extension.toLowerCase().equals("mp4") || extension.toLowerCase().equals("jpg")|| extension.toLowerCase().equals("png")) {
                    // The display name starts with the parent folder's last path segment, an
                    // underscore, then the file name as removeExtension returns it; a file in a
                    // folder named Saved gives a name starting Saved_.
                    String[] arr = f.getParentFile().toString().split("/");
                    String actual_Filename =FileUtils.removeExtension(fileName);
                    String path = f.getPath();
                    // Size and creation date come from helpers called once per file, which is why
                    // this loop runs off the main thread.
                    long size = MediaUtils.getSize(AONE_HistoryActivity.this, Uri.fromFile(new File(path)));
                    Date createdDate = FileUtils.getFileDate(path);
                    loadedItems.add(new MediaItem(arr[arr.length - 1] + "_" + actual_Filename, extension, path, size, createdDate));
                }
            }


            return null;
        }

        /**
         * Runs on the main thread after the scan, so the view updates here are allowed.
         */
        @Override
        public void onPostExecute(String status) {
            super.onPostExecute(status);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Only now is the finished list handed to the activity, so the screen never shows a
            // half-built list.
            historyItems = loadedItems;
            if (historyItems != null) {
                adapter = new VideoListAdapter(AONE_HistoryActivity.this, historyItems, noImageView);
                listView.setAdapter(adapter);
            }
            // An empty list shows the no-items message; any items hide it.
            noImageView.setVisibility(historyItems.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Runs after onCreate and on every return to the screen, so the history and the AdMob
        // fallback are refreshed each time.
        super.onResume();

        loadAdmobInterstitial(this);

        // The list is rescanned on each resume, picking up downloads made elsewhere.
        startHistoryLoad();
        // The top bar takes the same stored color as the empty-list message, with the same default
        // when none is saved.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ((LinearLayout) findViewById(R.id.ll_topbar)).setBackgroundColor(prefs.getInt("color", -48640));
    }
}
