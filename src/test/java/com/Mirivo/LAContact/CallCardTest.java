/*
 * Robolectric tests of the call cards. Phone-state and outgoing-call broadcasts start a call
 * service, which adds a card view to the window manager naming the contact whose number matches.
 * storeContacts puts two rows in the app database before each test, and broadcast delivers an
 * intent and runs the main looper so receivers act at once. runStartedService checks which service
 * was requested and drives its create and start as the system would. Cards are read from the
 * shadow window manager, and wake locks from the shadow power manager.
 */
package com.Mirivo.LAContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mirivo.LAContact.Activity.MainActivityDemo;
import com.Mirivo.LAContact.CalllService.IncomingCallService;
import com.Mirivo.LAContact.CalllService.OutCallingCallService;
import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.db.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.util.List;

import android.graphics.Bitmap;

@RunWith(RobolectricTestRunner.class)
public class CallCardTest {

    private Application app;

    @Before
    public void storeContacts() {
        app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // An 8x8 PNG gives Bob real picture bytes, so his card must show a bitmap; Eve has no
        // picture.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        DBHelper db = new DBHelper(app);
        // Bob's alt number ends in 0002 and Eve's mobile in 0003. The tests dial these with
        // prefixes such as +91 or 0 and still expect a match.
        db.addContact(new ContactDB("Bob", "", "", "5550100001", "5550100002", "", "", photo.toByteArray(), "", "", 1, false));
        db.addContact(new ContactDB("Eve", "", "", "5550100003", "", "", "", null, "", "", 2, false));
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast and runs whatever it posts, so the
        // assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent phoneState(String state, String number) {
        // The number travels in the incoming_number extra; the off-hook and idle intents pass null
        // because they need no number.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", number);
    }

    /** Starts the service that the broadcast asked for, as the system would. */
    private ServiceController<?> runStartedService(Class<?> expected) {
        // Robolectric records startService calls instead of running them. Taking the next one
        // asserts that the broadcast asked for exactly this service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        if (expected == IncomingCallService.class) {
            // startCommand(0, 1) means no flags and start id 1; later starts of the same service
            // use id 2.
            return Robolectric.buildService(IncomingCallService.class, started).create().startCommand(0, 1);
        }
        return Robolectric.buildService(OutCallingCallService.class, started).create().startCommand(0, 1);
    }

    private List<View> cards() {
        // Lists the views added through the window manager; the tests take the last entry as the
        // newest card.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        return windows.getViews();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void ringingShowsTheMatchingContactsCardUntilIdle() {
        // Bob's alt number with +91 in front must still resolve to Bob.
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+915550100002"));
        ServiceController<?> service = runStartedService(IncomingCallService.class);
        View card = cards().get(cards().size() - 1);
        assertEquals("Incoming Call", text(card, R.id.txtType));
        assertEquals("+915550100002", text(card, R.id.txtIncomingnumber));
        assertEquals("Bob", text(card, R.id.txtIncomingname));
        assertTrue(((ImageView) card.findViewById(R.id.cir_img_aleart_profile)).getDrawable() instanceof BitmapDrawable);

        // A repeated RINGING for the same call must start no second service.
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+915550100002"));
        assertNull(shadowOf(app).getNextStartedService());

        // A second call rings while the first is answered: its card replaces the first one.
        PowerManager.WakeLock firstLock = ShadowPowerManager.getLatestWakeLock();
        // The second call's start request is taken off the queue and delivered to the running
        // service as start 2.
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null));
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100003"));
        shadowOf(app).getNextStartedService();
        service.startCommand(0, 2);
        assertEquals(1, cards().size());
        assertEquals("Eve", text(cards().get(0), R.id.txtIncomingname));
        // Replacing the card must release the first card's wake lock.
        assertFalse(firstLock.isHeld());

        // IDLE removes the card and stops the service, and destroying the service must leave no
        // wake lock held.
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));
        assertTrue(cards().isEmpty());
        assertEquals(IncomingCallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aCallerKeptOnlyInThePhoneBookShowsThatName() {
        // Installs the test phone-book provider, so a number missing from the app database is
        // looked up there; 555-0101 is written with a dash.
        Robolectric.setupContentProvider(FetchListTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "555-0101"));
        runStartedService(IncomingCallService.class);
        assertEquals("Ann Lee", text(cards().get(0), R.id.txtIncomingname));
        // IDLE closes the card this test left open.
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));
    }

    @Test
    public void anUnknownCallerShowsOnlyTheNumberAndCloseRemovesTheCard() {
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550100999"));
        runStartedService(IncomingCallService.class);
        View card = cards().get(0);
        assertEquals("Incoming Call", text(card, R.id.txtType));
        assertEquals("5550100999", text(card, R.id.txtIncomingnumber));
        // With no match the name stays empty while the number is still shown.
        assertEquals("", text(card, R.id.txtIncomingname));

        // Close removes the card and releases the wake lock without waiting for the call to end.
        card.findViewById(R.id.btn_close2).performClick();
        assertTrue(cards().isEmpty());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));
    }

    @Test
    public void outgoingCallShowsTheDialledContactsCardUntilIdle() {
        // Eve's mobile number with a leading 0 must still resolve to Eve.
        broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "05550100003"));
        ServiceController<?> service = runStartedService(OutCallingCallService.class);
        View card = cards().get(0);
        assertEquals("Outgoing Call", text(card, R.id.txtType));
        assertEquals("05550100003", text(card, R.id.txtIncomingnumber));
        assertEquals("Eve", text(card, R.id.txtIncomingname));

        // A second call, to a number no contact has, before the first card is closed.
        broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550100999"));
        shadowOf(app).getNextStartedService();
        // The second outgoing call reaches the running service as start 2 and replaces the card,
        // so the unknown number shows an empty name.
        service.startCommand(0, 2);
        assertEquals(1, cards().size());
        assertEquals("", text(cards().get(0), R.id.txtIncomingname));

        // The phone-state IDLE also removes an outgoing call's card.
        broadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));
        assertTrue(cards().isEmpty());
    }

    @Test
    public void bootStartsTheApp() {
        // Boot must launch the main screen with FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when starting an activity from outside one.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityDemo.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
