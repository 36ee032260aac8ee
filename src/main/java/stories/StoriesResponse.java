/*
 * Root Gson model of a stories feed answer: getData gives the reel, and the reel's items are
 * StoryItems that pick their own picture and video URLs. The status field and the reel id are not
 * mapped, so Gson skips them while parsing.
 */
package stories;

import com.google.gson.annotations.SerializedName;

/**
 * One user's stories, as GET https://i.instagram.com/api/v1/feed/user/<user id>/story/ gives them
 * to the signed-in session:
 * <pre>
 * {"reel": {"id": 1234, "items": [
 *     {"id": "1_1234", "media_type": 1,
 *      "image_versions2": {"candidates": [{"url": "https://.../story.jpg", "width": 1080}, ..]}},
 *     {"id": "2_1234", "media_type": 2,
 *      "image_versions2": {"candidates": [..]},
 *      "video_versions": [{"url": "https://.../story.mp4", "width": 720}, ..]}]},
 *  "status": "ok"}
 * </pre>
 * Candidates and video versions run from the largest to the smallest; a picture has no
 * video_versions.
 */
public class StoriesResponse {
    @SerializedName("reel")
    private StoryReel data;

    public StoryReel getData() {
        return data;
    }
}
