/*
 * Gson model of one picture size that keeps only the src URL and drops the width.
 */
package media;

import com.google.gson.annotations.SerializedName;

/**
 * One size of a picture in display_resources: {"src": .., "config_width": .., ..}.
 */
public class MediaUrl {
    @SerializedName("src")
    private String url;

    public String getUrl() {
        return url;
    }
}
