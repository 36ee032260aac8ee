/*
 * Binds a list of StoryItem to item_story rows. Each bind loads the item's image into the row's
 * picture with Glide. It also gives the download text a click handler that picks the video address
 * when there is one, else the image's, and hands it to DownloadHelper.downloadFile. The adapter
 * keeps the given list by reference and reads it on every bind, so a caller that changes the list
 * must notify the adapter before the rows match it.
 */
package adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirolix.allvideodownloder.R;

import app.download.DownloadHelper;
import stories.StoryItem;

import java.util.List;

/**
 * One Instagram user's stories, each a picture with a download button. The download is enqueued
 * into DownloadHelper.instaPath: the video when the story has one, else the picture.
 */
public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.StoryViewHolder> {
    private final Activity activity;
    /**
     * The same list object the caller passed in. getItemCount and onBindViewHolder read it
     * directly, so its size must match what the adapter was last told.
     */
    private final List<StoryItem> items;

    public StoriesAdapter(Activity activity, List<StoryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StoryViewHolder holder, int position) {
        final StoryItem item = items.get(position);
        Glide.with(activity).load(item.getImageUrl()).into(holder.picture);
        // A new listener is set on every bind and replaces the one left from the row's previous
        // item, so a recycled row always downloads its current item.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a story with a video address downloads the video; a picture-only story,
                // whose video address is null, downloads its image.
                String url = item.getVideoUrl() != null ? item.getVideoUrl() : item.getImageUrl();
                // The saved file name is the last path segment of the chosen address; an address
                // ending in /abc.mp4 is saved as abc.mp4.
                DownloadHelper.downloadFile(url, DownloadHelper.instaPath, activity, Uri.parse(url).getLastPathSegment());
            }
        });
    }

    @NonNull
    @Override
    public StoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new StoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_story, viewGroup, false));
    }

    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView download;

        public StoryViewHolder(@NonNull View view) {
            super(view);
            picture = view.findViewById(R.id.iv_story);
            download = view.findViewById(R.id.tv_story_download);
        }
    }
}
