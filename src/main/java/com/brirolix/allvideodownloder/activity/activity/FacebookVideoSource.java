/*
 * Loads a Facebook page with Jsoup and looks first for an og:video meta tag, then for the first
 * hd_src or sd_src value anywhere in the raw HTML.
 */
package com.brirolix.allvideodownloder.activity.activity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Facebook post: the video is the page's og:video, or else the hd_src / sd_src of its scripts.
 */
public class FacebookVideoSource extends VideoSource {
    /**
     * Matches the key with or without quotes, as in hd_src:"…" or "sd_src": "…", and captures the
     * quoted value. Whichever key comes first in the page wins.
     */
    private static final Pattern SOURCE = Pattern.compile("\"?(?:hd_src|sd_src)\"?\\s*:\\s*\"([^\"]+)\"");

    public FacebookVideoSource(String url) {
        super(url);
    }

    @Override
    protected String findVideoUrl() throws Exception {
        Document document = Jsoup.connect(url).get();
        String videoUrl = ogVideo(document);
        if (videoUrl != null) {
            return videoUrl;
        }
        Matcher matcher = SOURCE.matcher(document.html());
        // Scripts write slashes as \/, so these are turned back into /. With no match the result
        // is null, and resolve then sets no file.
        return matcher.find() ? matcher.group(1).replace("\\/", "/") : null;
    }
}
