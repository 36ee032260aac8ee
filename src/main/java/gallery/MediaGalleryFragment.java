/*
 * Points the shared gallery list at DownloadHelper.facebookDir, listing only the files saved
 * there.
 */
package gallery;

import app.download.DownloadHelper;

import java.io.File;

/**
 * Lists the Facebook downloads.
 */
public class MediaGalleryFragment extends GalleryFragment {
    @Override
    protected File getFolder() {
        return DownloadHelper.facebookDir;
    }
}
