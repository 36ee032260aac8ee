/*
 * Points the shared gallery list at DownloadHelper.shareitDir, listing only the files saved in
 * that folder.
 */
package gallery;

import app.download.DownloadHelper;

import java.io.File;

/**
 * Lists the ShareChat downloads.
 */
public class ShareChatGalleryFragment extends GalleryFragment {
    @Override
    protected File getFolder() {
        return DownloadHelper.shareitDir;
    }
}
