/*
 * Shows a download guide screen with a native ad. onCreate sets a full-screen layout, starts a
 * Facebook native banner load into one card and wires the back button. If that banner fails, its
 * error callback hides the card and requests an AdMob unified native ad into a second card, which
 * populateAdMobNativeView fills. onResume recolors the top bar from the "color" shared preference
 * each time the screen comes back.
 */
package com.brirolix.allvideodownloder.activity.activity;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.brirolix.allvideodownloder.R;

import config.AdUnitIds;

import java.util.ArrayList;
import java.util.List;

public class AONE_Howtodownload extends AppCompatActivity {
    SharedPreferences preferences;

    /**
     * Starts a Facebook native banner request, with all media cached, for the given card and
     * container. Rendering happens only in onAdLoaded, and errors hand over to the AdMob loader
     * with the cv_native_ad1 card and native_ad_container1.
     */
    private void loadFacebookBannerAd(final Context context, final CardView cv_ad, final NativeAdLayout nativeAdContainer) {
        // A single-slot array lets the listener store the inflated layout in a variable captured
        // as final.
        final LinearLayout[] linearLayout = new LinearLayout[1];
        final NativeBannerAd bannerAd = new NativeBannerAd(context, AdUnitIds.fbNativeBannerId);
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                // Visibility is set before checking which ad arrived, so any load callback reveals
                // the card.
                cv_ad.setVisibility(View.VISIBLE);
                // Renders only the ad this method created, and first drops any views an earlier
                // load registered.
                if (bannerAd != null && bannerAd == ad) {
                    bannerAd.unregisterView();
                    // The container is cleared before addView, so each successful load leaves
                    // exactly one ad layout inside it.
                    linearLayout[0] = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdContainer, false);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(linearLayout[0]);
                    RelativeLayout adChoicesContainer = linearLayout[0].findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, nativeAdContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    TextView nativeAdTitle = (TextView) linearLayout[0].findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = (TextView) linearLayout[0].findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = (TextView) linearLayout[0].findViewById(R.id.native_ad_sponsored_label);
                    MediaView nativeAdIconView = (MediaView) linearLayout[0].findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = (Button) linearLayout[0].findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                    // A false hasCallToAction gives 4 (View.INVISIBLE), which hides the button
                    // without shifting the layout; true gives 0 (View.VISIBLE).
                    nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? 0 : 4);
                    nativeAdTitle.setText(bannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
                    sponsoredLabel.setText("Sponsored");
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCallToAction);
                    // Registers the layout with the icon view, and only the call-to-action button
                    // is made clickable.
                    bannerAd.registerViewForInteraction(linearLayout[0], nativeAdIconView, clickableViews);
                }
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                // The Facebook card collapses with GONE before the AdMob request below starts.
                cv_ad.setVisibility(View.GONE);
                // Fall back to an AdMob native ad when the Facebook banner fails
                loadAdMobNativeAd((CardView) findViewById(R.id.cv_native_ad1), (LinearLayout) findViewById(R.id.native_ad_container1));
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        }).build());
    }

    /**
     * Fills an AdMob native ad view. It shows either the video MediaView or the first static
     * image, binds every asset view, sets texts and visibility, and calls setNativeAd last on the
     * fully prepared view.
     */
    private void populateAdMobNativeView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        com.google.android.gms.ads.formats.MediaView mediaView = (com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImage = (ImageView) adView.findViewById(R.id.ad_image);
        // If getImages() is empty in the non-video branch, get(0) throws. The caller's catch then
        // skips adding the view.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImage.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImage);
            mediaView.setVisibility(View.GONE);
            mainImage.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // These setters must run before the getters below, which return the same views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A null icon collapses with GONE, while null price, store, rating and advertiser views
        // stay INVISIBLE and keep their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }


    /**
     * Loads one AdMob unified native ad with the admob_native unit id. Content goes into
     * nativeAdContainer from the loaded-ad listener, and cv_ad is shown or hidden by the
     * AdListener.
     */
    public void loadAdMobNativeAd(final CardView cv_ad, final LinearLayout nativeAdContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                try {
                    // Inflated with a null parent, so nothing reaches the container unless
                    // population finishes. An exception in either step is caught and the container
                    // is left unchanged.
                    UnifiedNativeAdView adView2 = (UnifiedNativeAdView) AONE_Howtodownload.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);

                    AONE_Howtodownload.this.populateAdMobNativeView(nativeAd, adView2);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView2);
                } catch (Exception e2) {
                }
            }
        });
        // Empty video options are passed so the native request carries explicit video settings.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                // On failure the card is hidden, and nothing else is attempted.
                cv_ad.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                cv_ad.setVisibility(View.VISIBLE);
            }
        });
        // Sends a default ad request; the listeners above handle the outcome asynchronously.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * The window is made full screen before setContentView, and both the ad load and the back
     * button need views from the inflated layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aone_howtodownload);
        loadFacebookBannerAd(this, (CardView) findViewById(R.id.cv_native_ad), (NativeAdLayout) findViewById(R.id.native_banner_ad_container));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Reads the top-bar color on each resume so a saved change applies on return, falling back to
     * -48640 when the "color" key is absent.
     */
    protected void onResume() {
        super.onResume();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((LinearLayout) findViewById(R.id.ll_topbar)).setBackgroundColor(this.preferences.getInt("color", -48640));
    }
}
