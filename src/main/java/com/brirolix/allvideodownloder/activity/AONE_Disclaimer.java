/*
 * Shows a disclaimer screen with a themed top bar, a button that moves on to the main screen and
 * an icon that opens the how-to screen, with ads around them. onCreate sets up the layout, starts
 * a Facebook native banner load and wires the buttons. If that banner fails, its card is hidden
 * and an AdMob native ad is loaded into a second card instead. onResume loads a fresh AdMob
 * interstitial every time and reapplies the saved theme color. Both button handlers show that
 * interstitial only if it has finished loading, and the interstitialAd field is the state shared
 * between the load listener, which nulls it, and showInterstitialAd.
 */
package com.brirolix.allvideodownloder.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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
import com.brirolix.allvideodownloder.R;
import com.brirolix.allvideodownloder.activity.activity.AONE_Howtodownload;
import com.brirolix.allvideodownloder.activity.activity.AONE_MainActivity;
import config.AdUnitIds;
import app.download.DownloadHelper;

import java.util.ArrayList;

public class AONE_Disclaimer extends AppCompatActivity {

    /**
     * Bound in onCreate and tinted in onResume, so the tinting relies on onCreate having run
     * first, which the activity lifecycle ensures.
     */
    TextView nextButton;
    ImageView disclaimerImage;
    /**
     * Replaced on each onResume by loadInterstitialAd and set to null by its listener after a
     * failed load or after the ad closes; null means there is nothing to show.
     */
    private InterstitialAd interstitialAd;

