/*
 * Points the shared gallery list at DownloadHelper.tiktokDir, listing only the files saved there.
 */
package gallery;

import app.download.DownloadHelper;

import java.io.File;

/**
 * Lists the TikTok downloads.
 */
public class TikTokGalleryFragment extends GalleryFragment {
    @Override
    protected File getFolder() {
        return DownloadHelper.tiktokDir;
    }
}
