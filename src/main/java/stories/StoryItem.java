/*
 * Gson model of one story that keeps only the picture candidates and video versions. It hands back
 * the first URL of each list, which is the largest because both lists run from largest to
 * smallest.
 */
package stories;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One story: a picture, or a video with its picture (see StoriesResponse).
 */
public class StoryItem {
    @SerializedName("image_versions2")
    private ImageVersions imageVersions;
    @SerializedName("video_versions")
    private List<Version> videoVersions;

    /**
     * The largest picture, or null.
     */
    public String getImageUrl() {
        return imageVersions == null ? null : first(imageVersions.candidates);
    }

    /**
     * The largest video, or null for a picture.
     */
    public String getVideoUrl() {
        return first(videoVersions);
    }

    /**
     * Shared by both getters: a missing or empty list gives null instead of throwing, and an entry
     * whose url is absent also yields null.
     */
    private static String first(List<Version> versions) {
        return versions == null || versions.isEmpty() ? null : versions.get(0).url;
    }

    /**
     * Mirrors the image_versions2 object, whose only mapped field is the candidates list.
     */
    static class ImageVersions {
        @SerializedName("candidates")
        List<Version> candidates;
    }

    static class Version {
        @SerializedName("url")
        String url;
    }
}
