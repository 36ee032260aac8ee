/*
 * Binds video and GIF files to the same cell layout that PicturesAdapter uses. Glide loads a
 * thumbnail from each file's Uri, and the file name becomes the title. Tapping a cell opens
 * AONE_WAPreviewpix with the path, File string and name as extras. The list is kept by reference
 * and drives the count and the positions.
 */
package com.brirolix.allvideodownloder.activity.WhatsappPack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brirolix.allvideodownloder.R;

import java.io.File;
import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideosViewHolder> {
    private ArrayList<File> files;

    Activity activity;

    public VideosAdapter(ArrayList<File> files, Activity context) {
        this.files = files;
        this.activity = context;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(VideosViewHolder holder, final int position) {

        final File file = files.get(position);

        // Glide is given a file Uri. For local video files it decodes a still frame, so the
        // thumbnail shows a frame rather than a blank cell.
        Glide.with(activity)
                .load( Uri.fromFile( new File(file.getAbsolutePath()) ) )
                .into(holder.thumbnail);

        // Reattached on every recycled bind. The captured final file, not the position, decides
        // what the tap opens.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity , AONE_WAPreviewpix.class);
                intent.putExtra("video_url",file.getAbsolutePath().toString());
                intent.putExtra("CurrentFile",file.toString());
                intent.putExtra("FileName",file.getName().toString());
                activity.startActivity(intent);
            }
        });

        // Unlike PicturesAdapter, the title is not selected here, so a marquee-styled name stays
        // still.
        holder.title.setText(file.getName());
    }

    @Override
    public VideosViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the picture cell layout, so the holder looks up the same view ids that
        // PicturesViewHolder uses.
        return new VideosViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.aone_pictures_item_view, viewGroup, false));
    }

    public class VideosViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        RelativeLayout container;

        public VideosViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.pictures_thumbnail);
            title = view.findViewById(R.id.save_picture);
            container = view.findViewById(R.id.main_rel);
        }
    }
}
