/*
 * Keeps one NotificationCompat.Builder on the "downloads" channel and reposts it under the id the
 * caller gives. showNotification sets the title, the text and an empty bar out of 100.
 * updateProgress moves the bar, and finishNotification replaces the text and removes the bar.
 * Because the builder is shared, one download must use the same id for all three calls. Each later
 * call also keeps the title and text set before.
 */
package com.brirolix.allvideodownloder.activity.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brirolix.allvideodownloder.R;

/**
 * The progress notification of one FileDownloadTask: shown when it starts, updated as bytes
 * arrive, and turned into a plain message when it ends.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "downloads";
    private final NotificationManager notificationManager;
    private final NotificationCompat.Builder builder;

    public NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Low importance, so progress updates make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.i_ic_launcher);
        // Repeated notify calls under the same id don't sound or vibrate again.
        builder.setOnlyAlertOnce(true);
    }

    public void showNotification(String title, String text, int id) {
        builder.setContentTitle(title);
        builder.setContentText(text);
        // An ongoing notification can't be swiped away while the download runs.
        builder.setOngoing(true);
        builder.setProgress(100, 0, false);
        notificationManager.notify(id, builder.build());
    }

    public void updateProgress(int percent, int id) {
        // percent is the bar's position out of 100; for example, 2.5 MB of 10 MB received is 25.
        builder.setProgress(100, percent, false);
        notificationManager.notify(id, builder.build());
    }

    public void finishNotification(String title, String text, int id) {
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        // A maximum of 0 removes the progress bar from the finished notification.
        builder.setProgress(0, 0, false);
        notificationManager.notify(id, builder.build());
    }
}
