/*
 * Logs an exception with its stack trace under the LAContact tag.
 */
package com.Mirivo.LAContact.utils;

import android.util.Log;

public class Utils {

    public static void log(Exception e) {
        // Prefixing "" turns a null message into the text "null" instead of passing null.
        Log.e("LAContact", "" + e.getMessage(), e);
    }
}
