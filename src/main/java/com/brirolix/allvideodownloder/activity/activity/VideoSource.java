/*
 * Base class of the link resolvers. Subclasses implement findVideoUrl, and resolve turns its
 * answer into a VideoFile. ogVideo is a shared helper that reads the Open Graph video tags of a
 * Jsoup document.
 */
package com.brirolix.allvideodownloder.activity.activity;

import android.net.Uri;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Finds the file to download behind a link. Nothing is fetched until a VideoSourceHandler sets
 * the source working; getVideoFile is null until then, or when no file was found.
 */
public abstract class VideoSource {
    protected final String url;
    private VideoFile videoFile;

    protected VideoSource(String url) {
        this.url = url;
    }

    /**
     * The address of the file behind url, or null when there is none. Runs off the main thread.
     */
    protected abstract String findVideoUrl() throws Exception;

    /**
     * Package-private, so only code in this package, such as VideoSourceHandler, starts it. Any
     * exception is printed and swallowed, and videoFile stays null, as it does for a null or empty
     * address.
     */
    void resolve() {
        try {
            String videoUrl = findVideoUrl();
            if (videoUrl != null && !videoUrl.isEmpty()) {
                String name = Uri.parse(videoUrl).getLastPathSegment();
                videoFile = new VideoFile(videoUrl, name == null || name.isEmpty() ? System.currentTimeMillis() + ".mp4" : name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VideoFile getVideoFile() {
        return videoFile;
    }

    /**
     * The page's og:video address, the secure one first.
     */
    static String ogVideo(Document document) {
        // Checked in this order, so secure_url wins over url and url over the bare tag; a tag with
        // empty content is skipped.
        for (String property : new String[]{"og:video:secure_url", "og:video:url", "og:video"}) {
            Element meta = document.select("meta[property=" + property + "]").first();
            if (meta != null && !meta.attr("content").isEmpty()) {
                return meta.attr("content");
            }
        }
        return null;
    }
}
