/*
 * Handles boot, outgoing-call and phone-state broadcasts. A boot broadcast launches
 * MainActivityDemo. An outgoing-call broadcast saves the dialled number and starts
 * OutCallingCallService. Any other broadcast is read as a phone-state change: its state string is
 * mapped to a TelephonyManager constant, and an idle state immediately clears and stops both call
 * services. onCallStateChanged then compares the state with the last one held in static fields, so
 * repeated broadcasts of the same state are ignored and transitions decide whether a call was
 * incoming, outgoing or missed. A separate path reads the system call log, resolves each number to
 * a contact name and hands each entry to DBHelper.
 */
package com.Mirivo.LAContact.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Contacts;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.Mirivo.LAContact.Activity.MainActivityDemo;
import com.Mirivo.LAContact.CalllService.IncomingCallService;
import com.Mirivo.LAContact.CalllService.OutCallingCallService;
import com.Mirivo.LAContact.Model.RecentCall;
import com.Mirivo.LAContact.db.DBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallReceiver extends BroadcastReceiver {

    /**
     * Overwritten on every phone-state broadcast, so it becomes null when the broadcast carries no
     * number.
     */
    public static String IncomingNumber;
    /**
     * Set both by the outgoing-call broadcast and by the ringing state, so it holds whichever of
     * the two came last.
     */
    public static String savedNumber;
    private int prev_state;
    private static final String TAG = "CustomPhone";

    /**
     * Static fields keep the call state between broadcasts rather than per receiver instance.
     */
    private static Date callStartTime;
    private static boolean isIncoming;
    /**
     * Starts as IDLE, so an idle broadcast arriving before any other state is dropped by the
     * debounce check.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;


    DBHelper dbHelper;
    Context mContext;

    @Override
    public void onReceive(final Context context, Intent intent) {

        Log.e(TAG, "OnReceive");
        // Boot handling returns early, so the call-handling code below never sees this action.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Log.e("BOOT_COMPLETED", "Called");
            Intent activityIntent = new Intent(context, MainActivityDemo.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
            return;
        }

        // Every action other than boot and outgoing call falls through to the phone-state branch
        // below.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {

            savedNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
            Log.e(TAG, "savedNumber" + savedNumber);

            Intent i_out = new Intent(context, OutCallingCallService.class);
            context.startService(i_out);

        } else {
            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString("incoming_number");
            IncomingNumber = number;
            Log.e(TAG, "IncomingNumber" + IncomingNumber);
            // An unknown or missing state stays CALL_STATE_IDLE.
            int state = TelephonyManager.CALL_STATE_IDLE;
            Log.e(TAG, "state" + state);
            // Idle cleanup runs here before the debounce, so both services are cleared and stopped
            // even when lastState is already IDLE.
            if (stateStr != null && stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

                state = TelephonyManager.CALL_STATE_IDLE;
                Log.e(TAG, "EXTRA_STATE_IDLE" + state);
                IncomingCallService.clearView(context);
                OutCallingCallService.clearView(context);

                Intent i_stop = new Intent(context, IncomingCallService.class);
                context.stopService(i_stop);


                Intent O_stop = new Intent(context, OutCallingCallService.class);
                context.stopService(O_stop);


            } else if (stateStr != null && stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

                state = TelephonyManager.CALL_STATE_OFFHOOK;
                Log.e(TAG, "CALL_STATE_OFFHOOK" + state);
            } else if (stateStr != null && stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

                state = TelephonyManager.CALL_STATE_RINGING;
                Log.e(TAG, "CALL_STATE_RINGING" + state);

            }

            // The mapped state goes through the transition logic whether or not the idle cleanup
            // above already ran.
            onCallStateChanged(context, state, number);
        }
    }

    public void onCallStateChanged(Context context, int state, String number) {
        // Android can send the same state more than once for one call, for example two RINGING
        // broadcasts; only the first one starts the service.
        if (lastState == state) {
            //No change, debounce extras
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                // Ringing marks the call as incoming and records its start time and number before
                // the overlay service starts.
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;

                Log.e(TAG, "Incoming Call Ringing" + savedNumber + state);


                Intent i = new Intent(context, IncomingCallService.class);
                context.startService(i);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false;
                    callStartTime = new Date();


                    Log.e(TAG, "Outgoing Call Started" + state);
                }

                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // IDLE right after RINGING means the call ended without being answered, so only
                // the incoming service is cleared and stopped here.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {

                    Log.e(TAG, "state" + state);
                    Log.e(TAG, "Ringing but no pickup" + savedNumber);

                    IncomingCallService.clearView(context);

                    Intent i_stop = new Intent(context, IncomingCallService.class);
                    context.stopService(i_stop);

                } else if (isIncoming) {
                    Log.e(TAG, "Incoming" + savedNumber);

                } else {
                    Log.e(TAG, "outgoing" + savedNumber);

                }
                break;

        }
        // lastState changes only after a real transition, because repeated states returned early
        // above.
        lastState = state;
    }

    private void retrieveCallLog() {

        // Calls are read newest first by sorting on the call date in descending order.
        String strOrder = android.provider.CallLog.Calls.DATE + " DESC";

        // Without the call-log permission nothing is queried and no rows are added.
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            Cursor managedCursor = mContext.getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI,
                    null, null, null, strOrder);

            int number = managedCursor.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
            int type = managedCursor.getColumnIndex(android.provider.CallLog.Calls.TYPE);
            int date = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DATE);
            int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int duration = managedCursor.getColumnIndex(android.provider.CallLog.Calls.DURATION);
            Log.e("Name", "" + name);
            while (managedCursor.moveToNext()) {
                String phNum = managedCursor.getString(number);
                String callType = managedCursor.getString(type);
                String callDate = managedCursor.getString(date);

                String contat_name = getContactName(phNum);

                // The call log stores the date as milliseconds since the epoch, so the string is
                // parsed to a long before being formatted as month, day, year and 12-hour time
                // with an AM/PM marker.
                Date callDayTime = new Date(Long.valueOf(callDate));

                String callDuration = managedCursor.getString(duration);
                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy hh:mma");
                String d = formatter.format(callDayTime);

                // Each log row becomes a RecentCall with no image and the flag set to true before
                // it goes to dbHelper.
                dbHelper.addContactRecent(new RecentCall(contat_name, phNum, null, d, callDuration, callType, true));
            }


            managedCursor.close();
        }
    }

    /**
     * Returns the display name of the first contact matching the number, or an empty string when
     * there is no match.
     */
    public String getContactName(String phoneNumber) {
        Uri uri;
        String[] projection;
        Uri mBaseUri = Contacts.Phones.CONTENT_FILTER_URL;
        projection = new String[]{
                Contacts.People.NAME
        };
        try {
            // The newer PhoneLookup filter URI is looked up by reflection; if the class or field
            // cannot be found, the legacy Contacts.Phones URI and People.NAME column set above
            // stay in use.
            Class<?> c = Class
                    .forName("android.provider.ContactsContract$PhoneLookup");
            // CONTENT_FILTER_URI is a static field, so the object passed to get is ignored.
            mBaseUri = (Uri) c.getField("CONTENT_FILTER_URI").get(mBaseUri);
            projection = new String[]{
                    "display_name"
            };
        } catch (Exception e) {
            // ContactsContract not available; keep the legacy lookup
        }

        // The number is URL-encoded before it is appended as the path segment the filter URI
        // matches on.
        uri = Uri.withAppendedPath(mBaseUri, Uri.encode(phoneNumber));
        Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);

        String contactName = "";
        // Only the first matching row's name is used, even when several contacts share the number.
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(0);
        }
        cursor.close();
        return contactName;
    }
}
