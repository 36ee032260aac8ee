/*
 * Shows a how-to guide of four images, chosen by the platform type set on the main screen, with a
 * native ad above it. onCreate sets a full-screen layout and starts a Facebook native banner load.
 * It then wires the back button and loads one of five image sets into the four image views with
 * Glide. If the Facebook banner fails, its error callback hides that card and requests an AdMob
 * unified native ad into a second card, which populateAdMobNativeView fills. onResume recolors the
 * top bar from a "color" shared preference each time the screen returns to the front.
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

import com.bumptech.glide.Glide;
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

public class AONE_HowToUse extends AppCompatActivity {
    /**
     * Self reference assigned in onCreate. The load*Images methods pass it to Glide.with, so they
     * must run only after onCreate has set it and the four image views.
     */
    AONE_HowToUse activity;
    SharedPreferences preferences;
    /**
     * Four slots that each image set fills in order, 1 to 4. They are bound in onCreate from
     * im_howto1 to im_howto4.
     */
    public ImageView imageHowTo1;
    public ImageView imageHowTo2;
    public ImageView imageHowTo3;
    public ImageView imageHowTo4;

    /**
     * Requests a Facebook native banner for the given card and container. Nothing is drawn until
     * onAdLoaded runs, and on failure the AdMob path takes over with a different card and
     * container.
     */
    private void loadFacebookBannerAd(final Context context, final CardView cv_ad, final NativeAdLayout nativeAdContainer) {
        // One-element array so the anonymous listener can assign the inflated layout to a variable
        // that must be captured as final.
        final LinearLayout[] linearLayout = new LinearLayout[1];
        final NativeBannerAd bannerAd = new NativeBannerAd(context, AdUnitIds.fbNativeBannerId);
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media as part of loading.
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                // The card is made visible on every load callback, before the identity check
                // below.
                cv_ad.setVisibility(View.VISIBLE);
                // Only the ad created here is rendered. unregisterView clears any earlier view
                // binding before the new layout is registered at the end.
                if (bannerAd != null && bannerAd == ad) {
                    bannerAd.unregisterView();
                    // Inflated with attachToRoot false and added only after the container is
                    // emptied, so a repeated load replaces the ad layout instead of stacking a
                    // second copy.
                    linearLayout[0] = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdContainer, false);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(linearLayout[0]);
                    RelativeLayout adChoicesContainer = linearLayout[0].findViewById(R.id.ad_choices_container);
                    // The ad choices control is put at index 0 of its own container, which is
                    // emptied first.
                    AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, nativeAdContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    TextView nativeAdTitle = (TextView) linearLayout[0].findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = (TextView) linearLayout[0].findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = (TextView) linearLayout[0].findViewById(R.id.native_ad_sponsored_label);
                    MediaView nativeAdIconView = (MediaView) linearLayout[0].findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = (Button) linearLayout[0].findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE, so without a call to action the
                    // button is hidden but still keeps its space.
                    nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? 0 : 4);
                    // The title view shows the advertiser name, not a headline.
                    nativeAdTitle.setText(bannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
                    sponsoredLabel.setText("Sponsored");
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCallToAction);
                    // Only the call-to-action button is registered as clickable, and
                    // nativeAdIconView is passed as the ad's icon view.
                    bannerAd.registerViewForInteraction(linearLayout[0], nativeAdIconView, clickableViews);
                }
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                // GONE removes the Facebook card from the layout. The AdMob card's visibility is
                // then set by that loader's own listener.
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
     * Binds a loaded AdMob native ad to an inflated view. It picks video or image, registers each
     * asset view, fills texts and visibility, and calls setNativeAd last so the ad is tied to
     * views that are already set up.
     */
    private void populateAdMobNativeView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        // The lifecycle callback only forwards onVideoEnd to the default behavior.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        com.google.android.gms.ads.formats.MediaView mediaView = (com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImage = (ImageView) adView.findViewById(R.id.ad_image);
        // With video, the MediaView is registered and the static image hidden. Otherwise the first
        // entry of getImages() is shown; if that list is empty, get(0) throws, loadAdMobNativeAd's
        // catch absorbs it, and the container keeps its previous contents.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImage.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImage);
            mediaView.setVisibility(View.GONE);
            mainImage.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // Asset views are registered here before the getters below read them back, and each getter
        // returns the view set in this block.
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
        // A missing icon uses GONE, which frees its space. When price, store, rating or advertiser
        // is null, those views use INVISIBLE, which keeps their space.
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
        // The rating arrives as a Double and RatingBar takes a float, so for example 4.5 becomes
        // 4.5f.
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
     * Each load*Images method fills slots 1 to 4 with one numbered drawable set. This set is used
     * when platformType is 2. Glide loads asynchronously, so the images can appear after onCreate
     * returns.
     */
    public void loadInstructionImages() {
        Glide.with(this.activity).load(R.drawable.inst1).into(this.imageHowTo1);
        Glide.with(this.activity).load(R.drawable.inst2).into(this.imageHowTo2);
        Glide.with(this.activity).load(R.drawable.inst3).into(this.imageHowTo3);
        Glide.with(this.activity).load(R.drawable.inst4).into(this.imageHowTo4);
    }

    /**
     * Set used when platformType is 1.
     */
    public void loadFacebookImages() {
        Glide.with(this.activity).load(R.drawable.fb1).into(this.imageHowTo1);
        Glide.with(this.activity).load(R.drawable.fb2).into(this.imageHowTo2);
        Glide.with(this.activity).load(R.drawable.fb3).into(this.imageHowTo3);
        Glide.with(this.activity).load(R.drawable.fb4).into(this.imageHowTo4);
    }

    /**
     * Set used when platformType is 5.
     */
    public void loadShareChatImages() {
        Glide.with(this.activity).load(R.drawable.sharechat1).into(this.imageHowTo1);
        Glide.with(this.activity).load(R.drawable.sharechat2).into(this.imageHowTo2);
        Glide.with(this.activity).load(R.drawable.sharechat3).into(this.imageHowTo3);
        Glide.with(this.activity).load(R.drawable.sharechat4).into(this.imageHowTo4);
    }

    /**
     * Set used when platformType is 4.
     */
    public void loadTikTokImages() {
        Glide.with(this.activity).load(R.drawable.tiktok1).into(this.imageHowTo1);
        Glide.with(this.activity).load(R.drawable.tiktok2).into(this.imageHowTo2);
        Glide.with(this.activity).load(R.drawable.tiktok3).into(this.imageHowTo3);
        Glide.with(this.activity).load(R.drawable.tiktok4).into(this.imageHowTo4);
    }

    /**
     * Set used when platformType is 3.
     */
    public void loadTwitterImages() {
        Glide.with(this.activity).load(R.drawable.twi1).into(this.imageHowTo1);
        Glide.with(this.activity).load(R.drawable.twi2).into(this.imageHowTo2);
        Glide.with(this.activity).load(R.drawable.twi3).into(this.imageHowTo3);
        Glide.with(this.activity).load(R.drawable.twi4).into(this.imageHowTo4);
    }


    /**
     * Requests one AdMob unified native ad, using the admob_native string resource as the unit id.
     * The loaded-ad listener fills nativeAdContainer, while the AdListener below only toggles
     * cv_ad visibility.
     */
    public void loadAdMobNativeAd(final CardView cv_ad, final LinearLayout nativeAdContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                try {
                    // Inflated without a parent and added only after population succeeds. Any
                    // exception from inflating or populating is caught before removeAllViews, so
                    // the container is left as it was.
                    UnifiedNativeAdView adView2 = (UnifiedNativeAdView) AONE_HowToUse.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);

                    AONE_HowToUse.this.populateAdMobNativeView(nativeAd, adView2);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView2);
                } catch (Exception e2) {
                }
            }
        });
        // Default video options, attached through NativeAdOptions so video ads load with them.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new AdListener() {
            // Failure hides the card with GONE, and no further ad source is tried after AdMob.
            public void onAdFailedToLoad(int errorCode) {
                cv_ad.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            // The card is shown only once the AdMob ad has loaded.
            public void onAdLoaded() {
                super.onAdLoaded();
                cv_ad.setVisibility(View.VISIBLE);
            }
        });
        // A default request starts the load, and results arrive later through the listeners set
        // above.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Order matters here. setFlags runs before setContentView, the ad load and every findViewById
     * need the inflated layout, and activity plus the image views must be set before an image set
     * is loaded.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aone_layout_how_to);
        // Starts the Facebook load now, and its callbacks can arrive after onCreate has returned.
        loadFacebookBannerAd(this, (CardView) findViewById(R.id.cv_native_ad), (NativeAdLayout) findViewById(R.id.native_banner_ad_container));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.activity = this;
        LinearLayout layout_how = (LinearLayout) findViewById(R.id.LLHowToLayout);
        this.imageHowTo1 = (ImageView) findViewById(R.id.im_howto1);
        this.imageHowTo2 = (ImageView) findViewById(R.id.im_howto2);
        this.imageHowTo3 = (ImageView) findViewById(R.id.im_howto3);
        this.imageHowTo4 = (ImageView) findViewById(R.id.im_howto4);
        // Show the guide images for the platform chosen on the main screen
        int position = AONE_MainActivity.platformType;
        // Values outside 1 to 5 load no set, so the image views stay as the layout defines them.
        if (position == 1) {
            loadFacebookImages();
        } else if (position == 2) {
            loadInstructionImages();
        } else if (position == 3) {
            loadTwitterImages();
        } else if (position == 4) {
            loadTikTokImages();
        } else if (position == 5) {
            loadShareChatImages();
        }
    }

    /**
     * The color is reread on every resume, so a value saved elsewhere shows when the user returns.
     * When no "color" key is stored, -48640 is used.
     */
    protected void onResume() {
        super.onResume();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((LinearLayout) findViewById(R.id.ll_topbar)).setBackgroundColor(this.preferences.getInt("color", -48640));
    }
}
