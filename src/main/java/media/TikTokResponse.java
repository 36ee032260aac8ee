/*
 * Root Gson model of a tweet-media answer, exposing its media list as TikTokMediaItems. Since a
 * video's entries rise in quality, the last video item is the best one, and an empty list means
 * the tweet had no media.
 */
package media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A tweet's media as twittervideodownloaderpro.com/twittervideodownloadv2/index.php answers a
 * POST of the form field id=<tweet id>:
 * <pre>
 * {"media": [{"type": "image", "url": "https://.../photo.jpg"}]}
 * {"media": [{"type": "video", "url": "https://.../320x180/clip.mp4"}, ...,
 *            {"type": "video", "url": "https://.../1280x720/clip.mp4"}]}
 * </pre>
 * A video's items run from the lowest quality to the highest; a tweet without media gives an
 * empty list.
 */
public class TikTokResponse {
    @SerializedName("media")
    private List<TikTokMediaItem> items;

    public List<TikTokMediaItem> getItems() {
        return items;
    }
}
