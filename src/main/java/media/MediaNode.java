/*
 * Gson wrapper that unwraps the node object of one carousel edge into a MediaInfo.
 */
package media;

import com.google.gson.annotations.SerializedName;

/**
 * One edge of edge_sidecar_to_children: {"node": {..}}.
 */
public class MediaNode {
    @SerializedName("node")
    private MediaInfo media;

    public MediaInfo getMedia() {
        return media;
    }
}
