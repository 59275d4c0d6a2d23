/*
 * Runs as a foreground service whose ongoing notification opens NotificationActivity on the
 * notifications link; each start command recreates the channel and rebuilds the notification.
 */
package com.example.facebookswipe.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.example.facebookswipe.R;
import com.example.facebookswipe.ui.NotificationActivity;
import com.example.facebookswipe.widget.Constants;

/**
 * Keeps running in the foreground with an ongoing notification, which opens the notifications page.
 */
public class BroadcastService extends Service {
    private static final String CHANNEL_ID = "broadcast_service";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Channels exist only from Android O; before it the builder's channel id is ignored.
        // Creating a channel that already exists again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent open = new Intent(this, NotificationActivity.class);
        open.putExtra("notiLink", Constants.LINK_NEW_NOTIFICATIONS);
        // Request code 0 with FLAG_UPDATE_CURRENT makes later starts reuse one PendingIntent with
        // fresh extras; FLAG_IMMUTABLE is required when targeting Android 12 and up.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The id 1 is nonzero, as startForeground requires.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notifications))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build());
        // If killed, the system restarts the service, possibly with a null intent, which this
        // method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
