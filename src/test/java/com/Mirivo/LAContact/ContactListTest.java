/*
 * Robolectric tests of the contact list shown by MainActivityDemo. start seeds the app database,
 * launches the activity and idles the looper. list lays the RecyclerView out at a fixed 1080x4000
 * so its rows are bound as children, and shownRows and row read those children back. The tests
 * cover index-letter grouping, the hidden row seeded into an empty database, first-name search,
 * and the edit, SMS, WhatsApp and call actions on a row.
 */
package com.Mirivo.LAContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Mirivo.LAContact.Activity.EditContactActivity;
import com.Mirivo.LAContact.Activity.MainActivityDemo;
import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    private Activity start(String... namesAndNumbers) {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Arguments come as name, number pairs, so the count must be even. Every row shares the
        // other fields, including random 7, which the edit intent must carry.
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            db.addContact(new ContactDB(namesAndNumbers[i], "Last", "Co", namesAndNumbers[i + 1], "5550109999", "", "m@x.example", null, "2026-12-01", "10:00", 7, false));
        }
        Activity activity = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        // Runs work the activity posted during setup, so the rows are in place before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        // The list is taken as the first child of the indexable layout because it has no id of its
        // own.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.indexableLayout)).getChildAt(0);
        // Without a measure and layout pass the RecyclerView has no child views; 4000 pixels is
        // tall enough for every row these tests add.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The rows as shown: an index letter, a contact's name, or "-" for a hidden row. */
    private static List<String> shownRows(Activity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView index = row.findViewById(R.id.tv_index);
            // Header rows are told apart by their tv_index view, and a contact row set to GONE is
            // recorded as "-" so hidden rows still count.
            rows.add(index != null ? index.getText().toString()
                    : row.getVisibility() == View.GONE ? "-" : ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString());
        }
        return rows;
    }

    private static View row(Activity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_contact_name);
            if (text != null && text.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Only bound rows are searched, so a row outside the laid-out area fails here too.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void startShowsStoredContactsUnderTheirIndexLetters() {
        Activity activity = start("Bob", "5550100001", "alice", "5550100002", "Amy", "5550100003", "7up", "5550100004");
        // Grouping ignores case: alice and Amy both fall under A, with alice first, and a name
        // starting with a digit goes under # at the end.
        assertEquals(List.of("A", "alice", "Amy", "B", "Bob", "#", "7up"), shownRows(activity));
    }

    @Test
    public void startOnAnEmptyDatabaseSeedsTheHiddenSupportRow() {
        // An empty database gets one seeded row, stored unsynced, which is listed under Z and
        // hidden.
        Activity activity = start();
        List<ContactDB> stored = new DBHelper(activity).getUnSyncedContacts();
        assertEquals(1, stored.size());
        assertEquals("ZASupport2019", stored.get(0).getContactDBFirstName());
        assertEquals(List.of("Z", "-"), shownRows(activity));
    }

    @Test
    public void searchFiltersByFirstNameAndCollapseShowsAllAgain() {
        Activity activity = start("Bob", "5550100001", "alice", "5550100002", "Malik", "5550100003");
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();

        // LI matches alice and Malik but not Bob, so the search ignores case and matches anywhere
        // in the first name.
        searchView.setQuery("LI", false);
        assertEquals(List.of("A", "alice", "M", "Malik"), shownRows(activity));
        // Malik is second in the filtered list, where listDB holds alice.
        ShadowActivity shadow = shadowOf(activity);
        // CALL_PHONE is granted here so that the long press below can place a call.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View malik = row(activity, "Malik");
        malik.performClick();
        malik.findViewById(R.id.iv_c_edit).performClick();
        // Edit, SMS and call must all carry Malik's name and number.
        assertEquals("Malik", shadow.getNextStartedActivity().getStringExtra("editFName"));
        malik.findViewById(R.id.iv_c_sms).performClick();
        assertEquals("sms:5550100003", shadow.getNextStartedActivity().getDataString());
        malik.performLongClick();
        assertEquals("tel:5550100003", shadow.getNextStartedActivity().getDataString());
        // A query that matches nobody leaves no rows at all, not even index letters.
        searchView.setQuery("zz", false);
        assertEquals(List.of(), shownRows(activity));

        // Collapsing the search view restores the full list.
        search.collapseActionView();
        assertEquals(List.of("A", "alice", "B", "Bob", "M", "Malik"), shownRows(activity));
    }

    @Test
    public void rowIconsStartEditSmsWhatsappAndCall() {
        // Bob's number starts with a plus sign, to check how each action formats it.
        Activity activity = start("Bob", "+15550100001", "alice", "5550100002");
        ShadowActivity shadow = shadowOf(activity);
        View bob = row(activity, "Bob");

        bob.findViewById(R.id.iv_c_edit).performClick();
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditContactActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Bob", edit.getStringExtra("editFName"));
        assertEquals("+15550100001", edit.getStringExtra("editMobileNum"));
        // The random value comes from the stored row's 7.
        assertEquals(7, edit.getIntExtra("random", 0));

        bob.findViewById(R.id.iv_c_sms).performClick();
        // SMS keeps the number as stored, plus sign included.
        assertEquals("sms:+15550100001", shadow.getNextStartedActivity().getDataString());

        bob.findViewById(R.id.iv_c_whatsapp).performClick();
        Intent whatsapp = shadow.getNextStartedActivity();
        assertEquals("com.whatsapp.Conversation", whatsapp.getComponent().getClassName());
        // WhatsApp drops the plus sign and appends its address suffix to form the jid.
        assertEquals("15550100001@s.whatsapp.net", whatsapp.getStringExtra("jid"));

        // With CALL_PHONE denied, neither the call icon nor a long press may start anything.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        bob.findViewById(R.id.ly_Call).performClick();
        bob.performLongClick();
        assertNull(shadow.getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        bob.findViewById(R.id.ly_Call).performClick();
        Intent call = shadow.getNextStartedActivity();
        // With the permission granted, ACTION_CALL dials at once, again keeping the plus sign.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100001", call.getDataString());
        View alice = row(activity, "alice");
        alice.performLongClick();
        assertEquals("tel:5550100002", shadow.getNextStartedActivity().getDataString());
    }
}
