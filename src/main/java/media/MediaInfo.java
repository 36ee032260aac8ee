/*
 * Gson model of a single post or one carousel child, filled by the SerializedName mappings.
 * isVideo decides whether videoUrl or the display_resources list applies. For a post of several
 * items, getChildren leads to each child's own MediaInfo, so the same class serves both levels.
 */
package media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post, or one child of a post of several (see MediaResponse).
 */
public class MediaInfo {
    @SerializedName("is_video")
    private boolean video;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("display_resources")
    private List<MediaUrl> displayResources;
    @SerializedName("edge_sidecar_to_children")
    private MediaData children;

    public boolean isVideo() {
        return video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<MediaUrl> getDisplayResources() {
        return displayResources;
    }

    /**
     * null for a post of one picture or video.
     */
    public MediaData getChildren() {
        return children;
    }
}
