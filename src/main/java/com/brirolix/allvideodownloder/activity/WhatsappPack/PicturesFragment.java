/*
 * Shows image files from a fixed status folder in a two-column grid. onCreateView inflates the
 * layout and sets a GridLayoutManager with GridSpacingItemDecoration. It then scans the folder for
 * .jpg, .png and .jpeg files and passes the list to PicturesAdapter. getImageFiles also switches
 * the empty-state view, so it must run after emptyLayout has been found.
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

public class PicturesFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager gridLayoutManager;
    RelativeLayout emptyLayout;

    /**
     * Returns matching files in the order listFiles gives them. If the folder is missing or
     * unreadable, listFiles returns null, which leaves the list empty and shows the empty view.
     * The suffix check is case-sensitive, so a name ending in ".JPG" is skipped.
     */
    private ArrayList<File> getImageFiles(File mediaFolderImages) {
        ArrayList<File> mediaFiles = new ArrayList<>();
        File[] files = mediaFolderImages.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) {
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
        View v = inflater.inflate(R.layout.aone_fragment_picture, container, false);

        recyclerView = v.findViewById(R.id.pictures_recyclerView);
        emptyLayout =v.findViewById(R.id.lott);

        // The span of 2 must match the decoration's spanCount, or its column arithmetic will
        // assign the wrong insets.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 2));


        // The absolute path is fixed. When it does not exist, the grid stays empty and emptyLayout
        // is shown.
        File mediaFolderImages = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
        getImageFiles(mediaFolderImages);
        ArrayList<File> mediaFiles = getImageFiles(mediaFolderImages);
        PicturesAdapter picturesAdapter = new PicturesAdapter(mediaFiles, getActivity());
        recyclerView.setAdapter(picturesAdapter);
        return v;
    }
}