    /**
     * Loads a Facebook native banner with all media cached up front. On success it builds the
     * banner view into native_banner_ad_container; on failure it hides ad_container_card and falls
     * back to AdMob. The result arrives later through the listener, so this method returns before
     * any view changes.
     */
    private void loadNativeBannerAd(Context context, CardView ad_container_card, NativeAdLayout native_banner_ad_container) {
        // Holder so the inflated view can be assigned from inside the listener
        final LinearLayout[] adView = new LinearLayout[1];
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AdUnitIds.fbNativeBannerId);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                ad_container_card.setVisibility(View.GONE);
                // The fallback goes into cv_native_ad1 and native_ad_container1, a different card
                // and container from the ones onCreate passes in for the banner.
                loadAdmobNativeAd((CardView) AONE_Disclaimer.this.findViewById(R.id.cv_native_ad1), (LinearLayout) AONE_Disclaimer.this.findViewById(R.id.native_ad_container1));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                ad_container_card.setVisibility(View.VISIBLE);
                // The identity check ties the callback to this request, and unregisterView clears
                // any earlier binding before the views are rebuilt.
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    nativeBannerAd.unregisterView();
                    LayoutInflater from = LayoutInflater.from(context);
                    // Inflated with attachToRoot false and then added by hand after
                    // removeAllViews, so a repeated load replaces the previous banner instead of
                    // stacking a second one.
                    adView[0] = (LinearLayout) from.inflate(R.layout.s_ad_unit_fb_banner_native, native_banner_ad_container, false);
                    native_banner_ad_container.removeAllViews();
                    native_banner_ad_container.addView(adView[0]);
                    RelativeLayout adChoicesContainer = (RelativeLayout) adView[0].findViewById(R.id.ad_choices_container);
                    // The AdChoices control is placed at index 0 of its own container, which is
                    // also cleared before the view is added.
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, native_banner_ad_container, AdOptionsView.Orientation.HORIZONTAL, 20);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    TextView nativeAdTitle = (TextView) adView[0].findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = (TextView) adView[0].findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = (TextView) adView[0].findViewById(R.id.native_ad_sponsored_label);
                    MediaView nativeAdIconView = (MediaView) adView[0].findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = (Button) adView[0].findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText("Sponsored");
                    ArrayList<View> arrayList = new ArrayList<>();
                    arrayList.add(nativeAdCallToAction);
                    // Only the call-to-action button is registered as clickable; the icon view is
                    // passed separately as the ad's icon.
                    nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIconView, arrayList);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Creates a new interstitial on each call, replacing the field, and starts loading it with a
     * plain request. Only the failure and close callbacks change state, and both of them null the
     * field so that showInterstitialAd skips it.
     */
    private void loadInterstitialAd(Context context) {
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AONE_Disclaimer.this.interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AONE_Disclaimer.this.interstitialAd = null;
            }
        });
    }

    /**
     * Binds a loaded AdMob native ad to the inflated view. It picks either the media view or the
     * static image, registers each asset view with the ad view, fills in the text and hides
     * optional assets the ad lacks. setNativeAd comes last, after all asset views are registered.
     */
    private void populateNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = unifiedNativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        com.google.android.gms.ads.formats.MediaView mediaView = (com.google.android.gms.ads.formats.MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_image);
        // Video ads use the MediaView and hide the ImageView; otherwise the first image fills the
        // ImageView and the MediaView is hidden, so only one of the two is visible.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // An empty list from getImages() makes get(0) throw here; the caller catches it and the ad is
            // then not shown.
            mainImageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
        }
        // Each asset view is registered with the ad view before its content is set, and the
        // getters below return these same views.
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
        // The icon, star rating and advertiser are shown only when the ad supplies them. A missing
        // icon uses GONE, while missing stars or advertiser use INVISIBLE and keep their space.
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

    /**
     * Copies the field to a local before the null and isLoaded() check; without a loaded ad, nothing
     * happens.
     */
    private void showInterstitialAd() {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Requests one AdMob native ad with default video options. The ad listener only toggles the
     * visibility of ad_container_card. The load listener inflates the small native layout,
     * populates it and swaps it into native_ad_frame. Any exception while populating, such as an
     * ad without images, is caught and dropped, and native_ad_frame keeps its previous content.
     */
    public void loadAdmobNativeAd(final CardView ad_container_card, final LinearLayout native_ad_frame) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                try {
                    // Inflated with no parent and then added after removeAllViews, so a new ad
                    // replaces any earlier one.
                    UnifiedNativeAdView inflate = (UnifiedNativeAdView) AONE_Disclaimer.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    AONE_Disclaimer.this.populateNativeAdView(unifiedNativeAd, inflate);
                    native_ad_frame.removeAllViews();
                    native_ad_frame.addView(inflate);
                } catch (Exception unused) {
                }
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(optionsBuilder.build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load hides the whole card; the error code is only logged.
                ad_container_card.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ad_container_card.setVisibility(View.VISIBLE);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature comes before setContentView because Android accepts window features
        // only before content is added. Together with the fullscreen flag it removes the title bar
        // and status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView((int) R.layout.aone_activity_disclaimer);
        // The banner load starts once per creation, unlike the interstitial, which reloads on
        // every resume.
        loadNativeBannerAd(this, (CardView) findViewById(R.id.cv_native_ad), (NativeAdLayout) findViewById(R.id.native_banner_ad_container));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AONE_Disclaimer.this.onBackPressed();
            }
        });
        this.nextButton = (TextView) findViewById(R.id.next);
        this.disclaimerImage = (ImageView) findViewById(R.id.iv_desclaimer);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the main screen and finishes this one, so pressing Back from the main
                // screen does not return here. The interstitial is then shown if it has loaded.
                AONE_Disclaimer.this.startActivity(new Intent(AONE_Disclaimer.this, AONE_MainActivity.class));
                AONE_Disclaimer.this.finish();
                AONE_Disclaimer.this.showInterstitialAd();
            }
        });
        ((ImageView) findViewById(R.id.iv_howto)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the next button, this handler does not finish, so the disclaimer stays on
                // the back stack beneath the how-to screen.
                AONE_Disclaimer.this.startActivity(new Intent(AONE_Disclaimer.this, AONE_Howtodownload.class));
                AONE_Disclaimer.this.showInterstitialAd();
            }
        });
        // The download folders are prepared each time this screen is created.
        DownloadHelper.createDownloadDirs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded here because the field is nulled after a failed load and by onAdClosed().
        loadInterstitialAd(this);
        // The color saved under "color", read with the same fallback in all three calls, tints the
        // top bar directly and the button and image backgrounds through SRC_ATOP filters. A theme
        // change made on another screen therefore shows up when the user returns here.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((LinearLayout) findViewById(R.id.ll_topbar)).setBackgroundColor(sharedPreferences.getInt("color", -48640));
        this.nextButton.getBackground().setColorFilter(sharedPreferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);
        this.disclaimerImage.getBackground().setColorFilter(sharedPreferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);

    }
}
