/*
 * Holds a download address and a file name, both fixed at construction, with no behavior beyond
 * the two getters.
 */
package com.brirolix.allvideodownloder.activity.activity;

/**
 * The file a VideoSource found: where to download it from and the name to save it under.
 */
public class VideoFile {
    private final String url;
    private final String fileName;

    public VideoFile(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
