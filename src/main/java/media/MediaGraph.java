/*
 * Gson wrapper that unwraps the shortcode_media object into the post's MediaInfo.
 */
package media;

import com.google.gson.annotations.SerializedName;

/**
 * The "graphql" object of a post (see MediaResponse).
 */
public class MediaGraph {
    @SerializedName("shortcode_media")
    private MediaInfo media;

    public MediaInfo getMedia() {
        return media;
    }
}
