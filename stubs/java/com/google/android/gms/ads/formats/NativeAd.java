// Plain stand-in for Google AdMob (com.google.android.gms.ads.formats), not the SDK.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
	/** An image of a loaded native ad; no ad loads here, so nothing makes one. */
	public abstract static class Image {
		public abstract Drawable getDrawable();
	}
}
