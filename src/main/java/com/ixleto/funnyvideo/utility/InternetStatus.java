/*
 * A lazily created singleton that reports whether the active network is both available and
 * connected, using the application context saved by the latest getInstance call that passed a
 * non-null context.
 */
package com.ixleto.funnyvideo.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class InternetStatus {

    private static InternetStatus instance;
    private static Context context;
    private ConnectivityManager connectivityManager;
    private boolean connected = false;

    public static InternetStatus getInstance(Context ctx) {
        if (instance == null) {
            instance = new InternetStatus();
        }
        // A null argument keeps the context saved earlier; keeping the application context means
        // no activity is retained.
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
        return instance;
    }

    public boolean isOnline() {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
            return connected;
        }
    }
}
