/*
 * Maps the device's active network to one of three fixed strings.
 */
package com.Mirivo.LAContact.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * Names the active connection as NetworkChangeReceiver compares it.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null network and a network that is not connected both fall through to the last line.
        // So does a connected network of any type other than Wi-Fi or mobile, such as Ethernet.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "Wifi enabled";
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "Mobile data enabled";
            }
        }
        return "Not connected to Internet";
    }
}
