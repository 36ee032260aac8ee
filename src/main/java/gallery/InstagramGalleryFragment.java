/*
 * Points the shared gallery list at DownloadHelper.instaDir, so only files saved there appear.
 */
package gallery;

import app.download.DownloadHelper;

import java.io.File;

/**
 * Lists the Instagram downloads.
 */
public class InstagramGalleryFragment extends GalleryFragment {
    @Override
    protected File getFolder() {
        return DownloadHelper.instaDir;
    }
}
