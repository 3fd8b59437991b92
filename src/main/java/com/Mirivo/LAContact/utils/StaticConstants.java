/*
 * Creates one process-wide EventBus on the first call to getSystemEventBus and returns that same
 * instance on every later call; also holds the preferences name AppData.
 */
package com.Mirivo.LAContact.utils;

import android.content.SharedPreferences;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class StaticConstants {

    private static EventBus systemEventBus;

    public static EventBus getSystemEventBus() {
        Log.d("StaticConstants", "getSystemEventBus");
        if (systemEventBus == null) {
            systemEventBus = new EventBus();
        }
        return systemEventBus;
    }

    private static SharedPreferences backedUp;

    public final static String Credentials = "AppData";
}
