/*
 * At process start, this sets up the shared SharePreferencessLoader singleton with the application
 * context and then starts BroadcastService. The service is started again from the low-memory and
 * terminate callbacks.
 */
package com.example.facebookswipe;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.example.facebookswipe.services.BroadcastService;
import com.example.facebookswipe.utils.SharePreferencessLoader;

public class MyApplication extends Application {
    public void onCreate() {
        super.onCreate();
        createShare();
        // From Android O, a background app must use startForegroundService; older versions use
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(getApplicationContext(), BroadcastService.class));
        } else {
            startService(new Intent(getApplicationContext(), BroadcastService.class));
        }
    }

    public void createShare() {
        SharePreferencessLoader.getInstance().setUpContext(this).build();
    }

    public void onLowMemory() {
        startService(new Intent(getApplicationContext(), BroadcastService.class));
        super.onLowMemory();
    }

    public void onTerminate() {
        startService(new Intent(getApplicationContext(), BroadcastService.class));
        super.onTerminate();
    }
}
