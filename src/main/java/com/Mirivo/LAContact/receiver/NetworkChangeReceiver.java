/*
 * On each broadcast, reloads the saved user id into a static field and asks NetworkUtil for a
 * connectivity status string. When the status reports Wi-Fi or mobile data, it shows that status
 * in a toast and starts InsertContactService. Any other status does nothing.
 */
package com.Mirivo.LAContact.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.Mirivo.LAContact.CalllService.InsertContactService;

public class NetworkChangeReceiver extends BroadcastReceiver {

    Intent i_out;
    public static String UserID;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        SharedPreferences sharedPref = context.getSharedPreferences("LAContact_Login",Context.MODE_PRIVATE);
        // Falls back to "0" when no user id has been saved, and is overwritten on every broadcast.
        UserID = sharedPref.getString("UserID","0");
        Log.e("UserID","" + UserID);

        String status = NetworkUtil.getConnectivityStatusString(context);

        // The match is case-insensitive but otherwise depends on NetworkUtil returning exactly
        // these two texts; any other wording starts no service.
        if (status.equalsIgnoreCase("Wifi enabled")) {

            Toast.makeText(context, status, Toast.LENGTH_LONG).show();
            i_out = new Intent(context, InsertContactService.class);
            context.startService(i_out);
        }
        else if(status.equalsIgnoreCase("Mobile data enabled")){
            Toast.makeText(context, status, Toast.LENGTH_LONG).show();
            i_out = new Intent(context, InsertContactService.class);
            context.startService(i_out);
        }

    }
}
