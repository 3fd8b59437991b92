package com.Mirivo.LAContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Mirivo.LAContact.CalllService.InsertContactService;
import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends WithWebServices {

    private void connectivityChanges(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** Runs the service that the receiver started, as the system would. */
    private void runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InsertContactService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(InsertContactService.class, started).create().startCommand(0, 1);
        idle();
    }

    private DBHelper storeThreeContactsOneSynced() {
        DBHelper db = new DBHelper(app);
        db.addContact(new ContactDB("Ann", "Lee", "", "5550100001", "", "", "", null, "", "", 1, false));
        db.addContact(new ContactDB("Omar", "Diaz", "", "5550100002", "", "", "", null, "", "", 2, false));
        db.UpdateContact(String.valueOf(db.addContact(new ContactDB("Sam", "", "", "5550100003", "", "", "", null, "", "", 3, false))));
        return db;
    }

    @Test
    public void wifiSendsEachUnsyncedContactAndMarksItSynced() {
        register("owner@x.example");
        DBHelper db = storeThreeContactsOneSynced();
        // The readers report each row's stored flag: Sam, Omar, Ann in the sorted list.
        assertEquals(List.of(true, false, false), db.getSortedContacts().stream().map(ContactDB::isSynced).toList());
        assertFalse(db.getUnSyncedContacts_Add().get(0).isSynced());
        connectivityChanges(ConnectivityManager.TYPE_WIFI);
        assertEquals("Wifi enabled", ShadowToast.getTextOfLatestToast());
        runStartedService();
        assertEquals(Set.of("1", "2"), services.user("1").contacts.keySet());
        assertEquals("Omar", services.user("1").contacts.get("2").get("firstname"));
        assertEquals(0, db.getUnSyncedContacts_Add().size());
    }

    @Test
    public void rowsTheServerRefusesStayUnsynced() {
        DBHelper db = storeThreeContactsOneSynced();
        app.getSharedPreferences("LAContact_Login", Context.MODE_PRIVATE).edit().putString("UserID", "9").commit();
        connectivityChanges(ConnectivityManager.TYPE_MOBILE);
        assertEquals("Mobile data enabled", ShadowToast.getTextOfLatestToast());
        runStartedService();
        assertEquals(2, db.getUnSyncedContacts_Add().size());
    }

    @Test
    public void offlineStartsNothing() {
        storeThreeContactsOneSynced();
        connectivityChanges(null);
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
