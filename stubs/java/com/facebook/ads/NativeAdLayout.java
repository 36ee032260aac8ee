// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container a native ad's views are put into: a plain frame. */
public class NativeAdLayout extends FrameLayout {
	public NativeAdLayout(Context context) {
		super(context);
	}

	public NativeAdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
