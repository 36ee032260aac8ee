/*
 * Gson model of the reel object that keeps its items list and drops the reel id.
 */
package stories;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "reel" of a user's stories (see StoriesResponse).
 */
public class StoryReel {
    @SerializedName("items")
    private List<StoryItem> items;

    public List<StoryItem> getItems() {
        return items;
    }
}
