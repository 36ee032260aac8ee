/*
 * A callback contract that passes both the tapped row's position and its parsed tray entry.
 */
package listener;

import stories.UserItem;

/**
 * Told which user of the reels tray was tapped in UsersAdapter.
 */
public interface OnUserSelectedListener {
    void onUserSelected(int position, UserItem userItem);
}
