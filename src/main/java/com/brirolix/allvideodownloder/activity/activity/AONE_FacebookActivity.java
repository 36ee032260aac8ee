/*
 * Runs one download screen for five platforms: onCreate reads AONE_MainActivity.platformType and
 * calls the matching setup method, which wires the shared input, paste and open-app views to that
 * platform's handlers. A download click checks the typed link, then routes it to an ApiClient call
 * whose result lands in one of the DisposableObserver fields, to a Jsoup page task, or (for
 * Facebook) to a Volley request. Each path ends by handing a media URL to
 * DownloadHelper.downloadFile, FileDownloadTask or MediaDownloadTask. The fields mediaUrl and
 * lastMediaUrl carry the current link between these steps, and hostActivity must be set in
 * onCreate before any callback runs. Facebook interstitial and native banner ads load alongside,
 * with a preloaded AdMob interstitial as fallback.
 */
package com.brirolix.allvideodownloder.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.StoriesAdapter;
import adapter.UsersAdapter;

import config.AdUnitIds;

import api.ApiClient;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.observers.DisposableObserver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.brirolix.allvideodownloder.R;

import app.download.DownloadHelper;
import app.download.PrefsManager;

import app.files.FileUtils;

import listener.OnUserSelectedListener;

import media.MediaData;
import media.MediaNode;
import media.MediaResponse;
import media.TikTokMediaItem;
import media.TikTokResponse;

import stories.StoriesResponse;
import stories.UserItem;
import stories.UsersResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnUserSelectedListener so the UsersAdapter built in usersCallback can report a tapped
 * user back here, which starts the story fetch for that user.
 */
public class AONE_FacebookActivity extends AppCompatActivity implements OnUserSelectedListener {

    /**
     * Assigned in onResume and read under the key "color" (default -48640) to tint the top bar,
     * buttons and every custom toast in this class.
     */
    private SharedPreferences preferences;
    /**
     * Created in MediaDownloadTask.onPreExecute and dismissed in both branches of its
     * onPostExecute; no other code shows it.
     */
    private ProgressDialog progressDialog;

    /**
     * Set to null on timeout, load error and dismissal, so the null check in onAdLoaded stops an
     * ad that arrives late from being shown.
     */
    private InterstitialAd fbInterstitialAd;
    /**
     * Rebuilt on every onResume by loadAdMobInterstitial and set to null when it closes or fails,
     * so showAdMobInterstitial does nothing until the next onResume loads a new one.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * The "please wait" dialog shown while the Facebook interstitial loads; whichever comes first
     * of ad loaded, ad error or the five-second timer dismisses it.
     */
    private ProgressDialog adProgressDialog;
    /**
     * Kept as fields so onDestroy can remove the runnable if the one-second delay before the ad
     * load has not yet run.
     */
    private Handler handler;
    private Runnable adLoadRunnable;

    /**
     * Always this activity once onCreate has run; callbacks and tasks pass it to DownloadHelper
     * and PrefsManager as the Context and Activity.
     */
    AONE_FacebookActivity hostActivity;
    private ClipboardManager clipboardManager;
    /**
     * mediaUrl holds the video link now being handled and lastMediaUrl the image link; both are
     * reset to "" after being handed to a download, and TikTokDownloadTask reads mediaUrl instead
     * of taking a parameter.
     */
    public String mediaUrl, lastMediaUrl;
    /**
     * Set to true on every TikTok download click; TikTokPageTask downloads contentUrl itself when
     * true and otherwise hands off to TikTokDownloadTask.
     */
    boolean directDownload = true;
    /**
     * Set by the duplicate scan in fetchVideoInfo and reset as soon as it is read, so one
     * duplicate does not block the next request.
     */
    private boolean alreadyDownloaded = false;
    private ProgressBar loadingBar;
    /**
     * Taken from ApiClient.getInstance in onCreate; every request method silently does nothing
     * when it is null.
     */
    ApiClient apiService;
    public EditText urlInput;
    public ImageView loginButton,  pasteButton;
    UsersAdapter usersAdapter;
    StoriesAdapter storiesAdapter;
    public RelativeLayout loginLayout;
    public TextView useButton, galleryText;
    public ImageView openAppButton;
    public TextView titleText, subtitleText;
    public Switch loginSwitch;
    LinearLayout instaLayout;

    /**
     * Filled by MediaDownloadTask when it enqueues a download; downloadId is the id that
     * DownloadManager.enqueue returns.
     */
    private DownloadManager downloadManager;
    long downloadId;

