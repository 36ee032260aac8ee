/*
 * Shows the media files of one download folder in a list, newest first, with each subclass
 * choosing the folder through getFolder. onCreateView inflates the layout and keeps the list and
 * empty-text views. Every onResume starts a LoadGalleryTask, which reads the folder and builds
 * MediaItems off the main thread. Back on the main thread, the task installs a fresh
 * VideoListAdapter and shows or hides the empty view. The views set in onCreateView are used later
 * in onPostExecute, which relies on onResume following view creation in the fragment lifecycle.
 */
package gallery;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brirolix.allvideodownloder.R;

import app.files.FileUtils;
import app.video.VideoListAdapter;
import model.MediaItem;
import utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists one download folder, newest first, the way AONE_HistoryActivity lists all of them, and
 * opens, shares and deletes its files through VideoListAdapter. Each subclass names its folder.
 * The list is reloaded on every onResume.
 */
public abstract class GalleryFragment extends Fragment {
    ListView listView;
    TextView emptyView;
    /**
     * Replaced by a new adapter on every load, so a reference kept from an earlier load stops
     * reflecting the list.
     */
    VideoListAdapter adapter;

    /**
     * The DownloadHelper folder this gallery shows.
     */
    protected abstract File getFolder();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.aone_fragment_gallery, container, false);
        listView = v.findViewById(R.id.lv_downloaded);
        emptyView = v.findViewById(R.id.noimage);
        // The empty text takes its colour from the "color" preference, falling back to the fixed
        // default when nothing is stored.
        emptyView.setTextColor(PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("color", -48640));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up files added or deleted while the screen was hidden.
        // The activity is captured now because the task outlives this call.
        new LoadGalleryTask(getActivity()).execute(getFolder());
    }

    /**
     * Turns the folder's mp4, jpg and png files into MediaItems off the main thread, named as in
     * the history: ".../Insta/abc.mp4" becomes "Insta_abc".
     */
    private class LoadGalleryTask extends AsyncTask<File, Void, ArrayList<MediaItem>> {
        private final Activity activity;

        LoadGalleryTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public ArrayList<MediaItem> doInBackground(File... folders) {
            // The folder is read off the main thread because every MediaItem built below opens its
            // file to read a duration.
            File[] files = FileUtils.getInstance(activity).listFiles(folders[0]);
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // The arguments are swapped to give descending order: a file changed at 2000
                    // ms sorts before one changed at 1000 ms. Long.compare also avoids the
                    // overflow a subtraction of longs could give.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            ArrayList<MediaItem> items = new ArrayList<>();
            for (File f : files) {
                String extension = FileUtils.getExtension(f.getName());
                // The original-case extension is what MediaItem stores as its type. Only this
                // lowercased copy is used for filtering, so "CLIP.MP4" passes the filter and keeps
                // "MP4".
                String lower = extension.toLowerCase();
                // Directories are skipped even when their names end in a listed extension, and any
                // other extension, such as txt, is dropped.
                if (f.isDirectory() || !(lower.equals("mp4") || lower.equals("jpg") || lower.equals("png"))) {
                    continue;
                }
                String path = f.getPath();
                // The display name joins the parent folder's name and the file name without its
                // extension. The size comes from a file URI through MediaUtils.getSize.
                items.add(new MediaItem(f.getParentFile().getName() + "_" + FileUtils.removeExtension(f.getName()), extension, path,
                        MediaUtils.getSize(activity, Uri.fromFile(f)), FileUtils.getFileDate(path)));
            }
            return items;
        }

        @Override
        public void onPostExecute(ArrayList<MediaItem> items) {
            // The fragment may have left its activity while the folder was read.
            if (!isAdded()) {
                return;
            }
            // Uses the activity captured when the task started. VideoListAdapter also receives the
            // empty view so it can update it itself.
            adapter = new VideoListAdapter(activity, items, emptyView);
            listView.setAdapter(adapter);
            // Visibility is set on every load, so a list that empties after a reload shows the
            // empty text again.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
