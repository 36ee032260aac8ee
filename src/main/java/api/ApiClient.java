/*
 * Sends HTTP requests to Instagram's web API, and to a caller-given endpoint for tweets, and turns
 * each JSON answer into a Gson type. Every public fetch builds its URL, cookie and optional form
 * and passes them to request. request wraps the blocking read in an Observable and hands the
 * result to the caller's observer through a relay. One shared instance holds the Gson object, and
 * getInstance does not use its Context.
 */
package api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import media.TikTokResponse;
import stories.StoriesResponse;
import stories.UsersResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Fetches Instagram posts, users and stories and a tweet's media for AONE_FacebookActivity. Each
 * request runs on Schedulers.io() and answers on the main thread; an answer outside 2xx goes to
 * onError.
 */
public class ApiClient {
    /** Users of the signed-in account that have stories (see UsersResponse). */
    private static final String REELS_TRAY_URL = "https://i.instagram.com/api/v1/feed/reels_tray/";
    /** One user's stories (see StoriesResponse); %s is the user's id. */
    private static final String USER_STORY_URL = "https://i.instagram.com/api/v1/feed/user/%s/story/";

    /**
     * Created lazily by getInstance under the class lock and shared by every caller.
     */
    private static ApiClient instance;
    private final Gson gson = new Gson();

    /**
     * synchronized keeps two first calls from building two instances.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * url is the post link with "?__a=1" already added; the answer is MediaResponse's JSON.
     */
    public void fetchPost(DisposableObserver<JsonObject> observer, String url, String cookie) {
        request(observer, JsonObject.class, url, cookie, null);
    }

    /**
     * Posts the tweet id to url as the form field "id".
     */
    public void fetchTweet(DisposableObserver<TikTokResponse> observer, String url, String tweetId) {
        // Example: tweet id 123 sends the body id=123; the id is added to the body as it stands,
        // without URL encoding.
        request(observer, TikTokResponse.class, url, null, "id=" + tweetId);
    }

    public void fetchUsers(DisposableObserver<UsersResponse> observer, String cookie) {
        request(observer, UsersResponse.class, REELS_TRAY_URL, cookie, null);
    }

    public void fetchStories(DisposableObserver<StoriesResponse> observer, String userId, String cookie) {
        request(observer, StoriesResponse.class, String.format(USER_STORY_URL, userId), cookie, null);
    }

    private <T> void request(final DisposableObserver<T> observer, final Class<T> type,
                             final String url, final String cookie, final String form) {
        // fromCallable defers the work: nothing connects until subscribe. A thrown IOException or
        // a Gson parse failure arrives downstream as onError.
        Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return gson.fromJson(read(url, cookie, form), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<T>() {
                    // The screen hands in the same observer for every request, and a
                    // DisposableObserver takes one subscription only: pass the results on to it
                    // until the screen disposes it.
                    @Override
                    public void onNext(T result) {
                        if (!observer.isDisposed()) observer.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!observer.isDisposed()) observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        if (!observer.isDisposed()) observer.onComplete();
                    }
                });
    }

    /**
     * GETs url, or POSTs form when there is one, with the cookie header when there is one.
     */
    private static String read(String url, String cookie, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Set only when given; fetchTweet passes null and sends no cookie.
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (form != null) {
                // setDoOutput makes the connection send a body, which turns the request into a
                // POST; without a form the request stays a GET.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                // The body must be written and closed before getResponseCode, which sends the
                // request.
                out.close();
            }
            // getResponseCode sends the request if it hasn't gone yet and waits for the status
            // line.
            int code = connection.getResponseCode();
            // Example: a 404 throws an exception with the URL in its message, which request passes
            // to onError; any status from 200 to 299 is read normally.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the body 8 KB at a time until read returns -1 at the end of the stream.
            for (int count; (count = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, count);
            }
            in.close();
            // The whole body is decoded as UTF-8 in one pass, so a multi-byte character split
            // across two buffers still decodes correctly.
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including after the HTTP-status exception.
            connection.disconnect();
        }
    }
}
