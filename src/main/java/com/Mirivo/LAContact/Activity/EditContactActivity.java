/*
 * Loads seven text fields and a round picture from the launching intent's extras, then waits for
 * one of two buttons. Save builds a ContactDB from the text as edited, together with the id,
 * picture bytes and random value held in fields, and then starts UpdateTask. Delete removes the
 * row by id and starts DelTask. Both buttons close the screen right after starting their task.
 */
package com.Mirivo.LAContact.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.R;
import com.Mirivo.LAContact.asyntask.DelTask;
import com.Mirivo.LAContact.asyntask.UpdateTask;
import com.Mirivo.LAContact.db.DBHelper;
import com.Mirivo.LAContact.utils.ImageUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Edits or deletes one stored contact, handed over in the extras that ContactListFragment puts.
 * Each change is written locally first, then sent to the web services.
 */
public class EditContactActivity extends Activity {

    /**
     * Bound once in onCreate by field(). save() reads their text at click time, so what gets
     * stored is whatever is on screen then.
     */
    EditText etFName, etLName, etCompanyName, etMobileNum, etAltNum, etOfficeNum, etEmail;
    /**
     * editId keys both the local row and, as a string, the server record. random is passed through
     * unchanged to the stored row and to UpdateTask. Both fall back to 0 when the extra is
     * missing.
     */
    int editId, random;
    /**
     * Picture bytes as stored. This screen never changes them, so save writes the same bytes back,
     * and null means no picture.
     */
    byte[] image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contact);
        Intent intent = getIntent();
        editId = intent.getIntExtra("editId", 0);
        random = intent.getIntExtra("random", 0);
        // Null both when the extra is missing and when the contact had no picture, and the null
        // checks below and in save() cover both cases.
        image = intent.getByteArrayExtra("editImage");

        etFName = field(R.id.et_first_name, intent.getStringExtra("editFName"));
        etLName = field(R.id.et_last_name, intent.getStringExtra("editLName"));
        etCompanyName = field(R.id.et_company_name, intent.getStringExtra("editCompanyName"));
        etMobileNum = field(R.id.et_mobile_num, intent.getStringExtra("editMobileNum"));
        etAltNum = field(R.id.et_alt_num, intent.getStringExtra("editAltNum"));
        etOfficeNum = field(R.id.et_office_num, intent.getStringExtra("editOfficeNum"));
        etEmail = field(R.id.et_email, intent.getStringExtra("editEmail"));

        CircularImageView cirImg = (CircularImageView) findViewById(R.id.cir_img_edit_profile);
        // With no bytes the default drawable is shown instead of decoding, because getImage reads
        // image.length and would fail on a null array.
        if (image == null) {
            cirImg.setImageResource(R.drawable.cir_profile);
        } else {
            cirImg.setImageBitmap(ImageUtils.getImage(image));
        }

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local row goes first and is matched by id only. The server delete uses the
                // same id, so both stores drop the same contact.
                new DBHelper(EditContactActivity.this).deleteContact(editId);
                new DelTask(EditContactActivity.this, userId(), editId).execute();
                finish();
            }
        });
    }

    /**
     * Finds the EditText, puts the extra's text in it and returns it. A missing extra gives null,
     * which setText shows as an empty field.
     */
    private EditText field(int id, String value) {
        EditText editText = (EditText) findViewById(id);
        editText.setText(value);
        return editText;
    }

    /**
     * Keeps the stored date and time, and leaves the row unsynced until UpdateTask succeeds.
     */
    private void save() {
        DBHelper dbHelper = new DBHelper(this);
        ContactDB stored = dbHelper.getContactDB(editId);
        // The final false marks the row unsynced. The arguments follow ContactDB's order: id,
        // first, last, company, mobile, alt, office, email, picture, date, time, random, synced.
        ContactDB contactDB = new ContactDB(editId, text(etFName), text(etLName), text(etCompanyName), text(etMobileNum),
                text(etAltNum), text(etOfficeNum), text(etEmail), image, stored.getContactDBDate(), stored.getContactDBTime(), random, false);
        // Written locally before the upload starts, so the edit is kept even when the server
        // refuses it.
        dbHelper.editContact(editId, contactDB);
        // UpdateTask takes its fields in a different order from ContactDB (mobile, email, company,
        // office, alt), so any change here must follow UpdateTask's signature. The id goes as a
        // string and the picture as single-line Base64, or as an empty string when there is none.
        new UpdateTask(this, userId(), contactDB.getContactDBFirstName(), contactDB.getContactDBLastName(),
                contactDB.getContactDBMobileNumber(), contactDB.getContactDBEmail(), contactDB.getContactDBCompanyName(),
                contactDB.getContactDBOfficeNumber(), contactDB.getContactDBAltNumber(), String.valueOf(editId), random,
                image == null ? "" : Base64.encodeToString(image, Base64.NO_WRAP)).execute();
        finish();
    }

    private String text(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * The user id is kept where InsertContactService and Activity_Membership read it.
     */
    private int userId() {
        // Reads the UserID string from the login store and parses it. With no stored id, the
        // default "0" gives user 0.
        return Integer.parseInt(getSharedPreferences("LAContact_Login", Context.MODE_PRIVATE).getString("UserID", "0"));
    }
}
