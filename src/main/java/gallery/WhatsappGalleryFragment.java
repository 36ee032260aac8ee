/*
 * Points the shared gallery list at DownloadHelper.whatsappDir, listing only the status files
 * saved into that folder.
 */
package gallery;

import app.download.DownloadHelper;

import java.io.File;

/**
 * Lists the WhatsApp statuses saved from AONE_WAPreviewpix.
 */
public class WhatsappGalleryFragment extends GalleryFragment {
    @Override
    protected File getFolder() {
        return DownloadHelper.whatsappDir;
    }
}
