/*
 * Stores contacts, recent calls and flags in a local SQLite database through SQLiteOpenHelper,
 * which creates three tables on first open and drops and recreates them when the version rises.
 * Most public methods open the database, run one insert, update, delete or query, and close it
 * again before returning, so no handle stays open between calls. Contact rows carry an IsSynced
 * column: addContact writes 0, getUnSyncedContacts_Add selects rows still at 0, and UpdateContact
 * sets a row to 1, so a new contact stays in that result until UpdateContact is called with its
 * id. The read methods map cursor columns by position onto model setters, so the column order in
 * onCreate and the indices in the readers must change together.
 */
package com.Mirivo.LAContact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.Model.FlagDB;
import com.Mirivo.LAContact.Model.RecentCall;
import com.Mirivo.LAContact.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper calls onCreate when the database file does not yet exist and onUpgrade when the
 * stored version is lower than DATABASE_VERSION; both run inside the first getWritableDatabase or
 * getReadableDatabase call.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * The file name of the database in the app's private databases directory; changing it starts a
     * fresh empty database and leaves the old file in place.
     */
    private static final String DATABASE_NAME = "contact_app_db";
    /**
     * Raising this number makes onUpgrade run on existing installs, and onUpgrade drops every
     * table, so all stored contacts, recent calls and flags are lost.
     */
    private static final int DATABASE_VERSION = 1;

    /* Table Names */
    private final String tblContact = "Contact";
    private final String tblFlag = "Flag";
    private final String tblContactRecent = "ContactRecent";

    //Contact Table's Columns
    private final String Randome_number="random";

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

    //ContactRecent Table's Columns
    private final String clmContactRecentId = "contactRecentId";
    private final String clmContactRecentFirstName = "contactRecentFirstName";
    private final String clmContactRecentMobileNumber = "contactRecentMobileNumber";
    private final String clmContactRecentImage = "contactRecentImage";
    private final String clmContactRecentDate = "contactRecentDate";
    private final String clmContactRecentDuration = "contactRecentDuration";
    private final String clmContactRecentType = "contactRecentType";

    //Flag Table's Columns
    private final String clmFlagId = "flagId";
    private final String clmFlagName = "flagName";
    private final String clmFlagCode = "flagCode";
    private final String clmFlagImage = "flagImage";

    /**
     * The same column name is used in all three tables; for contacts, 1 means synced and anything
     * else is read back as not synced.
     */
    private final String clmIsSynced = "IsSynced";

    public DBHelper(Context context) {
        // Passing the application context means the helper keeps the app-wide context rather than
        // the caller's, even if it outlives an Activity that created it.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The order of columns here fixes the positions that SELECT * returns: contactId 0, first
        // name 1, last name 2, company 3, mobile 4, alt 5, office 6, email 7, image 8, date 9,
        // time 10, IsSynced 11, random 12. The readers below depend on exactly these indices.
        String CREATE_TABLE_CONTACT = "CREATE TABLE IF NOT EXISTS " + tblContact + "("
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
                + clmIsSynced + " INTEGER,"
                + Randome_number + " INTEGER"
                + ")";

        // Flag rows are only written and deleted by the shown methods; the image is kept as raw
        // bytes in a BLOB column.
        String CREATE_TABLE_FLAG = "CREATE TABLE IF NOT EXISTS " + tblFlag + "("
                + clmFlagId + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + clmFlagName + " TEXT,"
                + clmFlagCode + " TEXT,"
                + clmFlagImage + " BLOB,"
                + clmIsSynced + " INTEGER"
                + ")";

        // Positions for SELECT * on this table: id 0, name 1, number 2, image 3, date 4, duration
        // 5, type 6, IsSynced 7.
        String CREATE_TABLE_CONTACT_RECENT = "CREATE TABLE IF NOT EXISTS " + tblContactRecent + "("
                + clmContactRecentId + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + clmContactRecentFirstName + " TEXT,"
                + clmContactRecentMobileNumber + " TEXT,"
                + clmContactRecentImage + " BLOB,"
                + clmContactRecentDate + " TEXT,"
                + clmContactRecentDuration + " TEXT,"
                + clmContactRecentType + " TEXT,"
                + clmIsSynced + " INTEGER"
                + ")";
        // IF NOT EXISTS lets onUpgrade call this again after its drops without failing if a drop
        // did nothing.
        db.execSQL(CREATE_TABLE_CONTACT);
        db.execSQL(CREATE_TABLE_FLAG);
        db.execSQL(CREATE_TABLE_CONTACT_RECENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating discards all rows; no data is carried across a version
        // change.
        db.execSQL("DROP TABLE IF EXISTS " + tblContact);
        db.execSQL("DROP TABLE IF EXISTS " + tblFlag);
        db.execSQL("DROP TABLE IF EXISTS " + tblContactRecent);
        // Reuses the same CREATE statements so a fresh and an upgraded database end up with
        // identical schemas.
        onCreate(db);
    }

    /**
     * Returns the new row's id from SQLiteDatabase.insert, or -1 if the insert fails; the id is
     * assigned by AUTOINCREMENT and is not taken from the model.
     */
    public long addContact(ContactDB contactDB) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(clmContactFirstName, contactDB.getContactDBFirstName());
        values.put(clmContactLastName, contactDB.getContactDBLastName());
        values.put(clmContactCompanyName, contactDB.getContactDBCompanyName());
        values.put(clmContactMobileNumber, contactDB.getContactDBMobileNumber());
        values.put(clmContactAltNumber, contactDB.getContactDBAltNumber());
        values.put(clmContactOfficeNumber, contactDB.getContactDBOfficeNumber());
        values.put(clmContactImage, contactDB.getImageBytes());
        values.put(clmContactEmail, contactDB.getContactDBEmail());
        values.put(clmContactDate, contactDB.getContactDBDate());
        values.put(clmContactTime, contactDB.getContactDBTime());
        values.put(Randome_number, contactDB.getRandome());
        // Every new contact starts unsynced regardless of the model's own flag, which is what
        // makes it appear in getUnSyncedContacts_Add.
        values.put(clmIsSynced, 0);

        long InserID = sqLiteDatabase.insert(tblContact, null, values);
        // Closing here means the next call reopens the database through getWritableDatabase.
        sqLiteDatabase.close();
        return InserID;

    }

    /**
     * Marks one contact as synced and returns the number of rows changed: 1 when the id exists, 0
     * otherwise. A null id becomes the text "null" and matches no row.
     */
    public long UpdateContact(String id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(clmIsSynced, 1);

        long updatedRows = sqLiteDatabase.update(tblContact, values, clmContactId + "=?", new String[]{String.valueOf(id)});

        sqLiteDatabase.close();
        return updatedRows;

    }

    /**
     * Inserts one recent-call row; unlike addContact, the IsSynced value comes from the model as
     * given.
     */
    public void addContactRecent(RecentCall recentCall) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(clmContactRecentFirstName, recentCall.getName());
        values.put(clmContactRecentMobileNumber, recentCall.getNum());
        values.put(clmContactRecentImage, recentCall.getImageInByte());
        values.put(clmContactRecentDate, recentCall.getDate());
        values.put(clmContactRecentDuration, recentCall.getDuration());
        values.put(clmContactRecentType, recentCall.getType());
        values.put(clmIsSynced, recentCall.isSynced());
        sqLiteDatabase.insert(tblContactRecent, null, values);
        sqLiteDatabase.close();
    }

    /**
     * Inserts one flag row with the model's name, code, image bytes and sync value; the row id is
     * assigned by the database and not returned.
     */
    public void addFlag(FlagDB flagDB) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(clmFlagName, flagDB.getFlagDBName());
        values.put(clmFlagCode, flagDB.getFlagDBCode());
        values.put(clmFlagImage, flagDB.getFlagImageBytes());
        values.put(clmIsSynced, flagDB.isSynced());
        sqLiteDatabase.insert(tblFlag, null, values);
        sqLiteDatabase.close();
    }

    public void deleteContact(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Deleting an id that does not exist removes nothing and raises no error.
        sqLiteDatabase.delete(tblContact, clmContactId + "=?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
    }

    public void deleteContactRecent(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(tblContactRecent, clmContactRecentId + "=?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
    }

    public void deleteFlag(int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(tblFlag, clmFlagId + "=?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
    }

    /**
     * Overwrites every column of the row with recentId from the model, so a null field in the
     * model writes NULL into the stored row.
     */
    public void editContactRecent(int recentId, RecentCall recentCall) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Writes the key back with its own value, so the row keeps its id.
        values.put(clmContactRecentId, recentId);
        values.put(clmContactRecentFirstName, recentCall.getName());
        values.put(clmContactRecentMobileNumber, recentCall.getNum());
        values.put(clmContactRecentImage, recentCall.getImageInByte());
        values.put(clmContactRecentDate, recentCall.getDate());
        values.put(clmContactRecentDuration, recentCall.getDuration());
        values.put(clmContactRecentType, recentCall.getType());
        values.put(clmIsSynced, recentCall.isSynced());
        // recentId is an int, so the concatenated clause is always a numeric comparison such as
        // contactRecentId=5.
        sqLiteDatabase.update(tblContactRecent, values, clmContactRecentId + "=" + recentId, null);
        sqLiteDatabase.close();
    }

    /**
     * Replaces all columns of one contact, including IsSynced taken from the model, so editing a
     * contact with its synced flag false returns it to the unsynced set.
     */
    public void editContact(int contactId, ContactDB contactDB) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(clmContactId, contactId);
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
        values.put(Randome_number, contactDB.getRandome());
        values.put(clmIsSynced, contactDB.isSynced());
        sqLiteDatabase.update(tblContact, values, clmContactId + "=" + contactId, null);
        sqLiteDatabase.close();
    }

    /**
     * Getting a List of all Contacts
     *
     * @return List of Contacts
     */
    public List<ContactDB> getSortedContacts() {
        List<ContactDB> contactModels = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // SQLite compares text with the BINARY collation, so DESC on names Adam, Zoe and adam
        // yields adam, Zoe, Adam; rows with a NULL first name come last.
        String query = "SELECT  * FROM " + tblContact + " ORDER BY " + clmContactFirstName + " DESC";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ContactDB contactDB = new ContactDB();
                    // The id column is read as text and parsed back to an int.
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
                    // Index 11 is the stored IsSynced flag. A null random makes parseInt throw;
                    // the catch then returns only the rows read before it.
                    contactDB.setRandome(Integer.parseInt(cursor.getString(12)));
                    // Only a stored 1 counts as synced; 0 or NULL both give false.
                    contactDB.setSynced(cursor.getInt(11) == 1);
                    contactModels.add(contactDB);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure part way through is logged and the method returns the contacts already
            // added instead of throwing.
            Utils.log(e);
        } finally {
            // Closing in finally releases the cursor whether the loop finished or threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // The database is closed only after the cursor, since the cursor reads through it.
        sqLiteDatabase.close();
        return contactModels;
    }

    public List<ContactDB> getSortedContactsASC() {
        List<ContactDB> contactModels = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Same mapping as getSortedContacts but ascending: Adam, Zoe, adam from the example there,
        // with NULL first names first.
        String query = "SELECT  * FROM " + tblContact + " ORDER BY " + clmContactFirstName + " ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ContactDB contactDB = new ContactDB();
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
                    contactDB.setRandome(Integer.parseInt(cursor.getString(12)));
                    contactDB.setSynced(cursor.getInt(11) == 1);
                    contactModels.add(contactDB);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Utils.log(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sqLiteDatabase.close();
        return contactModels;
    }

    /**
     * Reads every row of the recent-call table with no filter on IsSynced, in the order SQLite
     * returns them.
     */
    public List<RecentCall> getUnSyncedContactsRecent() {
        List<RecentCall> recentModels = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String query = "SELECT  * FROM " + tblContactRecent;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    RecentCall recentCall = new RecentCall();
                    recentCall.setId(Integer.parseInt(cursor.getString(0)));
                    recentCall.setName(cursor.getString(1));
                    recentCall.setNum(cursor.getString(2));
                    recentCall.setImageInByte(cursor.getBlob(3));
                    recentCall.setDate(cursor.getString(4));
                    recentCall.setDuration(cursor.getString(5));
                    recentCall.setType(cursor.getString(6));
                    // Every returned call is marked synced here, whatever value column 7 holds.
                    recentCall.setSynced(true);
                    recentModels.add(recentCall);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Utils.log(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sqLiteDatabase.close();
        return recentModels;
    }

    // Returns every contact, whatever its IsSynced value
    public List<ContactDB> getUnSyncedContacts() {
        List<ContactDB> contactModels = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String query = "SELECT  * FROM " + tblContact;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ContactDB contactDB = new ContactDB();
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
                    // Position 12 is the random column; a NULL there ends the loop through the
                    // catch below, keeping only earlier rows.
                    contactDB.setRandome(Integer.parseInt(cursor.getString(12)));
                    contactDB.setSynced(cursor.getInt(11) == 1);
                    contactModels.add(contactDB);
                    // Logs each contact's first name at error level as it is read.
                    Log.e("Name", "" + cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Utils.log(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sqLiteDatabase.close();
        return contactModels;
    }


    /**
     * Returns only contacts whose IsSynced is 0, mapped with the same column positions as the
     * other readers.
     */
    public List<ContactDB> getUnSyncedContacts_Add() {
        List<ContactDB> contactModels = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The column has INTEGER affinity, so the text '0' is converted and matches rows storing
        // 0; rows with a NULL IsSynced are not returned.
        String query = "SELECT  * FROM " + tblContact + " where "+clmIsSynced+" = '0' ";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ContactDB contactDB = new ContactDB();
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
                    contactDB.setRandome(Integer.parseInt(cursor.getString(12)));
                    contactDB.setSynced(cursor.getInt(11) == 1);
                    contactModels.add(contactDB);
                    Log.e("Name", "" + cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Utils.log(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        sqLiteDatabase.close();
        return contactModels;
    }


    /**
     * Getting contacts Count
     *
     * @return count
     */
    public int getContactsCount() {
        // Counts by running the full query and taking the cursor's row count, so an empty table
        // gives 0.
        String countQuery = "SELECT  * FROM " + tblContact;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        // Only the cursor is closed here; the database handle stays open after this method.
        cursor.close();
        return count;
    }


    /**
     * Loads one contact by id into a ContactDB built through its constructor.
     */
    public ContactDB getContactDB(int contactId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The column list is given in the same order as the table, so indices 0 to 12 mean the
        // same here as in SELECT *.
        Cursor cursor = db.query(tblContact, new String[]{
                        clmContactId,
                        clmContactFirstName,
                        clmContactLastName,
                        clmContactCompanyName,
                        clmContactMobileNumber,
                        clmContactAltNumber,
                        clmContactOfficeNumber,
                        clmContactEmail,
                        clmContactImage,
                        clmContactDate,
                        clmContactTime,
                        clmIsSynced,
                        Randome_number}, clmContactId + "=?",
                new String[]{String.valueOf(contactId)}, null, null, null, null);
        // If no row has this id, moveToFirst returns false and the getString call below throws, so
        // the exception reaches the caller.
        if (cursor != null)
            cursor.moveToFirst();
        // The constructor receives random (position 12) before synced (position 11), which is why
        // the indices appear out of order.
        ContactDB contactDB = new ContactDB(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6),
                cursor.getString(7),
                cursor.getBlob(8),
                cursor.getString(9),
                cursor.getString(10),
                Integer.parseInt(cursor.getString(12)),
                cursor.getInt(11) == 1);
        cursor.close();
        db.close();
        return contactDB;
    }
}
