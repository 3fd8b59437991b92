/*
 * Stores contacts and recent calls in a local SQLite database that has two tables, Contact and
 * ContactRecent, each carrying an IsSynced flag. Every write method opens a writable database,
 * fills ContentValues from its arguments, runs one insert, update or delete and closes the
 * database again. getUnSyncedContacts reads back the Contact rows whose flag is 0 and rebuilds
 * ContactDB objects by column position. Those positions only hold while the column order in
 * onCreate stays the same. onUpgrade rebuilds both tables from scratch through onCreate.
 */
package com.Mirivo.LAContact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Schema and queries live together here; table and column names are instance constants shared by
 * the create statements and every query.
 */
public class DBHelperDemo extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "contact_app_db";


    // Table names
    private final String tblContact = "Contact";
    private final String tblContactRecent = "ContactRecent";

    /**
     * Contact columns, in the same order they appear in the CREATE statement, which fixes the
     * indices 0 to 10 read in getUnSyncedContacts.
     */
    private final String clmContactId = "contactId";
    private final String clmContactFirstName = "contactFirstName";
    private final String clmContactLastName = "contactLastName";
    private final String clmContactCompanyName = "contactCompanyName";
    private final String clmContactMobileNumber = "contactMobileNumber";
    private final String clmContactAltNumber = "contactAltNumber";
    private final String clmContactOfficeNumber = "contactOfficeNumber";
    private final String clmContactEmail = "contactEmail";
    private final String clmContactImage = "contactImage";
    private final String clmContactDate = "contactDate";
    private final String clmContactTime = "contactTime";

    /**
     * ContactRecent columns; none of them are shared with the Contact table except the sync flag
     * below.
     */
    private final String clmContactRecentId = "contactRecentId";
    private final String clmContactRecentFirstName = "contactRecentFirstName";
    private final String clmContactRecentMobileNumber = "contactRecentMobileNumber";
    private final String clmContactRecentImage = "contactRecentImage";
    private final String clmContactRecentDate = "contactRecentDate";
    private final String clmContactRecentDuration = "contactRecentDuration";
    private final String clmContactRecentType = "contactRecentType";

    /**
     * The same column name is used in both tables; a value of 0 marks a row as not yet synced,
     * which is what getUnSyncedContacts filters on.
     */
    private final String clmIsSynced = "IsSynced";

    public DBHelperDemo(Context context) {
        // Passing the application context means the helper keeps no reference to the caller's own
        // context.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order here sets the cursor indices 0 to 11 used when reading rows back, so
        // inserting a column anywhere but the end shifts every later index; IF NOT EXISTS lets
        // onUpgrade call this again without failing.
        String CREATE_CONTACT_TABLE = "CREATE TABLE IF NOT EXISTS " + tblContact + "("
                + clmContactId + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + clmContactFirstName + " TEXT,"
                + clmContactLastName + " TEXT,"
                + clmContactCompanyName + " TEXT,"
                + clmContactMobileNumber + " TEXT,"
                + clmContactAltNumber + " TEXT,"
                + clmContactOfficeNumber + " TEXT,"
                + clmContactEmail + " TEXT,"
                + clmContactImage + " BLOB,"
                + clmContactDate + " TEXT,"
                + clmContactTime + " TEXT,"
                + clmIsSynced + " INTEGER" + ")";


        // Unlike the Contact table, the recent image is stored as TEXT rather than as a BLOB.
        String CREATE_CONTACT_RECENT_TABLE = "CREATE TABLE IF NOT EXISTS " + tblContactRecent + "("
                + clmContactRecentId + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + clmContactRecentFirstName + " TEXT,"
                + clmContactRecentMobileNumber + " TEXT,"
                + clmContactRecentImage + " TEXT,"
                + clmContactRecentDate + " TEXT,"
                + clmContactRecentDuration + " TEXT,"
                + clmContactRecentType + " TEXT,"
                + clmIsSynced + " INTEGER" + ")";

        db.execSQL(CREATE_CONTACT_TABLE);
        db.execSQL(CREATE_CONTACT_RECENT_TABLE);


    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + tblContact);
        // Any version change drops both tables with all their rows before recreating them empty.
        db.execSQL("DROP TABLE IF EXISTS " + tblContactRecent);
        // Create tables again
        onCreate(db);
    }


    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

