/*
 * Gson wrapper for one tray entry that keeps only its nested user object.
 */
package stories;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the reels tray (see UsersResponse).
 */
public class UserItem {
    @SerializedName("user")
    private InstaUser user;

    public InstaUser getUser() {
        return user;
    }
}
