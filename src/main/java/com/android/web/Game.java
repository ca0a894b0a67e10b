/*
 * Application class that stores itself in a static field at startup, gives WebView a separate data
 * folder in each non-main process, and opens the shared preferences store before any activity
 * runs.
 */
package com.android.web;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import app.ads.Prefs;

public class Game extends Application {

    public static Game instance;

    public Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // From Android P, two processes cannot share one WebView data directory, so each
            // secondary process gets a suffix taken from its own name.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        Prefs.getInstance().init(getApplicationContext(), getPackageName()+".spConfig", Context.MODE_MULTI_PROCESS);
    }
}
