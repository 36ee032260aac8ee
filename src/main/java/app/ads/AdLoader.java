package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.l_2;
import com.google.android.gms.ads.n_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.jr2;

/**
 * Base for loaded ads, which a subclass shows in an activity.
 */
public abstract class AdLoader {

	/**
	 * 広告読み込み完了コールバック
	 */
	public static class LoadCallback {
		/**
		 * Every callback does nothing by default, so a subclass overrides only the events it
		 * needs.
		 */
		@Deprecated public void onFailed(int errorCode) {}
		public void onLoaded(n_2 ad) {}
		public void onOpened(AdLoader adLoader) {}
	}

	/**
	 * 広告を読み込む
	 * @param adUnitId AdMobで定義した、広告セグメント毎に割り振られたユニット
	 * @param adRequest 広告のリクエスト情報
	 * @param orientation 広告の画面向き
	 * @param callback 広告読み込み時のコールバック
	 */
	public static void load(final Context context, final String adUnitId, final AdRequest adRequest, final int orientation, final LoadCallback callback) {
		Preconditions.checkNotNull(context, "Context cannot be null.");
		Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
		Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
		// The three arguments go through Preconditions.checkNotNull in this order before jr2 is constructed.
		new jr2(context, adUnitId, adRequest, orientation, callback).a();
	}

	public abstract void showAd(Activity activity, l_2 callback);
}
