/*
 * Gson model of a tray user. pk is read into a long, so an entry without it leaves the id at 0,
 * and username and picture URL stay null.
 */
package stories;

import com.google.gson.annotations.SerializedName;

/**
 * The "user" of a reels tray entry (see UsersResponse).
 */
public class InstaUser {
    @SerializedName("pk")
    private long id;
    @SerializedName("username")
    private String username;
    @SerializedName("profile_pic_url")
    private String profilePicUrl;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }
}
