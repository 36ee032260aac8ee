// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native banner that never loads (see NativeAdBase), so it has no texts to give. */
public class NativeBannerAd extends NativeAdBase {
	public NativeBannerAd(Context context, String placementId) {
	}

	public String getAdCallToAction() {
		return null;
	}

	public boolean hasCallToAction() {
		return false;
	}

	public String getAdvertiserName() {
		return null;
	}

	public String getAdSocialContext() {
		return null;
	}

	/**
	 * Does nothing, unlike the SDK, which makes the views respond to the ad.
	 */
	public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
	}
}
