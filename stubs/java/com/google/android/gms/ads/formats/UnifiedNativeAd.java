// Plain stand-in for Google AdMob (com.google.android.gms.ads.formats), not the SDK.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * A loaded native ad, read through either set of getters (the one-letter ones are the same
 * assets). No ad loads here, so nothing makes one.
 */
public abstract class UnifiedNativeAd {
	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
	}

	/** Advertiser. */
	public abstract String a();

	/** Body. */
	public abstract String b();

	/** Call to action. */
	public abstract String c();

	/** Headline. */
	public abstract String d();

	/** Icon. */
	public abstract NativeAd.Image e();

	/** Images. */
	public abstract List<NativeAd.Image> f();

	/** Price. */
	public abstract String g();

	/** Star rating. */
	public abstract Double h();

	/** Store. */
	public abstract String i();

	/** Video controller. */
	public abstract VideoController j();

	public abstract String getAdvertiser();

	public abstract String getBody();

	public abstract String getCallToAction();

	public abstract String getHeadline();

	public abstract NativeAd.Image getIcon();

	public abstract List<NativeAd.Image> getImages();

	public abstract String getPrice();

	public abstract Double getStarRating();

	public abstract String getStore();

	public abstract VideoController getVideoController();
}
