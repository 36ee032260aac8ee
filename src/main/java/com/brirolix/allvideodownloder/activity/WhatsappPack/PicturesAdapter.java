/*
 * Binds a list of image files to grid cells. Each cell shows a Glide thumbnail loaded from the
 * file's absolute path, with the file name as its title. Tapping a cell opens AONE_WAPreviewpix
 * and passes the file's path, its File string and its name as extras. The activity serves as
 * Glide's lifecycle owner and as the context that starts the preview.
 */
package com.brirolix.allvideodownloder.activity.WhatsappPack;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirolix.allvideodownloder.R;

import java.io.File;
import java.util.ArrayList;

public class PicturesAdapter extends RecyclerView.Adapter<PicturesAdapter.PicturesViewHolder> {
    /**
     * Kept by reference and never copied, so getItemCount and each bound position read this same
     * list.
     */
    private ArrayList<File> files;
    private Activity activity;

    public PicturesAdapter(ArrayList<File> files, Activity context) {
        this.files = files;
        this.activity = context;
    }


    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(PicturesViewHolder holder, int position) {

        final File file = files.get(position);

        Glide.with(activity)
                .load(file.getAbsolutePath())
                .into(holder.thumbnail);

        // The listener is set again on every bind because holders are recycled. The final file it
        // captures makes a tap open the file bound now, not a stale one.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AONE_WAPreviewpix.class);
                // VideosAdapter sends the same three keys, so one preview screen serves both
                // lists.
                intent.putExtra("video_url",file.getAbsolutePath().toString());
                intent.putExtra("CurrentFile",file.toString());
                intent.putExtra("FileName",file.getName().toString());
                activity.startActivity(intent);
            }
        });

        // A TextView with marquee ellipsizing scrolls only while it is selected, so this lets long
        // names scroll.
        holder.title.setSelected(true);
        holder.title.setText(file.getName());
    }

    @Override
    public PicturesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PicturesViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.aone_pictures_item_view, viewGroup, false));
    }

    /**
     * Looks up the cell's three views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    public class PicturesViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        RelativeLayout container;

        public PicturesViewHolder(@NonNull View view) {
            super(view);

            thumbnail = view.findViewById(R.id.pictures_thumbnail);
            title = view.findViewById(R.id.save_picture);
            container = view.findViewById(R.id.main_rel);

        }
    }
}
