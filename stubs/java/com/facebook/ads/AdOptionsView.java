// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The ad-choices strip of a native ad: an empty row here. */
public class AdOptionsView extends LinearLayout {
	public enum Orientation { HORIZONTAL }

	public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout, Orientation orientation, int iconSizeDp) {
		// Ad, layout and icon size are ignored, and no AdChoices icon shows.
		super(context);
		setOrientation(HORIZONTAL);
	}
}
