/*
 * Gson target for the list of child edges of a multi-item post, where each edge wraps one child's
 * MediaInfo.
 */
package media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The children of a post of several pictures or videos (edge_sidecar_to_children).
 */
public class MediaData {
    @SerializedName("edges")
    private List<MediaNode> nodes;

    public List<MediaNode> getNodes() {
        return nodes;
    }
}
