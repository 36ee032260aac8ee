/*
 * Returns the link itself when its path ends in a known video extension; otherwise it fetches the
 * page and uses its og:video tag.
 */
package com.brirolix.allvideodownloder.activity.activity;

import android.net.Uri;

import org.jsoup.Jsoup;

/**
 * Any other link: the link itself when it names a media file, else its page's og:video.
 */
public class GenericVideoSource extends VideoSource {

    public GenericVideoSource(String url) {
        super(url);
    }

    @Override
    protected String findVideoUrl() throws Exception {
        String path = Uri.parse(url).getPath();
        // Only the path is tested, so a query string doesn't hide the extension; for example,
        // /clip.MP4?x=1 matches after lowercasing.
        if (path != null && path.toLowerCase().matches(".*\\.(mp4|webm|3gp|mkv|mov|m4v)")) {
            return url;
        }
        return ogVideo(Jsoup.connect(url).get());
    }
}
