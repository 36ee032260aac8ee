/*
 * Gson model of one media entry: type tells "image" from "video", and url points at that file.
 */
package media;

import com.google.gson.annotations.SerializedName;

/**
 * One item of a tweet's media (see TikTokResponse).
 */
public class TikTokMediaItem {
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
