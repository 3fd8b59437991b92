/*
 * Shows the same floating caller card for outgoing calls, filled from CallReceiver.savedNumber.
 * onStartCommand builds the window params and removes any earlier card through this class's static
 * clearView. It then adds a new card, wires the close button and drag area, and calls checkDB to
 * show a matching first name and photo from DBHelper's unsynced rows. The card, params and text
 * views are static, shared between starts of this service and separate from the incoming-call
 * service's fields. No wake lock is taken, and the close button only removes the card.
 */
package com.Mirivo.LAContact.CalllService;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.R;
import com.Mirivo.LAContact.db.DBHelper;
import com.Mirivo.LAContact.receiver.CallReceiver;
import com.Mirivo.LAContact.utils.ImageUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class OutCallingCallService extends Service {


    static WindowManager wm;
    static View view = null;
    static WindowManager.LayoutParams params;
    static LayoutInflater inflater;

    static boolean processingAction = false;
    ImageView btn_close2;
    CircularImageView cirImg;
    private String c_MobNum = "",c_AltMobNum = "";
    private int xDelta;
    private int yDelta;
    private ViewGroup mainLayout;
    private LinearLayout image;
    private String str;
    private String id;
    private String phoneNumber;
    private String nameC, phnumC;
    private String name = "";
    public byte[] imageBytes = null;
    private String c_Fname;
    private String contName = "";
    Context context;
    private static TextView txtIncomingtype, txtIncomingnumber, txtIncomingname;
    Uri uri = null;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onCreate();
        context = this;

        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The card uses the system alert window type, is opaque, and never takes key focus.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.OPAQUE);

         params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // With this flag, touches outside the card go to the windows behind it, while touches on
        // the card stay with the card.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A card still up from an earlier call goes before the new one.
        clearView(context);
            view = inflater.inflate(R.layout.activity_call_service, null);
            wm.addView(view, params);

        // savedNumber must be non-null here, because getPhoneNum calls length on it directly.
        String phNum = CallReceiver.savedNumber;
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
                // Only this service's card is removed; the service keeps running.
                clearView(context);

            }
        });

            // The raw saved number is shown, not the trimmed form used for matching.
            txtIncomingnumber.setText(CallReceiver.savedNumber);
            txtIncomingtype.setText("Outgoing Call");

        mainLayout = (RelativeLayout) view.findViewById(R.id.main);

         image = (LinearLayout) view.findViewById(R.id.image);
        // Dragging the image area moves the whole card.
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

                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        // For example, with y at 20 and the finger down at raw y 500, a move to
                        // raw y 450 gives y -30, so the card rises 50 pixels from its centred
                        // position.
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);

                        // Update the layout with new X & Y coordinate.
                        wm.updateViewLayout(view, params);

                        return true;

                }
                return false;
            }

        });
        checkDB(num);
        // After the system kills the service, it is recreated and rebuilds the card from the
        // stored number.
        return Service.START_STICKY;
    }
    /**
     * name starts empty on each call and only a matching row changes it; non-matching rows
     * redisplay it. After the loop the card shows the last matched first name, or empty text if no
     * row matched. An empty list leaves the layout text untouched.
     */
    public void checkDB(String num) {
        name = "";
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
            Log.e("imageBytes",""+imageBytes);

            // Both sides are ten-digit forms from getPhoneNum, compared by exact string equality.
            // A row whose mobile or alternate number trims to the same ten digits matches.
            if (num.equals(c_MobNum) || num.equals(c_AltMobNum)){
                name = c_Fname;
                txtIncomingname.setText(name);
                txtIncomingtype.setText("Outgoing Call");

                // A row with no stored image shows the default profile drawable; otherwise its
                // bytes are decoded by ImageUtils.getImage. A later matching row's photo replaces
                // an earlier one.
                if (imageBytes == null) {
                    Log.e("imageBytes","IF");
                    cirImg.setImageResource(R.drawable.cir_profile);
                } else {
                    Log.e("imageBytes","Else");
                    cirImg.setImageBitmap(ImageUtils.getImage(imageBytes));
                }

            } else {
                txtIncomingname.setText(name);
                txtIncomingtype.setText("Outgoing Call");
            }
        }
    }

    public String checkContact(String phNum) {

        // Returns the first display name that the contacts provider's phone lookup finds, or null
        // when no row, no cursor or any exception occurs.
        String res = null;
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
     * This clears only this class's own static card, so it leaves a card shown by the
     * incoming-call service in place.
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
        // A null number throws here. An empty string has length 0 and is returned as it is.
        int len = phNum.length();
        if (len == 13) {
            phNum = phNum.substring(3, 13);
        } else if (len == 11) {
            // For example, "09876543210" has 11 characters and becomes "9876543210", and a
            // 13-character "+919876543210" loses its first three. Other lengths are unchanged.
            phNum = phNum.substring(1, 11);
        }
        return phNum;
    }
}
