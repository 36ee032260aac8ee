/*
 * Points the shared gallery list at DownloadHelper.twitterDir, listing only the files saved there.
 */
package gallery;

import app.download.DownloadHelper;

import java.io.File;

/**
 * Lists the Twitter downloads.
 */
public class TwitterGalleryFragment extends GalleryFragment {
    @Override
    protected File getFolder() {
        return DownloadHelper.twitterDir;
    }
}
