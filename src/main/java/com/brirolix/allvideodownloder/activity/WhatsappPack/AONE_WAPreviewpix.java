/*
 * Previews a WhatsApp status file passed in by intent and lets the user share it or save a copy
 * into a fixed download folder. The save button first checks the network and whether a file with
 * the same name, ignoring case, is already in the WhatsApp download directory. It then starts a
 * timed progress dialog and copies the file synchronously on the UI thread. The dialog runs on its
 * own thread, driven by computeProgress rather than by the copy, and its closing toast reads
 * saveFailed to report success or error. startDownload resets progress, tickCount and saveFailed
 * on every save.
 */
package com.brirolix.allvideodownloder.activity.WhatsappPack;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brirolix.allvideodownloder.R;
import app.download.DownloadHelper;
import app.files.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class AONE_WAPreviewpix extends AppCompatActivity {
    /**
     * Save target: the copy's path is this folder plus fileName, and copyFile creates the folders
     * if they are missing.
     */
    private static String downloadFolder = "/storage/emulated/0/Download/VideoDownloader/Whatsapp/";
    Animation blinkAnimation;
    SharedPreferences preferences;
    /**
     * Filled in onCreate from the intent extras CurrentFile, FileName and video_url.
     * currentFilePath is the source for both the copy and the share, and videoUrl is used only as
     * the Glide preview source.
     */
    String currentFilePath;
    String fileName;
    String videoUrl;
    ImageView saveButton;
    ImageView shareButton;
    ImageView previewImage;
    ProgressDialog progressDialog;
    /**
     * Written by the progress thread and read by the runnables it posts; it reaches 100 after six
     * computeProgress calls.
     */
    private int progress = 0;
    private long tickCount = 0;
    private Handler handler = new Handler();
    /**
     * Set by the duplicate-name scan and reset as soon as it is acted on, so the next click starts
     * clear.
     */
    private boolean fileExists = false;
    /**
     * Set when the copy of the current save fails, so that the timed dialog ends with an error.
     */
    private boolean saveFailed = false;

    /**
     * Requires an active network that is both connected and available; with no active network it
     * returns false.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    /**
     * Shows a horizontal progress dialog with a maximum of 100 and starts a background thread that
     * drives it. Each loop computes the next value, sleeps one second and posts the value to the
     * UI through handler. The calls return 10, 20, 30, 40, 50 and then 100, so the bar fills in
     * about six seconds. After one more second the dialog is dismissed and a toast on the main
     * looper reports the outcome.
     */
    public void startDownload() {
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("File downloading ...");
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, the bar form that setMax and setProgress
        // drive.
        progressDialog.setProgressStyle(1);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        // The counters and the failure flag are reset before the thread starts, so a second save
        // runs the full sequence again.
        this.progress = 0;
        this.tickCount = 0;
        this.saveFailed = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (AONE_WAPreviewpix.this.progress < 100) {
                    AONE_WAPreviewpix aONE_WAPreviewpix = AONE_WAPreviewpix.this;
                    aONE_WAPreviewpix.progress = aONE_WAPreviewpix.computeProgress();
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    AONE_WAPreviewpix.this.handler.post(new Runnable() {
                        
                        @Override 
                        public void run() {
                            AONE_WAPreviewpix.this.progressDialog.setProgress(AONE_WAPreviewpix.this.progress);
                        }
                    });
                }
                if (AONE_WAPreviewpix.this.progress >= 100) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                    AONE_WAPreviewpix.this.progressDialog.dismiss();
                    new Handler(AONE_WAPreviewpix.this.getMainLooper()).post(new Runnable() {

                        @Override 
                        public void run() {
                            // This runs on the main thread, so it cannot run before the click
                            // handler that may have set saveFailed has returned.
                            Toast toast = Toast.makeText(AONE_WAPreviewpix.this, AONE_WAPreviewpix.this.saveFailed ? "Download Error" : "Downloaded Successfully", Toast.LENGTH_SHORT);
                            View view = toast.getView();
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AONE_WAPreviewpix.this);
                            // Tints the toast background with the theme color; the other toasts in
                            // this screen repeat the same styling.
                            view.getBackground().setColorFilter(sharedPreferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                            ((TextView) view.findViewById(android.R.id.message)).setTextColor(Color.parseColor("#FFFFFF"));
                            toast.show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Creates missing parent folders and the target, then writes file.length() bytes from position
     * 0. The media-scan broadcast makes the copy visible to gallery apps. A failure throws out of
     * this method, and both channels are closed either way.
     */
    public void copyFile(File file, File file2, Activity activity) throws IOException {
        // Missing folders and the target file are created first, so the output stream opens on an
        // existing path.
        if (!file2.getParentFile().exists()) {
            file2.getParentFile().mkdirs();
        }
        if (!file2.exists()) {
            file2.createNewFile();
        }
        FileChannel channel = new FileInputStream(file).getChannel();
        try {
            FileChannel channel2 = new FileOutputStream(file2).getChannel();
            try {
                // A single transfer of the source's length, starting at position 0 of the target.
                channel2.transferFrom(channel, 0L, file.length());
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file2));
                activity.sendBroadcast(intent);
            } finally {
                if (channel2 != null) {
                    channel2.close();
                }
            }
        } finally {
            if (channel != null) {
                channel.close();
            }
        }
    }

    // Simulated progress: advances a counter and reports 10..50 at fixed steps, 100 past 10000
    public int computeProgress() {
        // Each call resumes from the stored tickCount, so the values come out in order. The first
        // call counts to 1000 and returns 10, and the fifth reaches 5000 and returns 50. The sixth
        // runs on to 10001 and returns 100, and every later call returns 100 at once.
        for (; ; ) {
            long j = this.tickCount;
            if (j > 10000) {
                return 100;
            }

            this.tickCount = j + 1;
            long tick = this.tickCount;
            if (tick != 1000) {
                if (tick != 2000) {
                    if (tick != 3000) {
                        if (tick != 4000) {
                            if (tick == 5000) {
                                return 50;
                            }
                        } else {
                            return 40;
                        }
                    } else {
                        return 30;
                    }
                } else {
                    return 20;
                }
            } else {
                return 10;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView((int) R.layout.aone_activity_wapreviewpix);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

            @Override 
            public void onClick(View view) {
                AONE_WAPreviewpix.this.onBackPressed();
            }
        });
        this.saveButton = (ImageView) findViewById(R.id.Save);
        // The save button blinks until a save actually starts; a click that finds a duplicate or
        // no network leaves it blinking.
        this.blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.ad_blink);
        this.saveButton.startAnimation(this.blinkAnimation);
        this.shareButton = (ImageView) findViewById(R.id.Share);
        this.previewImage = (ImageView) findViewById(R.id.Imageview);
        Intent intent = getIntent();
        this.videoUrl = intent.getStringExtra("video_url");
        this.currentFilePath = intent.getStringExtra("CurrentFile");
        this.fileName = intent.getStringExtra("FileName");
        ((TextView) findViewById(R.id.tv_title)).setText(this.fileName);
        // Glide loads the preview from videoUrl and shows the launcher icon as a placeholder.
        Glide.with(this)
                .load(this.videoUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.i_ic_launcher))
                .into(this.previewImage);
        this.saveButton.setOnClickListener(new DownloadClickListener());
        this.shareButton.setOnClickListener(new ShareClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((LinearLayout) findViewById(R.id.ll_topbar)).setBackgroundColor(this.preferences.getInt("color", -48640));

    }

    /**
     * Shares the current file through the app's FileProvider authority, the package name plus
     * ".provider", with a store link as extra text. The wildcard type lets any target app receive
     * it.
     */
    class ShareClickListener implements View.OnClickListener {
        ShareClickListener() {
        }

        @Override 
        public void onClick(View view) {
            Uri uriFromFile = FileProvider.getUriForFile(AONE_WAPreviewpix.this, AONE_WAPreviewpix.this.getPackageName() + ".provider", new File(AONE_WAPreviewpix.this.currentFilePath));
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + AONE_WAPreviewpix.this.getPackageName());
            intent.putExtra("android.intent.extra.STREAM", uriFromFile);
            AONE_WAPreviewpix.this.startActivity(Intent.createChooser(intent, "Share to"));
        }
    }

    /**
     * Save flow: with no network it shows "No Internet"; a case-insensitive name match in
     * whatsappDir shows "Already Downloaded!"; otherwise the blink stops, the progress dialog
     * starts and the file is copied to downloadFolder plus fileName.
     */
    class DownloadClickListener implements View.OnClickListener {
        DownloadClickListener() {
        }

        @Override 
        public void onClick(View view) {
            if (AONE_WAPreviewpix.this.isNetworkAvailable()) {
                // For example, a fileName of "IMG.jpg" matches an existing "img.JPG" and ends the
                // scan.
                File[] fArr = FileUtils.getInstance(AONE_WAPreviewpix.this).listFiles(DownloadHelper.whatsappDir);
                int i = 0;
                while (true) {
                    if (i >= fArr.length) {
                        break;
                    } else if (fArr[i].getName().toLowerCase().equals(AONE_WAPreviewpix.this.fileName.toLowerCase())) {
                        AONE_WAPreviewpix.this.fileExists = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (AONE_WAPreviewpix.this.fileExists) {
                    AONE_WAPreviewpix.this.fileExists = false;
                    Toast toast = Toast.makeText(AONE_WAPreviewpix.this, "Already Downloaded!", Toast.LENGTH_SHORT);
                    View toastView = toast.getView();
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AONE_WAPreviewpix.this);
                    toastView.getBackground().setColorFilter(sharedPreferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
                    ((TextView) toastView.findViewById(android.R.id.message)).setTextColor(Color.parseColor("#FFFFFF"));
                    toast.show();
                    return;
                }
                AONE_WAPreviewpix.this.blinkAnimation.cancel();
                // The dialog starts before the copy, and the copy blocks this handler. A thrown
                // exception only sets saveFailed, which the dialog's final toast then reports.
                AONE_WAPreviewpix.this.startDownload();
                try {
                    File file = new File(AONE_WAPreviewpix.this.currentFilePath);
                    AONE_WAPreviewpix.this.copyFile(file, new File(AONE_WAPreviewpix.downloadFolder + AONE_WAPreviewpix.this.fileName), AONE_WAPreviewpix.this);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    AONE_WAPreviewpix.this.saveFailed = true;
                    return;
                }
            }
            // Reached only when isNetworkAvailable returns false.
            Toast toast = Toast.makeText(AONE_WAPreviewpix.this, "No Internet", Toast.LENGTH_SHORT);
            View toastView = toast.getView();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AONE_WAPreviewpix.this);
            toastView.getBackground().setColorFilter(sharedPreferences.getInt("color", -48640), PorterDuff.Mode.SRC_IN);
            ((TextView) toastView.findViewById(android.R.id.message)).setTextColor(Color.parseColor("#FFFFFF"));
            toast.show();
        }
    }
}
