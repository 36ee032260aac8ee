/*
 * Binds a list of UserItem to item_user_list rows, showing each user's username and profile
 * picture through Glide. A tap anywhere on the row goes to the OnUserSelectedListener with the
 * row's position and its item. The list and the listener are kept as given, and the adapter only
 * reads the list. A caller that changes the list must notify the adapter.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirolix.allvideodownloder.R;

import listener.OnUserSelectedListener;
import stories.UserItem;

import java.util.List;

/**
 * The Instagram users with stories, one picture and name each. Tapping a user tells the listener,
 * which loads that user's stories.
 */
public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UserViewHolder> {
    private final Activity activity;
    private final List<UserItem> users;
    private final OnUserSelectedListener listener;

    public UsersAdapter(Activity activity, List<UserItem> users, OnUserSelectedListener listener) {
        this.activity = activity;
        this.users = users;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final UserViewHolder holder, int position) {
        final UserItem userItem = users.get(position);
        holder.name.setText(userItem.getUser().getUsername());
        Glide.with(activity).load(userItem.getUser().getProfilePicUrl()).into(holder.picture);
        // The click reads getAdapterPosition when the tap happens, not the bind-time position, so
        // a row that moved since binding reports where it is now. That is why holder is final
        // here. The userItem passed on is the one captured at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUserSelected(holder.getAdapterPosition(), userItem);
            }
        });
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new UserViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_list, viewGroup, false));
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name;

        public UserViewHolder(@NonNull View view) {
            super(view);
            picture = view.findViewById(R.id.iv_user_picture);
            name = view.findViewById(R.id.tv_user_name);
        }
    }
}
