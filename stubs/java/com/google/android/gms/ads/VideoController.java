// Plain stand-in for Google AdMob (com.google.android.gms.ads), not the SDK.
package com.google.android.gms.ads;

/** Video of a loaded native ad; no ad loads here, so nothing makes one. */
public abstract class VideoController {
	public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

	public abstract boolean hasVideoContent();

	public abstract static class VideoLifecycleCallbacks {
		public void onVideoEnd() {
		}
	}
}
