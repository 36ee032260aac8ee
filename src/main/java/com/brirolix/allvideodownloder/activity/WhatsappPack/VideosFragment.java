/*
 * Lists .mp4 and .gif files from the same fixed status folder that PicturesFragment reads. It
 * reuses that fragment's layout, the two-column grid and the spacing decoration, and binds the
 * files with VideosAdapter. getVideoFiles sets the empty-state view, so emptyLayout must be found
 * before the scan runs.
 */
package com.brirolix.allvideodownloder.activity.WhatsappPack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolix.allvideodownloder.R;

import java.io.File;
import java.util.ArrayList;

public class VideosFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager gridLayoutManager;

    RelativeLayout emptyLayout;

    /**
     * A null result from listFiles, such as for a missing folder, gives an empty list and shows
     * the empty view. The suffix match is case-sensitive, so ".MP4" is skipped.
     */
    private ArrayList<File> getVideoFiles(File mediaFolderVideos) {
        ArrayList<File> mediaFiles = new ArrayList<>();
        File[] files = mediaFolderVideos.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {
                    if (!mediaFiles.contains(file)){
                        mediaFiles.add(file);
                    }
                }
            }
        }
        if (mediaFiles.size()==0){
            emptyLayout.setVisibility( View.VISIBLE );
        }else {
            emptyLayout.setVisibility( View.GONE );
        }
        return mediaFiles;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.aone_fragment_picture, container, false );

        recyclerView = v.findViewById(R.id.pictures_recyclerView);
        emptyLayout = v.findViewById(R.id.lott);


        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A spacing of 4 px with spanCount 2 matches the grid's two spans, so each side of the gap
        // gives up 2 px, as in the decoration's worked example.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 2));

        // Scanned only when the view is created, so files added later appear only when the view is
        // built again.
        File mediaFolderVideos = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
        getVideoFiles(mediaFolderVideos);
        ArrayList<File> mediaFiles = getVideoFiles(mediaFolderVideos);
        VideosAdapter picturesAdapter = new VideosAdapter(mediaFiles, getActivity());
        recyclerView.setAdapter(picturesAdapter);
        return v;
    }
}
