/*
 * decode ignores its argument and returns the same empty string for every input.
 */
package com.brirolix.allvideodownloder.splashexit;

/**
 * Stands where the app turned its hidden strings back into text.
 */
public class StringDecoder {

    public static String decode(String str) {
        // Project rule: hidden strings are not decoded, so this hands back no address at all.
        return "";
    }
}
