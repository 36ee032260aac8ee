/*
 * Sets up per-platform folders under the public Download directory, queues downloads through the
 * system DownloadManager, and shows tinted toasts and a blocking progress dialog. Static state
 * links the calls. downloadFile records the latest downloadId, which downloadCompleteReceiver
 * matches against. progressDialog is shared between the show and hide methods. The constructor
 * sets the context that isNetworkAvailable reads, so an instance must be built before that check.
 */
package app.download;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirolix.allvideodownloder.R;

import app.files.FileUtils;

import java.io.File;

public class DownloadHelper {
    /**
     * Set by the folder scan in downloadFile and cleared again as soon as a duplicate is reported,
     * so each call starts from false.
     */
    private static boolean fileExists = false;
    /**
     * Shared by every instance; each constructor call replaces it, and isNetworkAvailable uses
     * whichever context was set last.
     */
    private static Context context;
    public static File facebookDir = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/Facebook");

    /**
     * Each xPath string is meant as the folderPath argument of downloadFile; for example,
     * instaPath makes it list storage + "/Download/VideoDownloader/Insta", the same folder as
     * instaDir.
     */
    public static String instaPath = "/VideoDownloader/Insta/";
    public static File instaDir = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/Insta");

    public static String shareitPath = "/VideoDownloader/Shareit/";
    public static File shareitDir = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/Shareit");

    public static String tiktokPath = "/VideoDownloader/TikTok/";
    public static File tiktokDir = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/TikTok");

    public static String twitterPath = "/VideoDownloader/Twitter/";
    public static File twitterDir = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/Twitter");

    public static File whatsappDir = new File(Environment.getExternalStorageDirectory() + "/Download/VideoDownloader/Whatsapp");

    /**
     * Id of the most recently enqueued download; downloadCompleteReceiver only reacts to this one.
     */
    public static long downloadId;
    public static Dialog progressDialog;

    public DownloadHelper(Context context) {
        DownloadHelper.context = context;
    }

    /**
     * Starts the app's launcher activity, or shows the app_not_available toast when the package
     * manager has no launch intent for that package.
     */
    public static void launchPackage(Context context, String packageName) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            context.startActivity(launchIntent);//null pointer check in case package name was not found
        } else {
            showToast(context, context.getResources().getString(R.string.app_not_available));
        }
    }

    /**
     * Creates any of the six platform folders that are missing and leaves existing ones alone, so
     * repeated calls change nothing.
     */
    public static void createDownloadDirs() {
        if (!facebookDir.exists())
            facebookDir.mkdirs();
        if (!instaDir.exists())
            instaDir.mkdirs();
        if (!tiktokDir.exists())
            tiktokDir.mkdirs();
        if (!twitterDir.exists())
            twitterDir.mkdirs();
        if (!whatsappDir.exists())
            whatsappDir.mkdirs();
        if (!shareitDir.exists())
            shareitDir.mkdirs();
    }

    public static void hideProgressDialog(Activity activity) {
        System.out.println("Hide");
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Treats null, the empty string, and the texts "null" and "0" in any letter case as empty; "
     * 0" or a single space still counts as a value.
     */
    public static boolean isEmptyValue(String value) {
        if (value == null || value.length() == 0 || value.equalsIgnoreCase("null") || value.equalsIgnoreCase("0")) {
            return true;
        } else {
            return false;
        }
    }

    private static SharedPreferences prefs;

    /**
     * Tints the toast background with the saved "color" preference, falling back to a fixed
     * default, and sets the message text to white.
     */
    public static void showToast(Context context, String hndStr) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Toast toast;
        toast = Toast.makeText(context, hndStr, Toast.LENGTH_SHORT);
        View view = toast.getView();
        view.getBackground().setColorFilter(prefs.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
        TextView text = (TextView) view.findViewById(android.R.id.message);
        text.setTextColor(Color.parseColor("#FFFFFF"));
        toast.show();
    }

    /**
     * Any earlier dialog is dismissed first so only one stays referenced. The new one cannot be
     * cancelled by the user and is shown only while the activity is not finishing, so
     * hideProgressDialog is the way to close it.
     */
    public static void showProgressDialog(Activity activity) {
        System.out.println("Show");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(activity);
        View parent = LayoutInflater.from(activity).inflate(R.layout.aone_progress_dialog, null);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(parent);
        if (!progressDialog.isShowing() && !activity.isFinishing())
            progressDialog.show();

    }

    /**
     * Reads the shared context, so a DownloadHelper must have been constructed first; returns true
     * only when an active network reports itself connected.
     */
    public boolean isNetworkAvailable() {
        boolean isNetWork = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            isNetWork = true;
        }
        return isNetWork;
    }

    static DownloadManager downloadManager;

    public static void downloadFile(String url, String folderPath, Context context, String fileName) {

        // folderPath must end with a separator, since its last character is cut off to name the
        // folder; "/VideoDownloader/Insta/" lists ".../Download/VideoDownloader/Insta".
        File[] files = FileUtils.getInstance(context).getFiles(new File(Environment.getExternalStorageDirectory() + "/Download" + folderPath.substring(0, folderPath.length() - 1)));
        for (int i = 0; i < files.length; i++) {
            // Matches by containment, ignoring case: an existing "clip.mp4" matches a requested
            // "clip.mp4" and also "myclip.mp4".
            if (fileName.toLowerCase().contains(files[i].getName().toLowerCase())) {
                fileExists = true;
            }
        }
        if (fileExists) {
            fileExists = false;
            Toast toast;
            toast = Toast.makeText(context, "Already Downloaded!", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences(context).getInt("color", -48640), PorterDuff.Mode.SRC_IN);
            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setTextColor(Color.parseColor("#FFFFFF"));
            toast.show();
        } else {
            showToast(context, context.getResources().getString(R.string.download_started));
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Allows both Wi-Fi and mobile data, and keeps a notification visible during and after
            // the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle("" + fileName);
            request.setVisibleInDownloadsUi(true);
            // Saves to Download + folderPath + fileName, e.g.
            // Download/VideoDownloader/Insta/clip.mp4, inside the folder scanned above.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, folderPath + fileName);
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Stored statically so downloadCompleteReceiver can recognise this download's
            // completion broadcast.
            downloadId = downloadManager.enqueue(request);
            try {
                // Asks the media scanner to index the destination path right after enqueueing, and
                // its completion callback does nothing. Older versions send a media-mounted
                // broadcast instead, and any exception here is only printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MediaScannerConnection.scanFile(context,
                            new String[]{new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + folderPath + fileName).getAbsolutePath()},
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {

                                }
                            });
                } else {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(Environment.DIRECTORY_DOWNLOADS + "/" + folderPath + fileName))));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1. Only a broadcast whose id equals the latest downloadId
            // shows the toast, so the completion of an earlier download stays silent.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == id) {
                Toast toast;
                toast = Toast.makeText(context, "Download successful", Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.getBackground().setColorFilter(PreferenceManager.getDefaultSharedPreferences(context).getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                TextView text = (TextView) view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                toast.show();
            }
        }
    };
}
