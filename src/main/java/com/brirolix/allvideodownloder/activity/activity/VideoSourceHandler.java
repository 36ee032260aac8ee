/*
 * Runs the source's resolve inside the constructor, so building one blocks on network access and
 * belongs off the main thread.
 */
package com.brirolix.allvideodownloder.activity.activity;

/**
 * Sets a VideoSource working: once built, the source's getVideoFile holds what it found.
 */
public class VideoSourceHandler {

    public VideoSourceHandler(VideoSource source) {
        source.resolve();
    }
}