//adding contact

    public void addContact(ContactDB contactDB) {
        // Each call opens its own connection and closes it after the single insert, so callers
        // need no open or close step.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(clmContactFirstName, contactDB.getContactDBFirstName());
        values.put(clmContactLastName, contactDB.getContactDBLastName());

        values.put(clmContactCompanyName, contactDB.getContactDBCompanyName());
        values.put(clmContactMobileNumber, contactDB.getContactDBMobileNumber());
        values.put(clmContactAltNumber, contactDB.getContactDBAltNumber());
        values.put(clmContactOfficeNumber, contactDB.getContactDBOfficeNumber());

        // Raw image bytes go into the BLOB column and are read back with getBlob at index 8.
        values.put(clmContactImage, contactDB.getImageBytes());
        values.put(clmContactEmail, contactDB.getContactDBEmail());
        values.put(clmContactDate, contactDB.getContactDBDate());
        values.put(clmContactTime, contactDB.getContactDBTime());

        // The boolean is stored as 1 or 0, so false rows are the ones the unsynced query returns.
        values.put(clmIsSynced, contactDB.isSynced());

        // Inserting Row
        db.insert(tblContact, null, values);
        db.close(); // Closing database connection
    }

    //adding contact recent
    public void addContactRecent(String contactFullName, String contactNumber, String contactImage, String callingDate, String callingDuration, String callingType, int Synced) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(clmContactRecentFirstName, contactFullName);
        values.put(clmContactRecentMobileNumber, contactNumber);
        values.put(clmContactRecentImage, contactImage);
        values.put(clmContactRecentDate, callingDate);
        values.put(clmContactRecentDuration, callingDuration);
        values.put(clmContactRecentType, callingType);
        values.put(clmIsSynced, Synced);
        // Inserting Row
        db.insert(tblContactRecent, null, values);
        db.close(); // Closing database connection
    }

// Deleting single contact

    public void deleteContact(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a string argument; an id with no matching row deletes nothing and
        // raises no error.
        db.delete(tblContact, clmContactId + "=?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    // Deleting single contactrecent
    public void deleteContactRecent(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tblContactRecent, clmContactRecentId + "=?",
                new String[]{String.valueOf(id)});
        db.close();
    }

// Update contact details
    public void editContact(int id, ContactDB contactDB) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The row's own id is written back into itself, so the primary key keeps its value while
        // every other column is replaced.
        values.put(clmContactId, id);
        values.put(clmContactFirstName, contactDB.getContactDBFirstName());
        values.put(clmContactLastName, contactDB.getContactDBLastName());
        values.put(clmContactCompanyName, contactDB.getContactDBCompanyName());

        values.put(clmContactMobileNumber, contactDB.getContactDBMobileNumber());
        values.put(clmContactAltNumber, contactDB.getContactDBAltNumber());
        values.put(clmContactOfficeNumber, contactDB.getContactDBOfficeNumber());
        values.put(clmContactEmail, contactDB.getContactDBEmail());

        values.put(clmContactImage, contactDB.getImageBytes());
        values.put(clmContactDate, contactDB.getContactDBDate());
        values.put(clmContactTime, contactDB.getContactDBTime());
        values.put(clmIsSynced, contactDB.isSynced());

        // Every column is overwritten from contactDB, so a null field clears the stored value
        // rather than keeping the old one.
        db.update(tblContact, values, clmContactId + "=" + id, null);
        db.close();
    }

// Getting the unsynced Contacts

    public List<ContactDB> getUnSyncedContacts() {
        // Returns an empty list when no row is unsynced. If a read fails part way, the rows read
        // before the failure are still returned.
        List<ContactDB> contactModels = new ArrayList<>();

        // Select the unsynced rows
        String selectQuery = "SELECT  * FROM " + tblContact + " WHERE " + clmIsSynced + " = ?";

        // The flag is passed as the bound argument "0", so only rows stored with 0 match; rows
        // whose flag is NULL are not returned.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"0"});
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    ContactDB contactDB = new ContactDB();
                    // Indices follow the CREATE order: 0 id, 1 to 7 text fields, 8 image blob, 9
                    // date, 10 time, 11 sync flag.
                    contactDB.setContactDBId(Integer.parseInt(cursor.getString(0)));
                    contactDB.setContactDBFirstName(cursor.getString(1));
                    contactDB.setContactDBLastName(cursor.getString(2));
                    contactDB.setContactDBCompanyName(cursor.getString(3));
                    contactDB.setContactDBMobileNumber(cursor.getString(4));
                    contactDB.setContactDBAltNumber(cursor.getString(5));
                    contactDB.setContactDBOfficeNumber(cursor.getString(6));
                    contactDB.setContactDBEmail(cursor.getString(7));
                    contactDB.setImageBytes(cursor.getBlob(8));
                    contactDB.setContactDBDate(cursor.getString(9));
                    contactDB.setContactDBTime(cursor.getString(10));
                    // Any stored value other than 1, including 0 or NULL, becomes false.
                    contactDB.setSynced(cursor.getInt(11) == 1);

                    // Adding contact to list
                    contactModels.add(contactDB);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller still gets a list.
            Utils.log(e);
        } finally {
            // Closing in finally releases the cursor even when building a row throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        db.close();
        // return contact list
        return contactModels;
    }

    // Getting Contacts Count
    public int getContactsCount() {
        // The count comes from fetching every row and taking the cursor size; an empty table gives
        // 0.
        String countQuery = "SELECT  * FROM " + tblContact;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
}
