/*
 * Queries the phone-number rows of the system contacts provider, sorted by display name, and hands
 * the open cursor to FetchListAdapter for a vertical RecyclerView. The activity owns the cursor
 * from onCreate until it closes it in onDestroy.
 */
package com.Mirivo.LAContact.Activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Mirivo.LAContact.Adapter.FetchListAdapter;
import com.Mirivo.LAContact.R;

/**
 * Lists the phone's own contacts, read from the system contacts provider.
 */
public class FetchListViewActivity extends Activity {

    /**
     * Kept as a field because the adapter reads from it for as long as the list is shown. Closing
     * it earlier would leave the adapter reading a closed cursor.
     */
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_list);
        // FetchListAdapter reads the name at column 1 and the number at column 2.
        cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_fetch);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FetchListAdapter(this, cursor));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ContentResolver.query can return null when the provider is unavailable, so the close is
        // guarded.
        if (cursor != null) {
            cursor.close();
        }
    }
}
