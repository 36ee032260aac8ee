/*
 * Shows downloaded media in a swipeable gallery, picking its pages from the int extra "POS", and
 * fills ad cards around it. onCreate builds a TabPagerAdapter holding one gallery fragment for
 * positions 0–4, or all six for any other value, then links it to the ViewPager and TabLayout.
 * setupTabs then styles those tabs from the same extra. A Facebook native banner is requested
 * first, and if it fails loadAdmobNativeAd fills a second card through bindUnifiedNativeAd.
 * onPostResume rebuilds the tabs and tints the top bar and tab strip from the shared "color"
 * preference.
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
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.tabs.TabLayout;
import com.brirolix.allvideodownloder.R;
import com.brirolix.allvideodownloder.activity.WhatsappPack.TabPagerAdapter;
import gallery.InstagramGalleryFragment;
import gallery.MediaGalleryFragment;
import gallery.ShareChatGalleryFragment;
import gallery.TikTokGalleryFragment;
import gallery.TwitterGalleryFragment;
import gallery.WhatsappGalleryFragment;
import config.AdUnitIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity behind the download gallery screen; the "POS" extra decides both which fragments exist
 * and how their tabs are styled, so onCreate and setupTabs must agree on it.
 */
public class AONE_DownloadActivity extends AppCompatActivity {


    /**
     * Holds the gallery fragments built in onCreate; its page order decides which TabLayout tab
     * index each fragment gets.
     */
    TabPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Assigned in onCreate only after the adapter is attached, so setupTabs must not run before
     * that point.
     */
    TabLayout tabLayout;
    /**
     * Default shared preferences, read in onPostResume for the "color" tint.
     */
    SharedPreferences prefs;
    /**
     * Indexed by tab position: entries 0–5 line up with the Facebook, Instagram, Twitter, TikTok,
     * ShareChat and Whatsapp fragments added in onCreate's default branch.
     */
    private int[] tabIcons = {R.drawable.ic_fb,R.drawable.ic_insta,R.drawable.ic_twitter,R.drawable.ic_tiktok,R.drawable.ic_shareit,R.drawable.ic_wa};


