/*
 * Lets the user pick one of twenty fixed colors and save it in the default shared preferences
 * under the key "color", while a native ad shows on the same screen. onCreate inflates the layout,
 * starts a Facebook native banner load, collects the swatch buttons and pairs them by index with a
 * color list, paints each one as a filled oval and reveals them in timed waves. Tapping a swatch
 * only changes selectedColor and the preview tint on the top bar and cancel button. Only the save
 * button writes the value before going back. If the Facebook ad fails, an AdMob native ad is
 * loaded into a second card.
 */
package com.brirolix.allvideodownloder.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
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

import java.util.ArrayList;
import java.util.List;

import config.AdUnitIds;

public class AONE_ColorChooserDialog extends AppCompatActivity {

    public ImageButton colorSwatch14;
    public ImageButton colorSwatch4;
    public ImageButton colorSwatch9;
    private ImageButton colorSwatch19;
    public ImageButton colorSwatch2;
    public ImageButton colorSwatch7;
    private ImageButton colorSwatch17;
    public ImageButton colorSwatch6;
    private ImageButton colorSwatch16;
    public ImageButton colorSwatch10;
    public ImageButton colorSwatch13;
    public ImageButton colorSwatch3;
    public ImageButton colorSwatch12;
    private ImageButton colorSwatch20;
    public ImageButton colorSwatch1;
    public ImageButton colorSwatch8;
    private ImageButton colorSwatch18;
    public ImageButton colorSwatch11;
    public ImageButton colorSwatch15;
    public ImageButton colorSwatch5;
    LinearLayout topBar;
    /**
     * Index i of this list pairs with index i of swatchColors. The loops run to
     * swatchButtons.size(), so swatchColors must hold at least as many entries or get(i) throws.
     */
    private List<ImageButton> swatchButtons;
    private List<Integer> swatchColors;
    TextView cancelButton;
    TextView saveButton;
    /**
     * Starts from the saved preference in onCreate and changes on every swatch tap. It reaches
     * preferences only when the save button is pressed.
     */
    private int selectedColor;
    /**
     * Created once in onCreate from prefs and reused by the save listener, so onCreate must run
     * before any save click.
     */
    SharedPreferences.Editor ed;
    SharedPreferences prefs;
    /**
     * One listener shared by all twenty swatches. It knows which color was tapped only through the
     * Integer tag that bindSwatchClicks puts on each button; a button with no tag would throw on
     * intValue().
     */
    private View.OnClickListener swatchClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Clicks can only arrive after onCreate returns, so topBar and cancelButton are
            // already assigned even though they are looked up after bindSwatchClicks.
            AONE_ColorChooserDialog.this.selectedColor = ((Integer) v.getTag()).intValue();
            AONE_ColorChooserDialog.this.topBar.setBackgroundColor(AONE_ColorChooserDialog.this.selectedColor);
            // SRC_ATOP paints the color only over the drawable's existing pixels, so the cancel
            // button keeps its background shape and takes the new tint.
            AONE_ColorChooserDialog.this.cancelButton.getBackground().setColorFilter(AONE_ColorChooserDialog.this.selectedColor, Mode.SRC_ATOP);
        }
    };

    /**
     * Used on API 16 and above, where View.setBackground(Drawable) exists. onCreate picks between
     * this and the legacy variant by SDK_INT.
     */
    @TargetApi(VERSION_CODES.JELLY_BEAN)
    private void applySwatchBackgrounds() {
        for (int i = 0; i < AONE_ColorChooserDialog.this.swatchButtons.size(); i++) {
            ShapeDrawable sd = new ShapeDrawable(new OvalShape());
            // All four bounds come from the same dimension resource; the oval's drawn size is then
            // set by the button it backs.
            sd.setBounds((int) AONE_ColorChooserDialog.this.getResources().getDimension(R.dimen._70sdp), (int) AONE_ColorChooserDialog.this.getResources().getDimension(R.dimen._70sdp), (int) AONE_ColorChooserDialog.this.getResources().getDimension(R.dimen._70sdp), (int) AONE_ColorChooserDialog.this.getResources().getDimension(R.dimen._70sdp));
            // Each swatch starts hidden so that animateButtonIn can make it visible together with
            // its entry animation.
            swatchButtons.get(i).setVisibility(View.INVISIBLE);
            sd.getPaint().setStyle(Style.FILL);
            sd.getPaint().setColor(swatchColors.get(i));
            swatchButtons.get(i).setBackground(sd);
        }
        // Runs after the loop, so every swatch is already hidden and colored before the first
        // delayed reveal fires.
        animateSwatchesIn();
    }

    /**
     * Path for devices below API 16, which must use the older setBackgroundDrawable call.
     * Otherwise it matches the newer variant and ends with the same animation call.
     */
    private void applySwatchBackgroundsLegacy() {
        for (int i = 0; i < AONE_ColorChooserDialog.this.swatchButtons.size(); i++) {
            ShapeDrawable sd = new ShapeDrawable(new OvalShape());
            sd.getPaint().setColor(swatchColors.get(i));
            sd.getPaint().setStrokeWidth(1.0f);
            sd.setBounds((int) AONE_ColorChooserDialog.this.getResources().getDimension(R.dimen._70sdp), (int) AONE_ColorChooserDialog.this.getResources().getDimension(R.dimen._70sdp), (int) AONE_ColorChooserDialog.this.getResources().getDimension(R.dimen._70sdp), (int) AONE_ColorChooserDialog.this.getResources().getDimension(R.dimen._70sdp));
            swatchButtons.get(i).setVisibility(View.INVISIBLE);
            sd.getPaint().setStyle(Style.FILL);
            sd.getPaint().setColor(swatchColors.get(i));
            swatchButtons.get(i).setBackgroundDrawable(sd);
        }
        animateSwatchesIn();
    }

    /**
     * Loads a Facebook Audience Network native banner into the given container. Success makes
     * card_view visible. Failure hides it and falls back to AdMob in the separate cv_native_ad1
     * card.
     */
    private void loadFacebookBannerAd(final Context context, final CardView card_view, final NativeAdLayout native_banner_ad_container) {
        // A one-element array lets the anonymous listener assign the inflated layout, because
        // captured locals must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AdUnitIds.fbNativeBannerId);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                card_view.setVisibility(View.GONE);
                // The fallback finds its own card and container by fixed ids instead of using this
                // method's parameters.
                loadAdMobNativeAd((CardView) AONE_ColorChooserDialog.this.findViewById(R.id.cv_native_ad1), (LinearLayout) AONE_ColorChooserDialog.this.findViewById(R.id.native_ad_container1));
            }


            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                card_view.setVisibility(View.VISIBLE);
                // Binds views only when the callback refers to this exact ad instance.
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    // Clears any earlier view registration before the ad is bound to a freshly
                    // inflated layout.
                    nativeBannerAd.unregisterView();
                    // Inflated without attaching, then added by hand after removeAllViews, so the
                    // container always holds exactly one ad layout even if the load callback fires
                    // again.
                    adView[0] = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.s_ad_unit_fb_banner_native, native_banner_ad_container, false);
                    native_banner_ad_container.removeAllViews();
                    native_banner_ad_container.addView(adView[0]);
                    RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                    // AdOptionsView is the SDK's ad-choices control, placed in its own container
                    // at index 0 after that container is emptied.
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, native_banner_ad_container, AdOptionsView.Orientation.HORIZONTAL, 20);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                    MediaView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space, so the banner layout
                    // does not shift when an ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText("Sponsored");
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCallToAction);
                    // Only the call-to-action button is registered as clickable. The icon view is
                    // passed as the ad's media view.
                    nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIconView, clickableViews);
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    // Reveals the swatches in staggered groups
    private void animateSwatchesIn() {
        // Each wave holds the swatches whose (n-1)/4 + (n-1)%4 is the same, using integer division
        // on swatch number n. For example, wave three holds 3, 6 and 9, where the value is 0+2,
        // 1+1 and 2+0, all equal to 2. The waves therefore step through the numbers in sums from 0
        // to 7.
        Runnable one = new Runnable() {
            public void run() {
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch1);
            }
        };
        Runnable two = new Runnable() {
            public void run() {
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch2);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch5);
            }
        };
        Runnable three = new Runnable() {
            public void run() {
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch3);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch6);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch9);
            }
        };
        Runnable four = new Runnable() {
            public void run() {
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch4);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch7);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch10);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch13);
            }
        };
        Runnable five = new Runnable() {
            public void run() {
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch8);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch11);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch14);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch17);
            }
        };
        Runnable six = new Runnable() {
            public void run() {
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch12);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch15);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch18);
            }
        };
        Runnable seven = new Runnable() {
            public void run() {
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch16);
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch19);
            }
        };
        Runnable eight = new Runnable() {
            public void run() {
                AONE_ColorChooserDialog.this.animateButtonIn(AONE_ColorChooserDialog.this.colorSwatch20);
            }
        };
        Runnable nine = new Runnable() {
            public void run() {
                Animation fadeIn = AnimationUtils.loadAnimation(AONE_ColorChooserDialog.this, android.R.anim.fade_in);
                fadeIn.setInterpolator(new AccelerateInterpolator());
                fadeIn.start();
            }
        };
        // Created on the thread running onCreate, which is the main thread, so every reveal
        // runnable touches views on the UI thread.
        Handler h = new Handler();
        // Each delay counts from the moment of posting, not from the previous runnable. After the
        // first at 42 ms the waves are 85 ms apart, and the last swatch appears at 595 ms.
        h.postDelayed(one, 42);
        h.postDelayed(two, 85);
        h.postDelayed(three, 170);
        h.postDelayed(four, 255);
        h.postDelayed(five, 340);
        h.postDelayed(six, 425);
        h.postDelayed(seven, 510);
        h.postDelayed(eight, 595);
        h.postDelayed(nine, 680);
    }

    /**
     * Attaches the animation before making the button visible, so it appears already animating
     * rather than flashing at full size for a frame.
     */
    public void animateButtonIn(ImageButton button) {
        Animation itemAnimator = AnimationUtils.loadAnimation(this, R.anim.color_item);
        itemAnimator.setInterpolator(new AccelerateInterpolator());
        button.setAnimation(itemAnimator);
        button.setVisibility(View.VISIBLE);
        itemAnimator.start();
    }

    /**
     * Fills an inflated AdMob UnifiedNativeAdView from the loaded ad. A video ad gets the media
     * view and hides the image view; an image ad does the reverse. Then each asset view is
     * registered and filled or hidden depending on whether the ad supplies that asset.
     */
    private void populateAdMobView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        VideoController vc = unifiedNativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // Takes the first image, so an image ad must carry at least one. An empty list throws
            // here, and the catch in loadAdMobNativeAd swallows it without adding the view.
            mainImageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
        }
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
        // A missing icon uses GONE and removes its space, while the later optional assets use
        // INVISIBLE and keep theirs.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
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
        // The rating bar is shown only when the ad supplies a star rating; its Double value is
        // narrowed to float for the RatingBar.
        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after every asset view is registered and filled, so the SDK binds the ad to the
        // complete view.
        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Builds an AdLoader for the unit id in the admob_native string resource. The unified-ad
     * callback fills native_ad_container, and the AdListener shows or hides card_view.
     */
    public void loadAdMobNativeAd(final CardView card_view, final LinearLayout native_ad_container) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Any exception while inflating or populating is dropped, so the container keeps
                // its earlier content; card visibility is still set by the AdListener.
                try {
                    // Inflated with no parent; it gains layout params when added to
                    // native_ad_container below.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) AONE_ColorChooserDialog.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    populateAdMobView(unifiedNativeAd, adView);
                    native_ad_container.removeAllViews();
                    native_ad_container.addView(adView);
                } catch (Exception e) {
                }
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new AdListener() {
            // Shows the card only once a load succeeds. The content itself is added by
            // onUnifiedNativeAdLoaded.
            public void onAdLoaded() {
                super.onAdLoaded();
                card_view.setVisibility(View.VISIBLE);
            }

            // Hides the whole card on failure, so an empty ad slot takes no space; the int is the
            // SDK's error code and is only logged.
            public void onAdFailedToLoad(int i) {
                card_view.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + String.valueOf(i));
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and the fullscreen flag are set before setContentView, because a
        // window feature must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aone_activitysetting_custom_color_picker);
        // The ad load is asynchronous and starts before the swatches are set up; its callbacks
        // only touch the ad cards.
        loadFacebookBannerAd(this, findViewById(R.id.cv_native_ad), findViewById(R.id.native_banner_ad_container));
        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AONE_ColorChooserDialog.this.onBackPressed();
            }
        });
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.ed = this.prefs.edit();
        this.colorSwatch1 = findViewById(R.id.b1);
        this.colorSwatch2 = findViewById(R.id.b2);
        this.colorSwatch3 = findViewById(R.id.b3);
        this.colorSwatch4 = findViewById(R.id.b4);
        this.colorSwatch5 = findViewById(R.id.b5);
        this.colorSwatch6 = findViewById(R.id.b6);
        this.colorSwatch7 = findViewById(R.id.b7);
        this.colorSwatch8 = findViewById(R.id.b8);
        this.colorSwatch9 = findViewById(R.id.b9);
        this.colorSwatch10 = findViewById(R.id.b10);
        this.colorSwatch11 = findViewById(R.id.b11);
        this.colorSwatch12 = findViewById(R.id.b12);
        this.colorSwatch13 = findViewById(R.id.b13);
        this.colorSwatch14 = findViewById(R.id.b14);
        this.colorSwatch15 = findViewById(R.id.b15);
        this.colorSwatch16 = findViewById(R.id.b16);
        this.colorSwatch17 = findViewById(R.id.b17);
        this.colorSwatch18 = findViewById(R.id.b18);
        this.colorSwatch19 = findViewById(R.id.b19);
        this.colorSwatch20 = findViewById(R.id.b20);
        // Twenty ARGB color ints. Entry k is the color of swatch k+1, through the index pairing
        // with swatchButtons.
        this.swatchColors = new ArrayList<>();
        this.swatchColors.add(Integer.valueOf(-2817958));
        this.swatchColors.add(Integer.valueOf(-769226));
        this.swatchColors.add(Integer.valueOf(-43230));
        this.swatchColors.add(Integer.valueOf(-48640));
        this.swatchColors.add(Integer.valueOf(-16121));
        this.swatchColors.add(Integer.valueOf(-5317));
        this.swatchColors.add(Integer.valueOf(-3285959));
        this.swatchColors.add(Integer.valueOf(-7617718));
        this.swatchColors.add(Integer.valueOf(-11751600));
        this.swatchColors.add(Integer.valueOf(-16738680));
        this.swatchColors.add(Integer.valueOf(-14575885));
        this.swatchColors.add(Integer.valueOf(-16537100));
        this.swatchColors.add(Integer.valueOf(-16728876));
        this.swatchColors.add(Integer.valueOf(-12627531));
        this.swatchColors.add(Integer.valueOf(-6543440));
        this.swatchColors.add(Integer.valueOf(-10011977));
        this.swatchColors.add(Integer.valueOf(-6381922));
        this.swatchColors.add(Integer.valueOf(-10453621));
        this.swatchColors.add(Integer.valueOf(-16777216));
        this.swatchColors.add(Integer.valueOf(-8825528));
        // Buttons are added in number order 1 to 20 so that swatchButtons.get(i) lines up with
        // swatchColors.get(i).
        this.swatchButtons = new ArrayList<>();
        this.swatchButtons.add(this.colorSwatch1);
        this.swatchButtons.add(this.colorSwatch2);
        this.swatchButtons.add(this.colorSwatch3);
        this.swatchButtons.add(this.colorSwatch4);
        this.swatchButtons.add(this.colorSwatch5);
        this.swatchButtons.add(this.colorSwatch6);
        this.swatchButtons.add(this.colorSwatch7);
        this.swatchButtons.add(this.colorSwatch8);
        this.swatchButtons.add(this.colorSwatch9);
        this.swatchButtons.add(this.colorSwatch10);
        this.swatchButtons.add(this.colorSwatch11);
        this.swatchButtons.add(this.colorSwatch12);
        this.swatchButtons.add(this.colorSwatch13);
        this.swatchButtons.add(this.colorSwatch14);
        this.swatchButtons.add(this.colorSwatch15);
        this.swatchButtons.add(this.colorSwatch16);
        this.swatchButtons.add(this.colorSwatch17);
        this.swatchButtons.add(this.colorSwatch18);
        this.swatchButtons.add(this.colorSwatch19);
        this.swatchButtons.add(this.colorSwatch20);
        // Both branches hide, color and then animate every swatch; they differ only in which
        // background setter the API level allows.
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            applySwatchBackgrounds();
        } else {
            applySwatchBackgroundsLegacy();
        }
        // Must run after both lists are filled, because it copies swatchColors.get(i) into the tag
        // of button i.
        bindSwatchClicks();
        // The fallback value applies when no color has been saved yet, so the first opening
        // previews that default.
        this.selectedColor = this.prefs.getInt("color", -48640);
        this.cancelButton = findViewById(R.id.tv_cancel);
        this.saveButton = findViewById(R.id.tv_save);
        this.topBar = findViewById(R.id.ll_topbar);
        // Shows the saved color on the top bar and cancel button as soon as the screen opens,
        // matching what a swatch tap does later.
        this.topBar.setBackgroundColor(this.selectedColor);
        this.cancelButton.getBackground().setColorFilter(this.selectedColor, Mode.SRC_ATOP);
        // Cancel leaves without touching preferences, so any taps since opening are discarded.
        this.cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AONE_ColorChooserDialog.this.onBackPressed();
            }
        });
        // apply() commits to memory at once and writes to disk in the background, so the new color
        // can be read right after going back.
        this.saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                AONE_ColorChooserDialog.this.ed.putInt("color", AONE_ColorChooserDialog.this.selectedColor);
                AONE_ColorChooserDialog.this.ed.apply();
                AONE_ColorChooserDialog.this.onBackPressed();
            }
        });
    }

    /**
     * Puts each swatch's color on its button as an Integer tag and attaches the one shared
     * listener, which reads that tag on every tap.
     */
    private void bindSwatchClicks() {
        for (int i = 0; i < AONE_ColorChooserDialog.this.swatchButtons.size(); i++) {
            swatchButtons.get(i).setTag(swatchColors.get(i));
            swatchButtons.get(i).setOnClickListener(swatchClickListener);
        }
    }
}
