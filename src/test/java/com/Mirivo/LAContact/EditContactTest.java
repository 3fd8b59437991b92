/*
 * Robolectric tests of EditContactActivity using the app, register, idle and services members of
 * WithWebServices. addContact stores one row and can also send it with InsertTask, and open starts
 * the activity with the extras built from that row. The tests then check the local row and the
 * server's copy after save and delete.
 */
package com.Mirivo.LAContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Mirivo.LAContact.Activity.EditContactActivity;
import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.asyntask.InsertTask;
import com.Mirivo.LAContact.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditContactTest extends WithWebServices {

    private int addContact(boolean sendToServer) {
        DBHelper db = new DBHelper(app);
        // The returned row id, as a string, becomes the server key, and 42 is the random value
        // that save must keep.
        int id = (int) db.addContact(new ContactDB("Bob", "Stone", "Acme", "5550100001", "5550100002", "5550100003", "bob@x.example", null, "2026-12-01", "10:00", 42, false));
        if (sendToServer) {
            // Sends the contact as user 1, so that a later update has a server record to change.
            new InsertTask(app, 1, "Bob", "Stone", "5550100001", "bob@x.example", "Acme", "5550100003", "5550100002", String.valueOf(id), 42, "").execute();
            // Runs the task to completion before the test goes on.
            idle();
        }
        return id;
    }

    /** The extras as ContactListFragment puts them for the row. */
    private Activity open(int id) {
        ContactDB c = new DBHelper(app).getContactDB(id);
        Intent intent = new Intent(app, EditContactActivity.class)
                .putExtra("editId", c.ContactDBId).putExtra("editFName", c.ContactDBFirstName).putExtra("editLName", c.ContactDBLastName)
                .putExtra("editCompanyName", c.ContactDBCompanyName).putExtra("editMobileNum", c.ContactDBMobileNumber)
                .putExtra("editAltNum", c.ContactDBAltNumber).putExtra("editOfficeNum", c.ContactDBOfficeNumber)
                .putExtra("editEmail", c.ContactDBEmail).putExtra("editImage", c.imageBytes).putExtra("random", c.getRandome());
        return Robolectric.buildActivity(EditContactActivity.class, intent).setup().get();
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void saveWritesTheEditLocallyAndOnTheServerAndDeleteRemovesBoth() {
        register("owner@x.example");
        int id = addContact(true);
        Activity edit = open(id);
        assertEquals("Bob", field(edit, R.id.et_first_name).getText().toString());
        assertEquals("5550100002", field(edit, R.id.et_alt_num).getText().toString());
        assertEquals("bob@x.example", field(edit, R.id.et_email).getText().toString());

        field(edit, R.id.et_first_name).setText("Robert");
        field(edit, R.id.et_mobile_num).setText("5550100009");
        edit.findViewById(R.id.btn_save).performClick();
        // Runs UpdateTask, so the server copy and the sync flag reflect the save.
        idle();
        assertTrue(edit.isFinishing());
        DBHelper db = new DBHelper(app);
        ContactDB saved = db.getContactDB(id);
        assertEquals("Robert", saved.getContactDBFirstName());
        assertEquals("5550100009", saved.getContactDBMobileNumber());
        // The date and the random value must come from the stored row, since the screen has no
        // field for them.
        assertEquals("2026-12-01", saved.getContactDBDate());
        assertEquals(42, (int) saved.getRandome());
        // After a successful upload the row is marked synced, so the unsynced-add list is empty.
        assertTrue(db.getUnSyncedContacts_Add().isEmpty());
        Map<String, String> onServer = services.user("1").contacts.get(String.valueOf(id));
        assertEquals("Robert", onServer.get("firstname"));
        assertEquals("5550100009", onServer.get("mobile"));

        Activity delete = open(id);
        delete.findViewById(R.id.btn_delete).performClick();
        idle();
        // Delete removes the row locally and, once the looper is idle, on the server.
        assertEquals(0, db.getContactsCount());
        assertTrue(services.user("1").contacts.isEmpty());
    }

    @Test
    public void anEditTheServerRefusesStaysUnsynced() {
        register("owner@x.example");
        // This contact never reaches the server, so the update has no record to change.
        int id = addContact(false);
        Activity edit = open(id);
        field(edit, R.id.et_last_name).setText("Rock");
        edit.findViewById(R.id.btn_save).performClick();
        idle();
        DBHelper db = new DBHelper(app);
        assertEquals("Rock", db.getContactDB(id).getContactDBLastName());
        // The edit is still stored locally, and the row stays in the unsynced-add list.
        assertEquals(1, db.getUnSyncedContacts_Add().size());
        assertTrue(services.user("1").contacts.isEmpty());
    }
}