    /**
     * Receives the post JSON for an Instagram link; onNext binds it to MediaResponse and downloads
     * either the single item or every child of a multi-item post into DownloadHelper.instaPath.
     */
    private DisposableObserver<JsonObject> instagramCallback = new DisposableObserver<JsonObject>() {
        @Override
        public void onComplete() {
            DownloadHelper.hideProgressDialog(hostActivity);
        }

        @Override
        public void onError(Throwable th) {
            DownloadHelper.hideProgressDialog(hostActivity);
            th.printStackTrace();
        }

        @Override
        public void onNext(JsonObject result) {
            DownloadHelper.hideProgressDialog(hostActivity);
            try {
                // Round-trips the JsonObject through its string form so Gson can bind it; a
                // missing level in getData().getMedia() throws into the catch below, which only
                // logs, so the user sees the progress dialog close with no download.
                MediaResponse mediaResponse = (MediaResponse) new Gson().fromJson(result.toString(), new TypeToken<MediaResponse>() {
                }.getType());
                // A null children block marks a single-item post; otherwise each node in the
                // children list is downloaded on its own.
                MediaData mediaData = mediaResponse.getData().getMedia().getChildren();
                if (mediaData == null) {

                    // Videos use the media's video URL; images take the display resource at index
                    // size() - 1, so with three resources index 2 is used.
                    if (mediaResponse.getData().getMedia().isVideo()) {
                        mediaUrl = mediaResponse.getData().getMedia().getVideoUrl();
                        DownloadHelper.downloadFile(mediaUrl, DownloadHelper.instaPath, hostActivity, getVideoFileName(mediaUrl));
                        // Clearing the shared URL and the input box after the hand-off keeps the
                        // next request from picking up this link.
                        mediaUrl = "";
                        urlInput.setText("");
                    } else {
                        lastMediaUrl = mediaResponse.getData().getMedia().getDisplayResources()
                                .get(mediaResponse.getData().getMedia().getDisplayResources().size() - 1).getUrl();
                        DownloadHelper.downloadFile(lastMediaUrl, DownloadHelper.instaPath, hostActivity, getImageFileName(lastMediaUrl));
                        lastMediaUrl = "";
                        urlInput.setText("");
                    }
                } else {
                    // Each node is handled on its own, so a three-item post starts three
                    // downloads, each named from its own URL path by getVideoFileName or
                    // getImageFileName.
                    List<MediaNode> nodes = mediaData.getNodes();
                    for (int i = 0; i < nodes.size(); i++) {
                        if (nodes.get(i).getMedia().isVideo()) {
                            mediaUrl = nodes.get(i).getMedia().getVideoUrl();
                            DownloadHelper.downloadFile(mediaUrl, DownloadHelper.instaPath, hostActivity, getVideoFileName(mediaUrl));
                            urlInput.setText("");
                            mediaUrl = "";

                        } else {
                            // An empty display-resource list makes get(-1) throw, which ends the
                            // loop early and lands in the catch that only logs.
                            lastMediaUrl = nodes.get(i).getMedia().getDisplayResources()
                                    .get(nodes.get(i).getMedia().getDisplayResources().size() - 1).getUrl();
                            DownloadHelper.downloadFile(lastMediaUrl, DownloadHelper.instaPath, hostActivity, getImageFileName(lastMediaUrl));
                            lastMediaUrl = "";
                            urlInput.setText("");
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    };
    // region twitter callback
    private DisposableObserver<TikTokResponse> twitterCallback = new DisposableObserver<TikTokResponse>() {
        @Override
        public void onComplete() {
            DownloadHelper.hideProgressDialog(hostActivity);
        }

        @Override
        public void onError(Throwable th) {
            DownloadHelper.hideProgressDialog(hostActivity);
            th.printStackTrace();
        }

        @Override
        public void onNext(TikTokResponse response) {
            DownloadHelper.hideProgressDialog(hostActivity);
            try {
                // The first item's type decides the case: "image" downloads that first item,
                // anything else replaces mediaUrl with the last item's URL; with three items,
                // index 2 is downloaded as mp4.
                mediaUrl = ((TikTokMediaItem) response.getItems().get(0)).getUrl();
                if (((TikTokMediaItem) response.getItems().get(0)).getType().equals("image")) {
                    DownloadHelper.downloadFile(mediaUrl, DownloadHelper.twitterPath, hostActivity, generateFileName(mediaUrl, "image"));
                    urlInput.setText("");
                } else {
                    mediaUrl = ((TikTokMediaItem) response.getItems().get(response.getItems().size() - 1)).getUrl();
                    DownloadHelper.downloadFile(mediaUrl, DownloadHelper.twitterPath, hostActivity, generateFileName(mediaUrl, "mp4"));
                    urlInput.setText("");
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                DownloadHelper.showToast(hostActivity, getResources().getString(R.string.no_media_on_tweet));
            }
        }
    };
    // endregion
    // region stories callback
    private DisposableObserver<StoriesResponse> storiesCallback = new DisposableObserver<StoriesResponse>() {
        @Override
        public void onComplete() {
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable th) {
            loadingBar.setVisibility(View.GONE);
            th.printStackTrace();
        }

        @Override
        public void onNext(StoriesResponse response) {
            userList.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            try {
                // A new adapter is built per response rather than updating the old one, so the
                // grid shows only the latest user's stories.
                storiesAdapter = new StoriesAdapter(hostActivity, response.getData().getItems());
                storiesList.setAdapter(storiesAdapter);
                storiesAdapter.notifyDataSetChanged();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    };
    // endregion
    // region users callback
    private DisposableObserver<UsersResponse> usersCallback = new DisposableObserver<UsersResponse>() {
        @Override
        public void onComplete() {
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable th) {
            loadingBar.setVisibility(View.GONE);
            th.printStackTrace();
        }

        @Override
        public void onNext(UsersResponse usersResponse) {
            userList.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            try {
                // hostActivity is passed twice, once as the Context and once as the
                // OnUserSelectedListener, so a tap in the row reaches onUserSelected.
                usersAdapter = new UsersAdapter(hostActivity, usersResponse.getUsers(), hostActivity);
                userList.setAdapter(usersAdapter);
                usersAdapter.notifyDataSetChanged();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    };
    // endregion

    private RecyclerView userList, storiesList;

    /**
     * Shows the AdMob interstitial only when one exists and has finished loading; otherwise it
     * does nothing, so callers can call it freely.
     */
    private void showAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    /**
     * Waits one second, then shows a blocking dialog, starts a five-second give-up timer and loads
     * the Facebook interstitial; the first of load, error or timeout closes the dialog.
     */
    private void loadFacebookInterstitial(final Context context) {

        handler = new Handler();
        adLoadRunnable = new Runnable() {

            @Override
            public void run() {
                adProgressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                adProgressDialog.setMessage("Please wait ad is loading..");
                adProgressDialog.setCancelable(false);
                adProgressDialog.show();

                // Give up on the ad after five seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if (adProgressDialog.isShowing() && adProgressDialog != null) {
                                adProgressDialog.dismiss();
                                fbInterstitialAd = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 5000);
                adProgressDialog.setCancelable(false);
                fbInterstitialAd = new InterstitialAd(context, AdUnitIds.fbInterstitialId);
                fbInterstitialAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {


                        // Shows the ad only if it is still current, meaning the timeout or an
                        // error has not already dropped it.
                        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                            try {
                                if (adProgressDialog.isShowing()
                                        &&
                                        adProgressDialog != null) {
                                    adProgressDialog.dismiss();

                                }
                            } catch (final Exception e) {
                            }
                            // The dialog is dismissed before show() so it is not left behind the
                            // full-screen ad.
                            fbInterstitialAd.show();
                        }


                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On a load error the Facebook ad is dropped and the AdMob ad is tried
                        // instead; it appears only if onResume's load has already finished.
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                        fbInterstitialAd = null;
                        try {

                            if (adProgressDialog.isShowing() && adProgressDialog != null) {
                                adProgressDialog.dismiss();

                            }
                        } catch (Exception e) {
                        }
                        showAdMobInterstitial();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Dropping the reference after dismissal lets onDestroy and the timeout
                        // treat the ad as finished.
                        fbInterstitialAd = null;
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }


                });
                // loadAd is called after the listener is attached so the load callbacks reach this
                // listener.
                fbInterstitialAd.loadAd();

            }
        };
        // The one-second delay runs the ad flow after onCreate returns; onDestroy removes it if
        // the screen closes first.
        handler.postDelayed(adLoadRunnable, 1000);


    }

    private void downloadInstagram() {
        try {
            DownloadHelper.createDownloadDirs();
            URL url = new URL(urlInput.getText().toString());
            if (url.getHost().equals("www.instagram.com")) {
                requestInstagramJson(urlInput.getText().toString());
            } else {
                DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Accepts any host containing "sharechat", shows the progress dialog and parses the page with
     * FacebookPageTask, whose onPostExecute hides the dialog again.
     */
    private void downloadSharechat() {
        try {
            DownloadHelper.createDownloadDirs();
            if (new URL(urlInput.getText().toString()).getHost().contains("sharechat")) {
                DownloadHelper.showProgressDialog(hostActivity);
                new FacebookPageTask().execute(urlInput.getText().toString());
            } else {
                DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Host matching uses contains, so subdomains such as a short-link host ending in "tiktok.com"
     * also pass; the page is then scraped by TikTokPageTask.
     */
    private void downloadTiktok() {
        try {
            DownloadHelper.createDownloadDirs();
            URL url = new URL(urlInput.getText().toString());
            if (url.getHost().contains("tiktok.com")) {
                DownloadHelper.showProgressDialog(hostActivity);
                new TikTokPageTask().execute(urlInput.getText().toString());
            } else {
                DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Extracts the numeric tweet id from the link; if parseTweetId returns null, nothing happens
     * and no message is shown.
     */
    private void downloadTwitter() {
        try {
            DownloadHelper.createDownloadDirs();
            URL url = new URL(urlInput.getText().toString());
            if (url.getHost().contains("twitter.com")) {
                // Any host containing "twitter.com" passes, and the id is sent to
                // requestTwitterVideo as a decimal string.
                Long parseTweetId = parseTweetId(urlInput.getText().toString());
                if (parseTweetId != null) {
                    requestTwitterVideo(String.valueOf(parseTweetId));
                }
            } else {
                DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Loads a Facebook native banner and, when it arrives, inflates the banner layout into the
     * NativeAdLayout and fills it from the ad's data; the CardView is shown on load and hidden on
     * error.
     */
    private void loadNativeBannerAd(Context context, final CardView cardView, NativeAdLayout v)
    {

        // A one-element array lets the anonymous listener assign the inflated view, since a
        // captured local variable must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];

        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AdUnitIds.fbNativeBannerId);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("diversity", "onError: " + error.getErrorMessage());
                cardView.setVisibility(View.GONE);

            }


            @Override
            public void onAdLoaded(final Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                cardView.setVisibility(View.VISIBLE);
                // Ignores callbacks for any ad other than the one this method created.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Unregistering first clears any earlier view binding before
                // registerViewForInteraction binds the new views.
                nativeBannerAd.unregisterView();

                // Inflate the ad view into the container.
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with attachToRoot false and then added after removeAllViews, so the
                // container holds exactly one banner even if onAdLoaded fires again.
                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, v, false);
                v.removeAllViews();
                v.addView(adView[0]);

                // Add the AdOptionsView
                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);

                // The AdOptionsView is built against this ad and placed at index 0 of the emptied
                // choices container.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, v, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);

                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the banner layout does
                // not shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");

                // Register the CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                // Only the call-to-action button is passed as clickable, with the icon view as the
                // media view, so taps elsewhere on the banner do nothing.
                nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIconView, clickableViews);
            }
        };

        // MediaCacheFlag.ALL asks the SDK to cache the ad's media before it reports the ad as
        // loaded.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());


    }

    /**
     * Fills the input from the launching intent's "CopyIntent" extra when it is non-empty,
     * otherwise from the first clipboard item, and shows a tinted "Not a valid URL!!" toast when
     * the clipboard text lacks "facebook.com".
     */
    private void pasteFacebookUrl() {
        try {
            urlInput.setText("");
            String stringExtra = getIntent().getStringExtra("CopyIntent");
            // An empty extra means the screen was not opened with a shared link, so the clipboard
            // is tried; a non-empty extra that fails its check leaves the input empty with no
            // message.
            if (stringExtra.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        ClipData.Item itemAt = clipboardManager.getPrimaryClip().getItemAt(0);
                        // The check is a plain substring test, so any text containing
                        // "facebook.com", including text around a link, is pasted in full.
                        if (itemAt.getText().toString().contains("facebook.com")) {
                            urlInput.setText(itemAt.getText().toString());
                        } else {
                            Toast toast =
                                    Toast.makeText(this, "Not a valid URL!!", Toast.LENGTH_SHORT);
                            View view = toast.getView();
                            // Tints the toast background with the saved theme colour and sets the
                            // message text to white; every custom toast in this class repeats this
                            // pattern.
                            view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                            TextView text = view.findViewById(android.R.id.message);
                            text.setTextColor(Color.parseColor("#FFFFFF"));

                            toast.show();
                        }
                    } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("facebook.com")) {
                        urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    } else {
                        @SuppressLint("ResourceType") Toast toast =
                                Toast.makeText(this, "Not a valid URL!!", Toast.LENGTH_SHORT);
                        View view = toast.getView();
                        view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(Color.parseColor("#FFFFFF"));
                        toast.show();
                    }
                }
            } else if (stringExtra.toLowerCase().contains("facebook")) {
                urlInput.setText(stringExtra);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same flow as pasteFacebookUrl, except that both the clipboard and the extra must contain
     * "instagram.com" and neither is lower-cased.
     */
    private void pasteInstagramUrl() {
        try {
            urlInput.setText("");
            String stringExtra = getIntent().getStringExtra("CopyIntent");
            if (stringExtra.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        ClipData.Item itemAt = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (itemAt.getText().toString().contains("instagram.com")) {
                            urlInput.setText(itemAt.getText().toString());
                        } else {
                            @SuppressLint("ResourceType") Toast toast =
                                    Toast.makeText(this, "Not a valid URL!!", Toast.LENGTH_SHORT);
                            View view = toast.getView();
                            view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                            TextView text = view.findViewById(android.R.id.message);
                            text.setTextColor(Color.parseColor("#FFFFFF"));
                            toast.show();
                        }
                    } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("instagram.com")) {
                        urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    } else {
                        Toast toast =
                                Toast.makeText(this, "Not a valid URL!!", Toast.LENGTH_SHORT);
                        View view = toast.getView();
                        view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(Color.parseColor("#FFFFFF"));
                        toast.show();
                    }
                }
            } else if (stringExtra.contains("instagram.com")) {
                urlInput.setText(stringExtra);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same flow as pasteFacebookUrl with the marker "sharechat"; only the extra is lower-cased
     * before the test.
     */
    private void pasteSharechatUrl() {
        try {
            urlInput.setText("");
            String stringExtra = getIntent().getStringExtra("CopyIntent");
            if (stringExtra.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        ClipData.Item itemAt = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (itemAt.getText().toString().contains("sharechat")) {
                            urlInput.setText(itemAt.getText().toString());
                        } else {
                            @SuppressLint("ResourceType") Toast toast =
                                    Toast.makeText(this, "Not a valid URL!!", Toast.LENGTH_SHORT);
                            View view = toast.getView();
                            view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                            TextView text = view.findViewById(android.R.id.message);
                            text.setTextColor(Color.parseColor("#FFFFFF"));
                            toast.show();
                        }
                    } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("sharechat")) {
                        urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    } else {
                        @SuppressLint("ResourceType") Toast toast =
                                Toast.makeText(this, "Not a valid URL!!", Toast.LENGTH_SHORT);
                        View view = toast.getView();
                        view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(Color.parseColor("#FFFFFF"));
                        toast.show();
                    }
                }
            } else if (stringExtra.toLowerCase().contains("sharechat")) {
                urlInput.setText(stringExtra);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same flow as pasteFacebookUrl with the marker "tiktok.com", tested case-sensitively on both
     * the clipboard and the extra.
     */
    private void pasteTiktokUrl() {
        try {
            urlInput.setText("");
            String stringExtra = getIntent().getStringExtra("CopyIntent");
            if (stringExtra.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        ClipData.Item itemAt = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (itemAt.getText().toString().contains("tiktok.com")) {
                            urlInput.setText(itemAt.getText().toString());
                        } else {
                            @SuppressLint("ResourceType") Toast toast =
                                    Toast.makeText(this, "Not a valid URL!!", Toast.LENGTH_SHORT);
                            View view = toast.getView();
                            view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                            TextView text = view.findViewById(android.R.id.message);
                            text.setTextColor(Color.parseColor("#FFFFFF"));
                            toast.show();
                        }
                    } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("tiktok.com")) {
                        urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    } else {
                        @SuppressLint("ResourceType") Toast toast =
                                Toast.makeText(this, "Not a valid URL!!", Toast.LENGTH_SHORT);
                        View view = toast.getView();
                        view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(Color.parseColor("#FFFFFF"));
                        toast.show();
                    }
                }
            } else if (stringExtra.contains("tiktok.com")) {
                urlInput.setText(stringExtra);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same flow as pasteFacebookUrl with the marker "twitter.com", tested case-sensitively on both
     * the clipboard and the extra.
     */
    private void pasteTwitterUrl() {
        try {
            urlInput.setText("");
            String stringExtra = getIntent().getStringExtra("CopyIntent");
            if (stringExtra.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                        ClipData.Item itemAt = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (itemAt.getText().toString().contains("twitter.com")) {
                            urlInput.setText(itemAt.getText().toString());
                        } else {
                            @SuppressLint("ResourceType") Toast toast =
                                    Toast.makeText(this, "Not a valid URL!!", Toast.LENGTH_SHORT);
                            View view = toast.getView();
                            view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                            TextView text = view.findViewById(android.R.id.message);
                            text.setTextColor(Color.parseColor("#FFFFFF"));
                            toast.show();
                        }
                    } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("twitter.com")) {
                        urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    } else {
                        @SuppressLint("ResourceType") Toast toast =
                                Toast.makeText(this, "Not a valid URL!!", Toast.LENGTH_SHORT);
                        View view = toast.getView();
                        view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(Color.parseColor("#FFFFFF"));
                        toast.show();
                    }
                }
            } else if (stringExtra.contains("twitter.com")) {
                urlInput.setText(stringExtra);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Builds the JSON endpoint by removing the query and appending "?__a=1", so a path /p/ABC/
     * with query igshid=x becomes /p/ABC/?__a=1, then fetches it with the stored session cookie.
     */
    private void requestInstagramJson(String postUrl) {
        String jsonUrl = normalizeUrl(postUrl) + "?__a=1";

        try {
            // The network check comes first, so offline use shows a toast and neither the progress
            // dialog nor the request starts.
            if (!new DownloadHelper(hostActivity).isNetworkAvailable()) {
                DownloadHelper.showToast(hostActivity, getResources().getString(R.string.no_net_conn));
            } else if (apiService != null) {
                DownloadHelper.showProgressDialog(hostActivity);
                // Cookie header of the logged-in Instagram session
                apiService.fetchPost(
                        instagramCallback,
                        jsonUrl,
                        "ds_user_id="
                                + PrefsManager.getInstance(hostActivity)
                                .getString(PrefsManager.KEY_USER_ID)
                                + "; sessionid="
                                + PrefsManager.getInstance(hostActivity).getString(PrefsManager.KEY_SESSION_ID));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Sends the tweet id to a fixed lookup endpoint; the result comes back through
     * twitterCallback, which also closes the progress dialog.
     */
    private void requestTwitterVideo(String tweetId) {
        try {
            if (!new DownloadHelper(hostActivity).isNetworkAvailable()) {
                DownloadHelper.showToast(hostActivity, getResources().getString(R.string.no_net_conn));
            } else if (apiService != null) {
                DownloadHelper.showProgressDialog(hostActivity);
                apiService.fetchTweet(
                        twitterCallback,
                        "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php",
                        tweetId);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Requests the logged-in account's user list with the stored cookie; the loading bar shown
     * here is hidden by usersCallback on completion, error or data.
     */
    private void loadInstagramUsers() {
        try {
            if (!new DownloadHelper(hostActivity).isNetworkAvailable()) {
                DownloadHelper.showToast(hostActivity, hostActivity.getResources().getString(R.string.no_net_conn));
            } else if (apiService != null) {
                loadingBar.setVisibility(View.VISIBLE);
                apiService.fetchUsers(
                        usersCallback,
                        "ds_user_id="
                                + PrefsManager.getInstance(hostActivity)
                                .getString(PrefsManager.KEY_USER_ID)
                                + "; sessionid="
                                + PrefsManager.getInstance(hostActivity).getString(PrefsManager.KEY_SESSION_ID));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Requests stories for one user id, reached from onUserSelected; storiesCallback hides the
     * loading bar and fills the grid.
     */
    private void loadInstagramStories(String userId) {
        try {
            if (!new DownloadHelper(hostActivity).isNetworkAvailable()) {
                DownloadHelper.showToast(hostActivity, hostActivity.getResources().getString(R.string.no_net_conn));
            } else if (apiService != null) {
                loadingBar.setVisibility(View.VISIBLE);
                apiService.fetchStories(
                        storiesCallback,
                        userId,
                        "ds_user_id="
                                + PrefsManager.getInstance(hostActivity)
                                .getString(PrefsManager.KEY_USER_ID)
                                + "; sessionid="
                                + PrefsManager.getInstance(hostActivity).getString(PrefsManager.KEY_SESSION_ID));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Tweet id is the sixth path segment of the status URL
    private Long parseTweetId(String url) {
        try {
            String[] split = url.split("\\/");
            return Long.parseLong(split[5].split("\\?")[0]);
        } catch (Exception unused) {
            return null;
        }
    }

    // Drops the query string from the URL
    private String normalizeUrl(String link) {
        try {
            URI url = new URI(link);
            link = new URI(url.getScheme(), url.getAuthority(), url.getPath(), null, url.getFragment()).toString();
        } catch (Exception e2) {
            e2.printStackTrace();
            DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_valid_url));
            link = "";
        }
        return link;
    }

    /**
     * Replaces any earlier AdMob interstitial with a new one on each onResume; the listener sets
     * the field to null on close or failure so showAdMobInterstitial skips it.
     */
    private void loadAdMobInterstitial(Context context) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_inter));

        adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        // The listener is set after loadAd is called, but on the same thread, so load results
        // still reach it.
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                adMobInterstitial = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adMobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
    }

    /**
     * Wires the Instagram screen: the login row is shown, download clicks go to downloadInstagram,
     * and tapping the login row either offers to log out or opens AONE_LoginActivity for request
     * code 100.
     */
    private void setupInstagramView() {


        clipboardManager = (ClipboardManager) hostActivity.getSystemService(
                CLIPBOARD_SERVICE);
        loginLayout.setVisibility(View.VISIBLE);

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                String url = urlInput.getText().toString();
                // An empty box gets its own message before the Patterns.WEB_URL check, which would
                // reject it anyway.
                if (url.equals("")) {
                    DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_url));
                } else if (Patterns.WEB_URL.matcher(url).matches()) {
                    downloadInstagram();
                } else {
                    DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_valid_url));
                }
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                pasteInstagramUrl();
            }
        });

        openAppButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Asks for confirmation before leaving for the Instagram app through
                // DownloadHelper.launchPackage.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AONE_FacebookActivity.this);
                alertDialog.setMessage("Are you sure you want redirect this app?");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadHelper.launchPackage(hostActivity, "com.instagram.android");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                alertDialog.show();
            }
        });

        // The switch mirrors the stored KEY_LOGGED_IN flag.
        if (PrefsManager.getInstance(hostActivity).getBoolean(PrefsManager.KEY_LOGGED_IN)) {
            loginSwitch.setChecked(true);
        } else {
            loginSwitch.setChecked(false);
        }
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When already logged in, a tap offers to log out rather than opening the login
                // screen again.
                if (PrefsManager.getInstance(hostActivity).getBoolean(PrefsManager.KEY_LOGGED_IN)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Logging out clears the flag, the username, the password, the session
                            // id and the user id, so later cookie headers are built from empty
                            // strings.
                            PrefsManager.getInstance(hostActivity).putBoolean(PrefsManager.KEY_LOGGED_IN, Boolean.valueOf(false));
                            PrefsManager.getInstance(hostActivity).putString(PrefsManager.KEY_USERNAME, "");
                            PrefsManager.getInstance(hostActivity).putString(PrefsManager.KEY_PASSWORD, "");
                            PrefsManager.getInstance(hostActivity).putString(PrefsManager.KEY_SESSION_ID, "");
                            PrefsManager.getInstance(hostActivity).putString(PrefsManager.KEY_USER_ID, "");
                            // The flag is read back after writing it; when it is now false, the
                            // switch is unchecked and both lists are hidden.
                            if (PrefsManager.getInstance(hostActivity).getBoolean(PrefsManager.KEY_LOGGED_IN)) {
                                loginSwitch.setChecked(true);
                            } else {
                                loginSwitch.setChecked(false);
                                userList.setVisibility(View.GONE);
                                storiesList.setVisibility(View.GONE);
                            }
                            dialogInterface.cancel();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    AlertDialog create = builder.create();
                    create.setTitle(getResources().getString(R.string.do_u_want_to_download_media_from_pvt));
                    create.show();
                    return;
                }
                // Request code 100 is the one onActivityResult checks when the login screen
                // returns.
                startActivityForResult(new Intent(hostActivity, AONE_LoginActivity.class), 100);
            }
        });
    }

    /**
     * Wires the ShareChat screen: no login row, download clicks go to downloadSharechat, paste
     * uses pasteSharechatUrl, and the open-app button launches the ShareChat package after
     * confirmation.
     */
    private void setupSharechatView() {
        clipboardManager = (ClipboardManager) hostActivity.getSystemService(
                CLIPBOARD_SERVICE);
        loginLayout.setVisibility(View.GONE);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String url = urlInput.getText().toString();
                if (url.equals("")) {
                    DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_url));
                } else if (Patterns.WEB_URL.matcher(url).matches()) {
                    downloadSharechat();
                } else {
                    DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_valid_url));
                }
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                pasteSharechatUrl();
            }
        });

        openAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AONE_FacebookActivity.this);
                alertDialog.setMessage("Are you sure you want redirect this app?");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadHelper.launchPackage(hostActivity, "in.mohalla.sharechat");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Wires the Facebook screen: download clicks skip any host check beyond Patterns.WEB_URL and
     * go straight to fetchVideoInfo.
     */
    private void setupFacebookView() {
        clipboardManager = (ClipboardManager) hostActivity.getSystemService(
                CLIPBOARD_SERVICE);
        loginLayout.setVisibility(View.GONE);

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                String value = urlInput.getText().toString();
                if (value.equals("")) {
                    DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_url));
                } else if (Patterns.WEB_URL.matcher(value).matches()) {
                    fetchVideoInfo(value, AONE_FacebookActivity.this);
                } else {
                    DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_valid_url));
                }
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                pasteFacebookUrl();
            }
        });

        openAppButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AONE_FacebookActivity.this);
                alertDialog.setMessage("Are you sure you want redirect this app?");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadHelper.launchPackage(hostActivity, "com.facebook.katana");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Wires the TikTok screen; each download click resets directDownload to true before
     * downloadTiktok starts the page task.
     */
    private void setupTiktokView() {
        clipboardManager = (ClipboardManager) hostActivity.getSystemService(
                CLIPBOARD_SERVICE);
        loginLayout.setVisibility(View.GONE);

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                directDownload = true;
                String url = urlInput.getText().toString();
                if (url.equals("")) {
                    DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_url));
                } else if (Patterns.WEB_URL.matcher(url).matches()) {
                    downloadTiktok();
                } else {
                    DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_valid_url));
                }
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                pasteTiktokUrl();
            }
        });

        openAppButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AONE_FacebookActivity.this);
                alertDialog.setMessage("Are you sure you want redirect this app?");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If neither package has a launch intent, the user gets the
                        // app-not-available toast, and the dialog closes in every case.
                        PackageManager pm = hostActivity.getPackageManager();

                        // Prefer the Go edition, then the regular app
                        Intent intent = pm.getLaunchIntentForPackage("com.zhiliaoapp.musically.go");
                        Intent intent2 = pm.getLaunchIntentForPackage("com.zhiliaoapp.musically");
                        if (intent != null) {
                            hostActivity.startActivity(intent);
                        } else if (intent2 != null) {
                            hostActivity.startActivity(intent2);
                        } else {
                            DownloadHelper.showToast(hostActivity, getResources().getString(R.string.app_not_available));
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Wires the Twitter screen: download clicks go to downloadTwitter, paste uses pasteTwitterUrl,
     * and the open-app button launches the Twitter package after confirmation.
     */
    private void setupTwitterView() {
        clipboardManager = (ClipboardManager) hostActivity.getSystemService(
                CLIPBOARD_SERVICE);
        loginLayout.setVisibility(View.GONE);

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                String url = urlInput.getText().toString();
                if (url.equals("")) {
                    DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_url));
                } else if (Patterns.WEB_URL.matcher(url).matches()) {
                    downloadTwitter();
                } else {
                    DownloadHelper.showToast(hostActivity, getResources().getString(R.string.enter_valid_url));
                }
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                pasteTwitterUrl();
            }
        });

        openAppButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AONE_FacebookActivity.this);
                alertDialog.setMessage("Are you sure you want redirect this app?");
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadHelper.launchPackage(hostActivity, "com.twitter.android");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                alertDialog.show();
            }
        });
    }

    // Reads the page until a "vid:" marker is found and builds the play URL from it
    public String resolveTikTokUrl(String pageUrl) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(pageUrl).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            // The status code is read but not checked; HttpURLConnection.getInputStream throws for
            // error statuses, which lands in the outer catch and returns "".
            httpURLConnection.getResponseCode();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return "";
                }
                stringBuffer.append(readLine);
                // The whole buffer is searched again after every line, so a marker split across
                // two lines is still found once both are appended.
                if (stringBuffer.toString().contains("vid:")) {
                    try {
                        String substring = stringBuffer.substring(stringBuffer.indexOf("vid:"));
                        if (substring.substring(0, 4).equals("vid:")) {
                            // The id is the text between "vid:" and the next "%", with
                            // non-alphanumerics removed: "vid:ab-12%" gives "ab12"; with no "%"
                            // yet, substring throws, the inner catch logs it and reading
                            // continues.
                            String substring2 = substring.substring(4, substring.indexOf("%")).replaceAll("[^A-Za-z0-9]", "");
                            return "http://api2.musical.ly/aweme/v1/playwm/?video_id=" + substring2.trim();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return "";
        }
    }

    /**
     * Called by UsersAdapter when a user is tapped; the numeric user id is passed on as a decimal
     * string.
     */
    @Override
    public void onUserSelected(int position, UserItem userItem) {
        loadInstagramStories(String.valueOf(userItem.getUser().getId()));
    }

    /**
     * Both branches return the last segment of the URL path (a path /media/abc.jpg gives abc.jpg,
     * and the query plays no part); type only decides the fallback extension when the link is
     * malformed.
     */
    public String generateFileName(String link, String type) {
        URL url;
        if (type.equals("image")) {
            try {
                url = new URL(link);
                return "" + new File(url.getPath()).getName();
            } catch (MalformedURLException e2) {
                e2.printStackTrace();
                return System.currentTimeMillis() + ".jpg";
            }
        } else {
            try {
                url = new URL(link);
                return "" + new File(url.getPath()).getName();
            } catch (MalformedURLException e3) {
                e3.printStackTrace();
                return System.currentTimeMillis() + ".mp4";
            }
        }
    }

    /**
     * After a successful login, restarts this screen with the same "CopyIntent" extra and no
     * animation, so the new instance builds itself in the logged-in state; a failed login only
     * unchecks the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == 100 && resultCode == RESULT_OK) {
                intent.getStringExtra("key");
                if (PrefsManager.getInstance(hostActivity)
                        .getBoolean(PrefsManager.KEY_LOGGED_IN)) {
                    loginSwitch.setChecked(true);
                    // The user fetch starts before finish(), and the restarted instance starts its
                    // own fetch again in onCreate.
                    loadInstagramUsers();
                    Intent intent2 = new Intent(this, AONE_FacebookActivity.class);
                    intent2.putExtra("CopyIntent", getIntent().getStringExtra("CopyIntent"));
                    startActivity(intent2);
                    overridePendingTransition(0, 0);
                    finish();
                }else {
                    loginSwitch.setChecked(false);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Builds the screen; the views must be bound before the setup method for platformType runs,
     * because those methods attach listeners to the fields.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.aone_activity_facebook);

        loadFacebookInterstitial(AONE_FacebookActivity.this);

        CardView cardView = findViewById(R.id.cv_native_ad);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        loadNativeBannerAd(AONE_FacebookActivity.this, cardView, nativeAdLayout);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Registered here and unregistered in onDestroy; the pair must stay balanced, or
        // unregisterReceiver throws.
        registerReceiver(
                DownloadHelper.downloadCompleteReceiver,
                new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));

        // Set before any request is started, since every callback and task uses hostActivity.
        hostActivity = this;

        apiService = ApiClient.getInstance(this);

        DownloadHelper.createDownloadDirs();

        instaLayout = findViewById(R.id.llinsta);
        useButton = findViewById(R.id.btnuse);
        galleryText = findViewById(R.id.tv_gallery);
        openAppButton = findViewById(R.id.cardopen);
        loginLayout = findViewById(R.id.RLLoginInstagram);
        userList = findViewById(R.id.RVUserList);
        storiesList = findViewById(R.id.RVStories);
        loadingBar = findViewById(R.id.pr_loading_bar);
        titleText = findViewById(R.id.tv_title);
        subtitleText = findViewById(R.id.tv_title2);
        urlInput = findViewById(R.id.et_text);
        LinearLayout mainLayout = findViewById(R.id.lnr_main);
        loginButton = findViewById(R.id.login_btn1);
        pasteButton = findViewById(R.id.tv_paste);
        loginSwitch = findViewById(R.id.SwitchLogin);

        // platformType 1 to 5 selects Facebook, Instagram, Twitter, TikTok or ShareChat; any other
        // value leaves the download and paste buttons without listeners.
        if (AONE_MainActivity.platformType == 1) {
            setupFacebookView();
            openAppButton.setImageResource(R.drawable.ic_fb);
            titleText.setText("Facebook");
            subtitleText.setText(getResources().getString(R.string.facebook));
            instaLayout.setVisibility(View.GONE);
        } else if (AONE_MainActivity.platformType == 2) {
            setupInstagramView();
            openAppButton.setImageResource(R.drawable.ic_insta);
            instaLayout.setVisibility(View.VISIBLE);
            titleText.setText("Instagram");
            subtitleText.setText(getResources().getString(R.string.instagram));
        } else if (AONE_MainActivity.platformType == 3) {
            setupTwitterView();
            openAppButton.setImageResource(R.drawable.ic_twitter);
            instaLayout.setVisibility(View.GONE);
            titleText.setText("Twitter");
            subtitleText.setText(getResources().getString(R.string.twitter));
        } else if (AONE_MainActivity.platformType == 4) {
            setupTiktokView();
            openAppButton.setImageResource(R.drawable.ic_tiktok);
            instaLayout.setVisibility(View.GONE);
            titleText.setText("TikTok");
            subtitleText.setText(getResources().getString(R.string.tiktok));
        } else if (AONE_MainActivity.platformType == 5) {
            setupSharechatView();
            openAppButton.setImageResource(R.drawable.ic_shareit);
            instaLayout.setVisibility(View.GONE);
            titleText.setText("ShareChat");
            subtitleText.setText(getResources().getString(R.string.sharechat));
        }
        //region user list adapter
        LinearLayoutManager customLayoutManager =
                new GridLayoutManager(getApplicationContext(), 1);
        userList.setLayoutManager(customLayoutManager);
        userList.setNestedScrollingEnabled(false);
        customLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // endregion
        // region storylist adapter
        LinearLayoutManager customLayoutManager2 =
                new GridLayoutManager(getApplicationContext(), 3);
        storiesList.setLayoutManager(customLayoutManager2);
        storiesList.setNestedScrollingEnabled(false);
        customLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        // endregion

        if (PrefsManager.getInstance(hostActivity).getBoolean(PrefsManager.KEY_LOGGED_IN)) {
            loadInstagramUsers();
            loginSwitch.setChecked(true);
        } else {
            loginSwitch.setChecked(false);
        }
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(new Intent(AONE_FacebookActivity.this, AONE_HowToUse.class)));
                showAdMobInterstitial();
            }
        });

        galleryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // POS is platformType minus one, so Twitter's 3 opens the download list at
                // position 2.
                startActivity(new Intent(new Intent(AONE_FacebookActivity.this, AONE_DownloadActivity.class).putExtra("POS", AONE_MainActivity.platformType - 1)));
                showAdMobInterstitial();
            }
        });

    }

    /**
     * Undoes the setup from onCreate: removes the download receiver, disposes the Instagram
     * observer and removes the pending ad runnable; handler is non-null here because onCreate
     * calls loadFacebookInterstitial.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        unregisterReceiver(DownloadHelper.downloadCompleteReceiver);
        instagramCallback.dispose();
        handler.removeCallbacks(adLoadRunnable);
        if (fbInterstitialAd != null) {
            fbInterstitialAd = null;
        }
    }

    /**
     * Runs on every return to the screen, reloading the AdMob ad and re-reading the theme colour
     * so a colour changed elsewhere appears at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAdMobInterstitial(AONE_FacebookActivity.this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        LinearLayout topbar = findViewById(R.id.ll_topbar);

        topbar.setBackgroundColor(preferences.getInt("color", -48640));

        Switch filename = findViewById(R.id.SwitchLogin);
        filename.setThumbTintList(ColorStateList.valueOf((preferences.getInt("color", -48640))));

        TextView name = findViewById(R.id.tv_title2);
        name.setTextColor(preferences.getInt("color", -48640));
        loginButton.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);

        useButton.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);

        pasteButton.getDrawable().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Returns the last segment of the URL path, so a path /v/pic.jpg gives pic.jpg; a malformed
     * link falls back to the current time in milliseconds plus ".png".
     */
    public String getImageFileName(String uri) {
        URL url = null;
        try {
            url = new URL(uri);
            return new File(url.getPath().toString()).getName();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".png";
        }
    }

    /**
     * Same as getImageFileName, but the malformed-link fallback ends in ".mp4".
     */
    public String getVideoFileName(String uri) {
        URL url = null;
        try {
            url = new URL(uri);
            return new File(url.getPath().toString()).getName();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    /**
     * Sends the page link, encoded with Uri.encode, to a lookup service through Volley; the JSON
     * reply's "All_Video_Data" gives the file URL. Below Android O, MediaDownloadTask downloads
     * through DownloadManager; from O on, FileDownloadTask downloads with its own notification.
     */
    public void fetchVideoInfo(String url, AONE_FacebookActivity context) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait...");
        dialog.show();
        final String puel = "http://cdn.video4est.com/video?url=" + Uri.encode(url);
        try {
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    String fileURL;
                    int notificationId;
                    try {
                        JSONObject jSONObject = new JSONObject(response).getJSONObject("All_Video_Data");
                        fileURL = jSONObject.getString("url");
                        // The "ext" value is not used, but getString throws when the key is
                        // absent, which sends the reply to the invalid-URL toast.
                        jSONObject.getString("ext");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            new MediaDownloadTask().execute(fileURL);
                            return;
                        }
                        // Formatting with %04d and parsing back leaves the number unchanged (42
                        // gives "0042", then 42), so the notification id is a random value from 0
                        // to 9999.
                        notificationId = Integer.parseInt(String.format("%04d", new Random().nextInt(10000)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DownloadHelper.showToast(AONE_FacebookActivity.this, "Invalid URL!");
                        return;
                    }

                    try {
                        // The name is guessed from the file URL alone with no content type or
                        // disposition, then used both for the duplicate check and as the saved
                        // name.
                        String fileName = URLUtil.guessFileName(fileURL, null, null);
                        File[] listFile = FileUtils.getInstance(AONE_FacebookActivity.this).getFiles(DownloadHelper.facebookDir);

                        for (int i = 0; i < listFile.length; i++) {
                            // A match is a case-insensitive substring test: a guessed name
                            // "clip.mp4" matches an existing file "clip.mp4", and also one named
                            // "clip".
                            if (fileName.toLowerCase().contains(listFile[i].getName().toLowerCase())) {
                                alreadyDownloaded = true;
                            }
                        }
                        if (alreadyDownloaded) {
                            alreadyDownloaded = false;
                            Toast toast = Toast.makeText(AONE_FacebookActivity.this, "Already Downloaded!", Toast.LENGTH_SHORT);
                            View view = toast.getView();
                            view.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences(AONE_FacebookActivity.this).getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                            TextView text = view.findViewById(android.R.id.message);
                            text.setTextColor(Color.parseColor("#FFFFFF"));
                            toast.show();
                        } else {
                            Log.e("TAG", fileName);
                            // The notification title is the first 15 characters of the name, or
                            // all of it when shorter.
                            new FileDownloadTask(AONE_FacebookActivity.this, notificationId, fileName.substring(0, Math.min(15, fileName.length()))).execute(fileURL, fileName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    Toast toast = Toast.makeText(AONE_FacebookActivity.this, "Invalid URL!", Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.parseColor("#FFFFFF"));
                    toast.show();
                }
            };

            // A new request queue is made on every call, and the StringRequest defaults to GET.
            Request<String> request = new StringRequest(puel, listener, errorListener);
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // A 10-second timeout, one retry and a backoff multiplier of 1.0 mean the second try
            // also waits 10 seconds.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            requestQueue.add(request);
        } catch (Exception ignored) {

        }
    }

    /**
     * Resolves the TikTok play URL from the mediaUrl field in the background, then downloads it on
     * the main thread under a timestamp name; any failure there shows the error-occurred toast.
     */
    private class TikTokDownloadTask extends AsyncTask<String, String, String> {
        String videoUrl;

        @Override
        public String doInBackground(String... strings) {
            try {
                videoUrl = resolveTikTokUrl(mediaUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return videoUrl;
        }

        @Override
        public void onPostExecute(String videoUrl) {
            try {
                DownloadHelper.downloadFile(videoUrl, DownloadHelper.tiktokPath, hostActivity, "tiktok_" + System.currentTimeMillis() + ".mp4");
                mediaUrl = "";
                urlInput.setText("");
            } catch (Exception e2) {
                DownloadHelper.showToast(hostActivity, getResources().getString(R.string.error_occurred));
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Fetches the TikTok page with Jsoup and reads the JSON in its "videoObject" script tag for
     * contentUrl; a failed fetch returns null, and the select on it throws into the
     * NullPointerException catch.
     */
    class TikTokPageTask extends AsyncTask<String, Void, Document> {
        Document document;
        boolean downloadedFlag = false;

        @Override
        public Document doInBackground(String... strings) {
            try {
                document = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return document;
        }

        @Override
        public void onPostExecute(Document document) {
            DownloadHelper.hideProgressDialog(hostActivity);
            try {
                // first() returns null when a tag is absent, so calling data() throws and lands in
                // the outer catch; the "__NEXT_DATA__" tag must be present as well.
                String videoObject = document.select("script[id=\"videoObject\"]").first().data();
                String nextData = document.select("script[id=\"__NEXT_DATA__\"]").first().data();
                if (videoObject.equals("")) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(videoObject);
                    // The second script is parsed only as a check: if it is not valid JSON, the
                    // inner catch skips the download.
                    new JSONObject(nextData);
                    mediaUrl = object.getString("contentUrl");
                    if (directDownload) {
                        String videoUrl = mediaUrl;
                        String videoLink = mediaUrl;
                        String filepath = DownloadHelper.tiktokPath;
                        Activity activity = hostActivity;

                        File[] listFile = FileUtils.getInstance(AONE_FacebookActivity.this).getFiles(DownloadHelper.tiktokDir);

                        // Files are named after the last eight characters of the video URL
                        for (int i = 0; i < listFile.length; i++) {
                            // Names are "tiktok_" plus the last eight characters of the video URL
                            // plus ".mp4"; a URL ending in abcd1234 gives tiktok_abcd1234.mp4,
                            // which is compared case-insensitively against every saved file.
                            String fileNameTikTok = (mediaUrl.substring(mediaUrl.length() - 8, mediaUrl.length()));
                            if (("tiktok_" + fileNameTikTok + ".mp4").toLowerCase().contains(listFile[i].getName().toLowerCase())) {
                                downloadedFlag = true;
                            }
                        }
                        if (downloadedFlag) {
                            downloadedFlag = false;
                            Toast toast = Toast.makeText(AONE_FacebookActivity.this, "Already Downloaded!", Toast.LENGTH_SHORT);
                            View view = toast.getView();
                            view.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences(AONE_FacebookActivity.this).getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                            TextView text = view.findViewById(android.R.id.message);
                            text.setTextColor(Color.parseColor("#FFFFFF"));
                            toast.show();
                        } else {
                            // Uses the same naming as the check above, so a second try of the same
                            // link is reported as already downloaded.
                            String videoName = "tiktok_" + videoUrl.substring(videoUrl.length() - 8, mediaUrl.length()) + ".mp4";
                            DownloadHelper.downloadFile(videoLink, filepath, activity, videoName);
                            urlInput.setText("");
                        }

                    } else {
                        new TikTokDownloadTask().execute();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Used for ShareChat links: it fetches the page with Jsoup and reads the media URL from its
     * meta tags, then downloads it to DownloadHelper.shareitPath.
     */
    class FacebookPageTask extends AsyncTask<String, Void, Document> {
        Document document;

        @Override
        public Document doInBackground(String... strings) {
            try {
                document = Jsoup.connect(strings[0]).get();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return document;
        }

        /**
         * Appends an extension to the URL's last path segment without removing one: an "mp4"
         * extension turns clip.mp4 into clip.mp4.mp4, and anything else gets ".jpg"; a malformed
         * link gives a timestamp plus ".mp4".
         */
        public String getName(String url) {

            try {
                String tempFileNameExtension = FileUtils.getExtension(new File(new URL(url).getPath()).getName());
                if(tempFileNameExtension.toLowerCase().equals("mp4")) {
                    return new File(new URL(url).getPath()).getName() + ".mp4";
                } else {
                    return new File(new URL(url).getPath()).getName() + ".jpg";
                }

            } catch (MalformedURLException e2) {
                e2.printStackTrace();

            }
            return System.currentTimeMillis() + ".mp4";
        }

        @Override
        public void onPostExecute(Document document) {
            DownloadHelper.hideProgressDialog(hostActivity);
            try {
                // The "da:type" meta value picks the source tag: "image" reads og:image and
                // anything else reads og:video:secure_url; a missing tag throws and is only
                // logged.
                String contentType = document.select("meta[property=\"da:type\"]").first().attr("content");
                if (contentType.equals("image")) {
                    mediaUrl = document.select("meta[property=\"og:image\"]").first().attr("content");
                } else {
                    mediaUrl = document.select("meta[property=\"og:video:secure_url\"]").first().attr("content");
                }
                // An empty content attribute skips the download and leaves the input as it is.
                if (!mediaUrl.equals("")) {
                    DownloadHelper.downloadFile(mediaUrl, DownloadHelper.shareitPath, hostActivity, getName(mediaUrl));
                    mediaUrl = "";
                    urlInput.setText("");
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Streams a file to the public Download/VideoDownloader/Facebook folder off the main thread,
     * posting percent progress to a notification and holding a partial wake lock from onPreExecute
     * to onPostExecute.
     */
    public class FileDownloadTask extends AsyncTask<String, Integer, String> {
        int notificationId;
        String fileName;
        NotificationHelper notificationHelper;
        File outputFile;
        private Context context;
        private PowerManager.WakeLock wakeLock;

        /**
         * This constructor sets only the context and the notification helper, leaving the file
         * name, id and folder untouched.
         */
        public FileDownloadTask(Context context) {
            this.context = context;
            notificationHelper = new NotificationHelper(context);

        }

        public FileDownloadTask(Context context, int notificationId, String title) {
            // When online, clears the input, strips ":" from the title (so "a:b" becomes "ab") and
            // makes sure the download folder exists; when offline it only shows a toast and leaves
            // the fields unset.
            if (AdUnitIds.isOnline(context)) {
                urlInput.setText("");
                this.context = context;
                notificationHelper = new NotificationHelper(context);
                this.notificationId = notificationId;
                this.fileName = title.replaceAll(":", "");
                createDownloadFolder();
                return;
            }
            Toast toast = Toast.makeText(context, "No Internet Connection Found!", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.parseColor("#FFFFFF"));
            toast.show();
        }

        /**
         * mkdirs also creates any missing parent folders.
         */
        public void createDownloadFolder() {
            File folder = new File(String.valueOf(Environment.getExternalStoragePublicDirectory("Download/VideoDownloader/Facebook")));
            if (!folder.exists() && !folder.isDirectory()) {
                folder.mkdirs();
            }
        }

        @Override
        @SuppressLint("WrongThread")
        public String doInBackground(String... sArr) {
            FileOutputStream fileOutput = null;
            InputStream inputStream = null;

            try {
                int fileLength;

                HttpURLConnection connection = (HttpURLConnection) new URL(sArr[0]).openConnection();
                try {
                    // Colons are removed from the name, and ".mp4" is added unless "mp4" appears
                    // anywhere in it, so video.jpg becomes video.jpg.mp4 while clip.mp4 stays as
                    // it is.
                    String fileNameUrl = sArr[1].replaceAll(":", "");

                    if (fileNameUrl.contains("mp4")) {
                        outputFile = new File(Environment.getExternalStoragePublicDirectory("Download/VideoDownloader/Facebook"), fileNameUrl);
                    } else {
                        outputFile = new File(Environment.getExternalStoragePublicDirectory("Download/VideoDownloader/Facebook"), fileNameUrl + ".mp4");
                    }
                    fileOutput = new FileOutputStream(outputFile);

                    // Ask the server to resume from the bytes already on disk
                    int startOffset = 0;
                    if (outputFile.exists()) {
                        startOffset = (int) outputFile.length();
                    }

                    if (startOffset != 0) {
                        connection.setRequestProperty("Range", "bytes=" + startOffset + "-");
                    }
                    connection.connect();
                    // Any status other than 200 returns a message string; onPostExecute treats
                    // every result that is not the file path as a failure.
                    if (connection.getResponseCode() != 200) {
                        String message = "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                        if (connection != null) {
                            connection.disconnect();
                        }
                        return message;
                    }
                    // getContentLength returns -1 when the length is unknown, and the fileLength >
                    // 0 test below then skips progress updates.
                    fileLength = connection.getContentLength();
                    inputStream = connection.getInputStream();
                    byte[] data = new byte[8192];
                    long total = 0;
                    while (true) {
                        // At end of stream the file's path is returned as
                        // String.valueOf(outputFile), the exact form onPostExecute compares with
                        // to detect success.
                        int count = inputStream.read(data);
                        if (count == -1) {
                            String path = String.valueOf(outputFile);
                            try {
                                fileOutput.close();
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (IOException ignored) {
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                            return path;
                        } else if (isCancelled()) {
                            inputStream.close();
                            try {
                                fileOutput.close();
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (IOException ignored) {
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                            return null;
                        } else {
                            total += (long) count;
                            if (fileLength > 0) {
                                try {
                                    Integer[] numArr = new Integer[1];
                                    // total is a long, so 100 * total cannot overflow on large
                                    // files; 4096 of 16384 bytes gives (100 * 4096) / 16384 = 25
                                    // percent.
                                    numArr[0] = (int) ((100 * total) / ((long) fileLength));
                                    publishProgress(numArr);
                                } catch (Exception e2) {
                                    String string = e2.toString();
                                    try {
                                        fileOutput.close();
                                    } catch (IOException ignored) {
                                        if (connection != null) {
                                            connection.disconnect();
                                        }
                                        return string;
                                    }
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    return string;
                                } catch (Throwable th2) {
                                    try {
                                        fileOutput.close();
                                    } catch (IOException ignored) {
                                        throw th2;
                                    }
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    if (connection != null) {
                                        connection.disconnect();
                                    }
                                    throw th2;
                                }
                            }
                            // Each chunk is written after its progress update, so the percent
                            // counts bytes read rather than bytes already on disk.
                            fileOutput.write(data, 0, count);
                        }
                    }
                } catch (Exception e4) {
                    // Exceptions become their toString text, which onPostExecute treats as a
                    // failure because it does not match the path.
                    return e4.toString();
                } finally {
                    // Every way out, a failed one too, closes the file and the connection.
                    try {
                        if (fileOutput != null) {
                            fileOutput.close();
                        }
                    } catch (IOException ignored) {
                    }
                    connection.disconnect();
                }
            } catch (Exception e5) {
                // Catches failures from building the URL or opening the connection, before the
                // inner try and its finally block begin.
                return e5.toString();
            }

        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            // Held since onPreExecute, when that ran online; let go whatever the network is now.
            if (wakeLock != null) {
                wakeLock.release();
            }
            if (AdUnitIds.isOnline(context)) {
                // doInBackground hands back the saved file's path; anything else is a failure, and
                // what it wrote goes, so that a new try of the link is not taken as downloaded.
                if (result == null || !result.equals(String.valueOf(outputFile))) {
                    if (outputFile != null) {
                        outputFile.delete();
                    }
                    notificationHelper.finishNotification(fileName, "Download Error", notificationId);
                    Toast toast = Toast.makeText(context, "Invalid URL!", Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.parseColor("#FFFFFF"));
                    toast.show();
                    return;
                }
                try {
                    // The media-scan broadcast asks the system to index the new file so it appears
                    // in gallery apps.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(new File(result)));
                    context.sendBroadcast(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The notification keeps the same id as the progress updates, so it changes in
                // place from downloading to complete.
                notificationHelper.finishNotification(fileName, "Download Complete", notificationId);
                urlInput.setText("");
                Toast toast = Toast.makeText(AONE_FacebookActivity.this, "Download Successfully", Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences(AONE_FacebookActivity.this).getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                toast.show();
            }
            else {
                Toast toast = Toast.makeText(context, "No Internet Connection Found!", Toast.LENGTH_SHORT);
                View view2 = toast.getView();
                view2.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                TextView text2 = view2.findViewById(android.R.id.message);
                text2.setTextColor(Color.parseColor("#FFFFFF"));
                toast.show();
            }
        }

        /**
         * Forwards each percent to the notification while online; while offline, each update shows
         * the no-connection toast.
         */
        @Override
        @SuppressLint("NewApi")
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (AdUnitIds.isOnline(context)) {
                notificationHelper.updateProgress(progress[0], notificationId);
            }
            else {
                Toast toast = Toast.makeText(context, "No Internet Connection Found!", Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                toast.show();
            }
        }

        /**
         * When online, posts the downloading notification under notificationId and takes a partial
         * wake lock that keeps the CPU running until onPostExecute releases it.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
            if (AdUnitIds.isOnline(context)) {
                new AONE_FacebookActivity.FileDownloadTask(context);
                notificationHelper.showNotification(fileName, "File is Downloading ...", notificationId);
                this.wakeLock =  ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AONE_FacebookActivity.FileDownloadTask.class.getName());
                this.wakeLock.acquire();
            }
            else {
                Toast toast = Toast.makeText(context, "No Internet Connection Found!", Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                toast.show();
            }
        }
    }

    /**
     * Resolves a downloadable file from a link in the background (a FacebookVideoSource when the
     * link contains "facebook", otherwise a GenericVideoSource) and enqueues it with the system
     * DownloadManager; fetchVideoInfo uses it below Android O.
     */
    private class MediaDownloadTask extends AsyncTask<String, Void, VideoFile> {

        @Override
        public VideoFile doInBackground(String... urls) {
            VideoSource videoInfo;
            String providedUrl = urls[0];
            if (providedUrl.contains("facebook")) {
                videoInfo = new FacebookVideoSource(providedUrl);
            } else {
                videoInfo = new GenericVideoSource(providedUrl);
            }
            // A VideoSourceHandler is built around the source before getVideoFile is called, and
            // the handler instance itself is not kept.
            new VideoSourceHandler(videoInfo);
            return videoInfo.getVideoFile();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(VideoFile method) {
            VideoFile downloadMethod = method;
            // A null VideoFile shows the "Not supportable" toast and closes the loading dialog
            // that onPreExecute opened.
            if (downloadMethod == null) {
                try {
                    Toast toast = Toast.makeText(AONE_FacebookActivity.this, "Not supportable", Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    view.getBackground().setColorFilter(preferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(Color.parseColor("#FFFFFF"));
                    toast.show();
                    progressDialog.dismiss();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                Toast.makeText(AONE_FacebookActivity.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();
                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                // desc joins the folder and the file name with no separator; it is used only to
                // test for "mp4" when building the scan path below.
                String desc = Environment.getExternalStoragePublicDirectory("Download/VideoDownloader/Facebook").getAbsolutePath() + downloadMethod.getFileName();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadMethod.getUrl()));

                request.setDescription("File is Downloading by AONE_Downloader");
                request.setDestinationInExternalPublicDir("/Download/VideoDownloader/Facebook", downloadMethod.getFileName());
                // DownloadManager shows its own notification during the download and keeps it
                // after completion.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.allowScanningByMediaScanner();
                downloadId = downloadManager.enqueue(request);
                // The scan path adds ".mp4" unless "mp4" appears in desc, so clip.mp4 is scanned
                // as clip.mp4 but clip as clip.mp4; the broadcast is sent right after enqueueing,
                // before the file has finished downloading.
                String str = desc.contains("mp4") ? Environment.getExternalStoragePublicDirectory("Download/VideoDownloader/Facebook").getAbsolutePath() + "/" + downloadMethod.getFileName() : Environment.getExternalStoragePublicDirectory("Download/VideoDownloader/Facebook").getAbsolutePath() + "/" + downloadMethod.getFileName() + ".mp4";

                try {
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(new File(str)));
                    sendBroadcast(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                progressDialog.dismiss();
                urlInput.setText("");
                super.onPostExecute(downloadMethod);
            }
        }

        @Override
        public void onPreExecute() {
            // The dialog is created here on the main thread before doInBackground starts and is
            // stored in the shared progressDialog field that onPostExecute dismisses.
            progressDialog = new ProgressDialog(AONE_FacebookActivity.this);
            progressDialog.setMessage("Loading");
            progressDialog.show();
            super.onPreExecute();
        }
    }
}