    /**
     * Requests a Facebook native banner; on success it inflates the banner layout into
     * nativeBannerAdContainer and shows cardView, and on error it hides cardView and falls back to
     * an AdMob ad in a second card.
     */
    private void loadNativeBannerAd(final Context context, final CardView cardView,
                                    final NativeAdLayout nativeBannerAdContainer) {
        // One-element arrays let the anonymous listener below read and replace these references,
        // because captured locals must be effectively final.
        final NativeBannerAd[] nativeBannerAd = new NativeBannerAd[1];
        final LinearLayout[] adViewHolder = new LinearLayout[1];
        // Request an ad
        nativeBannerAd[0] = new NativeBannerAd(context, AdUnitIds.fbNativeBannerId);
        nativeBannerAd[0].loadAd(
                nativeBannerAd[0].buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // The Facebook failure hands over to AdMob, so at most one of the
                                // two ad cards stays visible for a single failure.
                                Log.e("diversity", "onError: " + adError.getErrorMessage());
                                cardView.setVisibility(View.GONE);
                                // The fallback looks up its own card and container (cv_native_ad1,
                                // native_ad_container1), not the cardView passed in, which has
                                // just been hidden.
                                loadAdmobNativeAd((CardView) findViewById(R.id.cv_native_ad1), (LinearLayout) findViewById(R.id.native_ad_container1));
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                                Log.e("divrsity", "onAdLoaded: " + ad);

                                // The card becomes visible before the identity check below, so it
                                // is shown even when that check returns early.
                                cardView.setVisibility(View.VISIBLE);
                                // Ignores callbacks for any ad object other than the one this call
                                // created, so a stale load cannot fill the container.
                                if (nativeBannerAd[0] == null || nativeBannerAd[0] != ad) {
                                    return;
                                }
                                // Inflate Native Banner Ad into Container
                                nativeBannerAd[0].unregisterView();
                                // unregisterView above drops bindings from any earlier inflation
                                // before a new view is registered at the end.
                                LayoutInflater inflater = LayoutInflater.from(context);
                                // Add the Ad view into the ad container.


                                adViewHolder[0] = (LinearLayout) inflater.inflate(
                                        R.layout.s_ad_unit_fb_banner_native,
                                        nativeBannerAdContainer,
                                        false);
                                // Clearing first means a repeated onAdLoaded replaces the banner
                                // instead of stacking a second copy.
                                nativeBannerAdContainer.removeAllViews();
                                nativeBannerAdContainer.addView(adViewHolder[0]);


                                // Add the AdOptions view.


                                RelativeLayout adChoicesContainer = adViewHolder[0].findViewById(R.id.ad_choices_container);
                                // The ad-choices control is built against the outer container and
                                // then placed first in the inflated layout's own
                                // ad_choices_container.
                                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd[0], nativeBannerAdContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                                adChoicesContainer.removeAllViews();
                                adChoicesContainer.addView(adOptionsView, 0);

                                // Create native UI using the ad metadata.
                                TextView nativeAdTitle = adViewHolder[0].findViewById(R.id.native_ad_title);
                                TextView nativeAdSocialContext = adViewHolder[0].findViewById(R.id.native_ad_social_context);
                                TextView sponsoredLabel = adViewHolder[0].findViewById(R.id.native_ad_sponsored_label);
                                MediaView nativeAdIconView = adViewHolder[0].findViewById(R.id.native_icon_view);
                                Button nativeAdCallToAction = adViewHolder[0].findViewById(R.id.native_ad_call_to_action);

                                // Set the Text.
                                nativeAdCallToAction.setText(nativeBannerAd[0].getAdCallToAction());
                                // INVISIBLE rather than GONE keeps the button's space, so the
                                // banner layout does not shift when the ad has no call to action.
                                nativeAdCallToAction.setVisibility(
                                        nativeBannerAd[0].hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                                nativeAdTitle.setText(nativeBannerAd[0].getAdvertiserName());

                                nativeAdSocialContext.setText(nativeBannerAd[0].getAdSocialContext());
                                sponsoredLabel.setText("Sponsored");


                                // Register the CTA button to listen for clicks.
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(nativeAdCallToAction);
                                // Only the call-to-action button is registered as clickable; the
                                // icon view is passed in its separate icon slot.
                                nativeBannerAd[0].registerViewForInteraction(
                                        adViewHolder[0],
                                        nativeAdIconView,
                                        clickableViews);


                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        })
                        .build());

    }

    /**
     * Copies each asset of the loaded AdMob ad into the matching view of adView, then attaches the
     * ad last, after every asset view has been registered.
     */
    private void bindUnifiedNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        // The video-end callback only defers to the base class.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
        // Video ads use the MediaView and hide the still image; otherwise the first image is
        // shown, and an empty image list makes get(0) throw, which loadAdmobNativeAd's catch
        // absorbs, leaving the container unfilled.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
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
        // A missing icon collapses its view with GONE, while the optional fields below use
        // INVISIBLE and keep their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Both branches leave the price view INVISIBLE; the price text is set when present but is
        // not shown.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        // The store view follows the same pattern: its text is set when present and the view stays
        // INVISIBLE either way.
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.INVISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // A star rating is shown only when the ad supplies one; its Double is narrowed to float
        // for RatingBar.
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
        // Attaching the ad after the asset views are set lets the SDK map its assets to the views
        // registered above.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Replaces each tab's default label with the aone_custom_tab layout showing a name and icon,
     * matching the pages onCreate added for the same "POS" value.
     */
    private void setupTabs() {
        // Any RuntimeException, such as a null from getTabAt when fewer tabs exist than expected,
        // is caught and ignored, leaving the tabs only partly styled.
        try {
            // A missing extra yields -1, which falls into the default branch with all six tabs.
            switch (getIntent().getIntExtra("POS", -1)) {
                // Positions 0–4 hold a single page, so the tab strip is hidden, the screen title
                // names the source and only tab 0 gets a custom view.
                case 0:
                    ((TextView) this.findViewById(R.id.tv_title)).setText("Facebook");
                    this.tabLayout.setVisibility(View.GONE);
                    View tabOne = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabOne.findViewById(R.id.tab)).setText("Facebook");
                    ((ImageView) tabOne.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[0]);
                    // Index 0 is correct because onCreate added only this one fragment for
                    // position 0.
                    this.tabLayout.getTabAt(0).setCustomView(tabOne);
                    return;
                case 1:
                    ((TextView) this.findViewById(R.id.tv_title)).setText("Instagram");
                    this.tabLayout.setVisibility(View.GONE);
                    View tabTwo = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabTwo.findViewById(R.id.tab)).setText("Instagram");
                    ((ImageView) tabTwo.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[1]);
                    this.tabLayout.getTabAt(0).setCustomView(tabTwo);
                    return;
                case 2:
                    ((TextView) this.findViewById(R.id.tv_title)).setText("Twitter");
                    this.tabLayout.setVisibility(View.GONE);
                    View tabthree = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabthree.findViewById(R.id.tab)).setText("Twitter");
                    ((ImageView) tabthree.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[2]);
                    this.tabLayout.getTabAt(0).setCustomView(tabthree);
                    return;
                case 3:
                    ((TextView) this.findViewById(R.id.tv_title)).setText("TikTok");
                    this.tabLayout.setVisibility(View.GONE);
                    View tabfour = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabfour.findViewById(R.id.tab)).setText("TikTok");
                    ((ImageView) tabfour.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[3]);
                    this.tabLayout.getTabAt(0).setCustomView(tabfour);
                    return;
                case 4:
                    ((TextView) this.findViewById(R.id.tv_title)).setText("ShareChat");
                    this.tabLayout.setVisibility(View.GONE);
                    View tabfive = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabfive.findViewById(R.id.tab)).setText("ShareChat");
                    ((ImageView) tabfive.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[4]);
                    this.tabLayout.getTabAt(0).setCustomView(tabfive);
                    return;
                // Reached for -1 or any value above 4; styles all six tabs, and each tab index
                // here reuses the same tabIcons index.
                default:
                    View tabOne1 = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabOne1.findViewById(R.id.tab)).setText("Facebook");
                    ((ImageView) tabOne1.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[0]);
                    this.tabLayout.getTabAt(0).setCustomView(tabOne1);
                    View tabTwo1 = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabTwo1.findViewById(R.id.tab)).setText("Instagram");
                    ((ImageView) tabTwo1.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[1]);
                    this.tabLayout.getTabAt(1).setCustomView(tabTwo1);
                    View tabthree1 = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabthree1.findViewById(R.id.tab)).setText("Twitter");
                    ((ImageView) tabthree1.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[2]);
                    this.tabLayout.getTabAt(2).setCustomView(tabthree1);
                    View tabfour1 = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabfour1.findViewById(R.id.tab)).setText("TikTok");
                    ((ImageView) tabfour1.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[3]);
                    this.tabLayout.getTabAt(3).setCustomView(tabfour1);
                    View tabfive1 = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabfive1.findViewById(R.id.tab)).setText("ShareChat");
                    ((ImageView) tabfive1.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[4]);
                    this.tabLayout.getTabAt(4).setCustomView(tabfive1);
                    View tabSix = LayoutInflater.from(this).inflate(R.layout.aone_custom_tab, null);
                    ((TextView) tabSix.findViewById(R.id.tab)).setText("Whatsapp");
                    ((ImageView) tabSix.findViewById(R.id.tabicon)).setImageResource(this.tabIcons[5]);
                    // Tab 5 exists only in this branch, because onCreate adds the Whatsapp
                    // fragment only in its default case.
                    this.tabLayout.getTabAt(5).setCustomView(tabSix);
                    return;
            }
        } catch (RuntimeException exception) {

        }
    }

    /**
     * Loads an AdMob unified native ad with the admob_native unit id; the load listener fills
     * linearLayout, and the AdListener shows or hides cardView by outcome.
     */
    public void loadAdmobNativeAd(final CardView cardView, final LinearLayout linearLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {


                // Inflation or binding errors, for example an ad with no images, are swallowed, so
                // the card may stay visible with its earlier content.
                try {

                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                    AONE_DownloadActivity.this.bindUnifiedNativeAd(unifiedNativeAd, adView);
                    // Clearing before adding keeps exactly one ad view in the container across
                    // repeated loads.
                    linearLayout.removeAllViews();

                    linearLayout.addView(adView);


                } catch (Exception e) {
                }

            }
        });
        // Default video options, so video ads use the SDK's standard playback settings.
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().build()).build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Failure hides the whole card; the integer error code is only logged.
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The card is shown from the AdListener while the content is added by the load
                // listener above.
                cardView.setVisibility(View.VISIBLE);
            }
        });
        // Nothing is requested until this call; the builder's listeners must all be set before it.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reached both from the system back key and from btnBack's click listener set in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aone_activity_download);


        // The ad request starts before the pager is built, so its callbacks can arrive at any
        // point after content is set.
        loadNativeBannerAd(AONE_DownloadActivity.this, findViewById(R.id.cv_native_ad), findViewById(R.id.native_banner_ad_container));


        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AONE_DownloadActivity.this.onBackPressed();
            }
        });
        this.viewPager = (ViewPager) findViewById(R.id.container);
        // The pages added here must match the cases in setupTabs, which styles tabs by the same
        // "POS" value and the same order.
        this.pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager());
        // Example: POS 2 adds only the Twitter gallery, while POS 5 or a missing extra adds all
        // six fragments in tabIcons order.
        switch (getIntent().getIntExtra("POS", -1)) {
            case 0:
                this.pagerAdapter.addFragment(new MediaGalleryFragment(), "Facebook");
                break;
            case 1:
                this.pagerAdapter.addFragment(new InstagramGalleryFragment(), "Instagram");
                break;
            case 2:
                this.pagerAdapter.addFragment(new TwitterGalleryFragment(), "Twitter");
                break;
            case 3:
                this.pagerAdapter.addFragment(new TikTokGalleryFragment(), "TikTok");
                break;
            case 4:
                this.pagerAdapter.addFragment(new ShareChatGalleryFragment(), "ShareChat");
                break;
            default:
                this.pagerAdapter.addFragment(new MediaGalleryFragment(), "Facebook");
                this.pagerAdapter.addFragment(new InstagramGalleryFragment(), "Instagram");
                this.pagerAdapter.addFragment(new TwitterGalleryFragment(), "Twitter");
                this.pagerAdapter.addFragment(new TikTokGalleryFragment(), "TikTok");
                this.pagerAdapter.addFragment(new ShareChatGalleryFragment(), "ShareChat");
                this.pagerAdapter.addFragment(new WhatsappGalleryFragment(), "Whatsapp");
                break;
        }
        // The adapter must be attached before setupWithViewPager so that TabLayout creates one tab
        // per page.
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // ViewPager clamps out-of-range indexes: POS -1 selects page 0, POS 3 with one page
        // selects that single page, and POS 5 with six pages selects Whatsapp.
        this.viewPager.setCurrentItem(getIntent().getIntExtra("POS", -1));
        // Runs after setupWithViewPager because it decorates tabs that call has just created.
        setupTabs();
    }

    /**
     * Runs on every resume, so the tabs and colors are reapplied whenever the user returns to this
     * screen.
     */
    public void onPostResume() {
        super.onPostResume();
        // Notifying the adapter makes the linked TabLayout recreate its tabs from the pager,
        // dropping the custom views, so setupTabs must run again right after.
        this.viewPager.getAdapter().notifyDataSetChanged();
        setupTabs();
        // Both the top bar and the tab strip read the same "color" key with the same fixed
        // default, so they always share one color.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ((LinearLayout)this.findViewById(R.id.ll_topbar)).setBackgroundColor(prefs.getInt("color", -48640));
       ((TabLayout)this.findViewById(R.id.tabs)).setBackgroundColor(prefs.getInt("color", -48640));
    }
}
