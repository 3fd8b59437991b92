/*
 * Shows a floating caller card over other apps when a call comes in, and keeps the screen awake
 * while the card is up. onStartCommand first removes any earlier card and wake lock. It then takes
 * a new wake lock, adds a freshly inflated card to the window manager and fills it from the number
 * CallReceiver last stored. checkDB cuts that number to ten digits with getPhoneNum and matches it
 * against DBHelper's unsynced rows, falling back to a phone-book lookup through checkContact. The
 * card, its layout params and its text views are static, so clearView can remove the card from any
 * context and each new start replaces the card instead of stacking another.
 */
package com.Mirivo.LAContact.CalllService;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.R;
import com.Mirivo.LAContact.db.DBHelper;
import com.Mirivo.LAContact.receiver.CallReceiver;
import com.Mirivo.LAContact.utils.ImageUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class IncomingCallService extends Service {

    static WindowManager wm;
    /**
     * At most one card is attached at a time; null means none is shown, and clearView checks this
     * before removing anything.
     */
    static View view = null;
    static WindowManager.LayoutParams params;
    static LayoutInflater inflater;
    static ImageView btn_close2;
    static boolean processingAction = false;
    static public ViewPager viewPager;
    /**
     * These point at the newest card's views, so checkDB writes into the card just added.
     */
    private static TextView txtIncomingtype, txtIncomingnumber, txtIncomingname;
    CircularImageView cirImg;
    private String c_MobNum = "",c_AltMobNum = "";
    private int xDelta;
    private int yDelta;
    private LinearLayout image;
    private String str;
    private String id;
    private String phoneNumber;
    private String nameC, phnumC;
    private String name = "";
    /**
     * Holds the image of the last row checkDB looked at, matched or not.
     */
    public byte[] imageBytes = null;
    private String c_Fname;
    private String contName = "";
    Context context;
    Uri uri = null;
    DBHelper dbHelper;
    KeyguardManager km;
    KeyguardManager.KeyguardLock kl;
    PowerManager pm;
    /**
     * Replaced on every start. releaseWakeLock checks isHeld, so releasing from the close button,
     * the next start and onDestroy in any order does no harm.
     */
    PowerManager.WakeLock wl;
    int recButtonFirstX, recButtonFirstY, recButtonLastX, recButtonLastY;
    boolean touchconsumedbyMove = false;

    public IncomingCallService() {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onCreate();
        context = this;
        // A card still up from an earlier start goes, with its wake lock, before the new one.
        clearView(context);
        releaseWakeLock();
        dbHelper = new DBHelper(context.getApplicationContext());

        wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        kl = km.newKeyguardLock("INFO");
        // FULL_WAKE_LOCK keeps the screen bright, ACQUIRE_CAUSES_WAKEUP turns it on at acquire
        // time, and ON_AFTER_RELEASE restarts the user-activity timer on release so the screen
        // stays on briefly afterwards. The lock has no timeout and is held until released.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "INFO");
        wl.acquire();
        // The card is full width and as tall as its content. It uses the system error window type
        // so it draws above other windows. It is not focusable, so key input stays with the window
        // beneath, and it is translucent.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With this gravity, params.x and params.y are offsets from the left edge and from the
        // vertical centre, which is what the drag handler changes.
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The card is inflated with no parent because a window has none; params supply
                    // its layout when it is added.
                    view = inflater.inflate(R.layout.activity_call_service, null);
                    wm.addView(view, params);

        // CallReceiver.IncomingNumber has to be set before this service starts. getPhoneNum calls
        // isEmpty on it, so a null number throws here.
        String phNum = CallReceiver.IncomingNumber;
        String num = getPhoneNum(phNum);
        Log.e("Getnum", "" + num);

        txtIncomingtype = (TextView) view.findViewById(R.id.txtType);
        txtIncomingnumber = (TextView) view.findViewById(R.id.txtIncomingnumber);
        txtIncomingname = (TextView) view.findViewById(R.id.txtIncomingname);
        cirImg = (CircularImageView) view.findViewById(R.id.cir_img_aleart_profile);

        btn_close2 = (ImageView) view.findViewById(R.id.btn_close2);
        btn_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This removes the card and lets the screen sleep again, while the service itself
                // keeps running.
                clearView(context);
                releaseWakeLock();
            }
        });
        checkDB(num);

            // The number is shown as received, not in the ten-digit form used for matching.
            txtIncomingnumber.setText(CallReceiver.IncomingNumber);
            txtIncomingtype.setText("Incoming Call");

            image = (LinearLayout) view.findViewById(R.id.image);
            // Dragging the image area moves the whole card window, not just the touched view.
            image.setOnTouchListener(new View.OnTouchListener() {
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:

                            // Remember the initial position.
                            initialX = params.x;
                            initialY = params.y;

                            // Get the touch location.
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();

                            // Consuming ACTION_DOWN is what makes the following MOVE and UP events
                            // arrive at this listener.
                            return true;
                        case MotionEvent.ACTION_UP:
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // Calculate the X and Y coordinates of the view.
                            params.x = initialX + (int) (event.getRawX() - initialTouchX);
                            params.y = initialY + (int) (event.getRawY() - initialTouchY);

                            // Update the layout with new X & Y coordinate.
                            wm.updateViewLayout(view, params);

                            return true;

                    }
                    // Other actions, such as cancel, are not consumed.
                    return false;
                }

            });
            checkDB(num);
        // If the system kills the service, START_STICKY has it recreated, and onStartCommand runs
        // again with a null intent. The intent is never read, so the card is rebuilt from the
        // stored number.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
    }

    private void releaseWakeLock() {
        // Releasing a wake lock that is not held throws, so the isHeld check lets this be called
        // when nothing was acquired.
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
    }

    /**
     * Compares num with each pending row's mobile and alternate numbers, after both are
     * normalised. A matching row shows its first name; while no name is shown, the phone-book
     * name for num is shown. An empty list leaves the views as laid out.
     */
    public void checkDB(String num) {
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        List<ContactDB> contactDBList = dbHelper.getUnSyncedContacts();
        for (ContactDB cn : contactDBList) {
            c_Fname=cn.getContactDBFirstName();
            c_MobNum = cn.getContactDBMobileNumber();
            c_MobNum=getPhoneNum(c_MobNum);
             c_AltMobNum = cn.getContactDBAltNumber();
             c_AltMobNum=getPhoneNum(c_AltMobNum);
            imageBytes = cn.getImageBytes();
            Log.e("num",""+num);
            Log.e("c_MobNum",""+c_MobNum);
            Log.e("c_AltMobNum",""+c_AltMobNum);
            Log.e("imageBytes",""+imageBytes);

            // Matching is exact string equality on the ten-digit forms, so a stored number with
            // spaces or dashes does not match. When several rows match, the last one's name and
            // photo stay on the card.
            if (num.equals(c_MobNum) || num.equals(c_AltMobNum)){
                name = c_Fname;
                txtIncomingname.setText(name);
                txtIncomingtype.setText("Incoming Call");

                if (imageBytes == null) {
                    Log.e("imageBytes","IF");
                    cirImg.setImageResource(R.drawable.cir_profile);
                } else {
                    Log.e("imageBytes","Else");
                    cirImg.setImageBitmap(ImageUtils.getImage(imageBytes));
                }

            } else if (txtIncomingname.length() == 0) {
                name = checkContact(num);
                txtIncomingname.setText(name);
                txtIncomingtype.setText("Incoming Call");
            }
        }
    }

    public String checkContact(String phNum) {

        String res = null;
        // PhoneLookup matches the number the way the contacts provider does. The first display
        // name is returned, or null when there is no row, no cursor, or any exception such as a
        // denied contacts permission.
        try {
            ContentResolver cr = getApplicationContext().getContentResolver();
            Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phNum));
            Cursor c = cr.query(
                    uri,
                    new String[]{
                            ContactsContract.PhoneLookup.DISPLAY_NAME
                    },
                    null,
                    null,
                    null);

            if (c != null) {
                if (c.moveToFirst()) {
                    res = c.getString(c
                            .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                }
                c.close();
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * The window manager is fetched from the given context, so this works from outside the
     * service. When no card is shown it does nothing.
     */
    public static void clearView(Context context) {
        wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        if (view != null) {
            wm.removeView(view);
            view = null;
        }

    }

    // Drops a leading country or trunk prefix so only the last ten digits remain.
    public String getPhoneNum(String phNum) {
        // For example, "+919876543210" has 13 characters and becomes "9876543210", and
        // "09876543210" has 11 and loses its first character. Any other length, including ten
        // digits, is returned unchanged, and an empty string stays empty.
        if (!phNum.isEmpty()) {
            int len = phNum.length();
            if (len == 13) {
                phNum = phNum.substring(3, 13);
            } else if (len == 11) {
                phNum = phNum.substring(1, 11);
            }
        } else {
            phNum = "";
        }
        return phNum;
    }
}
