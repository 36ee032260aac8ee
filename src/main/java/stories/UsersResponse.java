/*
 * Root Gson model of the reels tray answer. getUsers lists the UserItems in tray order, while the
 * status field and each entry's own id are left unmapped.
 */
package stories;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The users with stories, as GET https://i.instagram.com/api/v1/feed/reels_tray/ gives them to
 * the signed-in session (cookie "ds_user_id=..; sessionid=.."):
 * <pre>
 * {"tray": [{"id": 1234, "user": {"pk": 1234, "username": "someone",
 *                                 "profile_pic_url": "https://.../someone.jpg"}}, ...],
 *  "status": "ok"}
 * </pre>
 */
public class UsersResponse {
    @SerializedName("tray")
    private List<UserItem> users;

    public List<UserItem> getUsers() {
        return users;
    }
}
