/*
 * Root Gson model of a post answer. The data path runs getData, then getMedia, then either the
 * single-media fields or getChildren and its nodes. Because display_resources runs from smallest
 * to largest, the largest picture is the last entry in that list.
 */
package media;

import com.google.gson.annotations.SerializedName;

/**
 * An Instagram post as GET https://www.instagram.com/p/<code>/?__a=1 gives it:
 * <pre>
 * {"graphql": {"shortcode_media": {
 *     "is_video": true, "video_url": "https://.../clip.mp4",
 *     "display_resources": [{"src": "https://.../pic_640.jpg", "config_width": 640}, ...],
 *     "edge_sidecar_to_children": {"edges": [{"node": {"is_video": .., "video_url": ..,
 *                                                      "display_resources": [..]}}, ...]}}}}
 * </pre>
 * display_resources runs from the smallest picture to the largest; edge_sidecar_to_children is
 * there only for a post of several pictures or videos.
 */
public class MediaResponse {
    @SerializedName("graphql")
    private MediaGraph data;

    public MediaGraph getData() {
        return data;
    }
}
