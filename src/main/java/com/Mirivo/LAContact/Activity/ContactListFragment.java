/*
 * Shows the stored unsynced contacts in an alphabetically indexed list with sticky section
 * headers, and lets the user act on each contact. onCreateView builds the toolbar, the hidden
 * header icons and the adapter, then loads the rows from DBHelper. onStart reloads them each time
 * the fragment becomes visible. onResume restarts the host activity after a pause and attaches row
 * listeners that open edit, SMS, messaging or call intents. The search menu filters listDB by
 * first name and restores it on collapse; listDB is the state that loading, filtering and the edit
 * guard all share.
 */
package com.Mirivo.LAContact.Activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Mirivo.LAContact.Adapter.ContactAdapter;
import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.R;
import com.Mirivo.LAContact.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class ContactListFragment extends Fragment {
    IndexableLayout indexableLayout;
    private LinearLayoutManager mLayoutManager;
    private ContactAdapter mAdapter;
    /**
     * The list most recently loaded from the database. Each load method assigns a new list instead
     * of clearing this one, so search and menu collapse always read the latest load.
     */
    private List<ContactDB> listDB;

    private Toolbar toolbar;
    /**
     * Scratch copies of one contact's columns, overwritten for every row by the load methods; they
     * carry no state between loads.
     */
    int c_id;
    String c_Fname = "";
    String c_Lname = "";
    String c_CompanyName = "";
    String c_MobNum = "";
    String c_AltNum = "";
    String c_Office = "";
    String c_Email = "";
    byte[] imageInByte;
    String c_date = "";
    String c_time = "";


    int mCurCheckPosition;
    ImageView iv_membership, iv_sync;

    /**
     * Header icon that opens FetchListViewActivity; it is hidden during setup, so its click
     * handler fires only once it is made visible.
     */
    ImageView ivFetch;

    /**
     * Stores someInt in the fragment's arguments under "curChoice", where it survives fragment
     * recreation.
     */
    public static ContactListFragment newInstance(int someInt) {
        ContactListFragment myFragment = new ContactListFragment();
        Bundle args = new Bundle();
        args.putInt("curChoice", someInt);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment never gets onCreateOptionsMenu, and the search item is not
        // added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        // Must run before onStart, which dereferences mAdapter created here.
        initInstances(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the rows every time the fragment starts, so contacts changed in another screen
        // show up on return.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.equals(null)) {
                    Toast.makeText(getActivity(), "no Data Found", Toast.LENGTH_LONG).show();
                } else {
                    mAdapter.setDatas(initDatas());

                }
            }
        });
    }



    private void initInstances(View view) {
        indexableLayout = (IndexableLayout) view.findViewById(R.id.indexableLayout);

        // Makes this fragment's toolbar the activity's action bar; the casts require the host to
        // be an AppCompatActivity, otherwise they throw ClassCastException.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Contact List");
        setHasOptionsMenu(true);

        ivFetch = (ImageView) view.findViewById(R.id.iv_fetch);
        iv_membership = (ImageView) view.findViewById(R.id.iv_membership);
        iv_sync = (ImageView) view.findViewById(R.id.iv_sync);
        // Both header icons start hidden, so their click handlers only run after the icons are
        // made visible.
        iv_membership.setVisibility(View.GONE);
        iv_sync.setVisibility(View.GONE);

        iv_membership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), Activity_Membership.class);
                startActivity(i);
            }
        });
        iv_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons of this dialog only dismiss it; neither touches the contact data.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Sucessfully Synchronize Your Contact")
                        .setCancelable(false)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("cancle", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });
            }
        });
        ivFetch.setVisibility(View.GONE);
        ivFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FetchListViewActivity.class));
            }
        });
        mLayoutManager = new LinearLayoutManager(getContext());
        // The adapter starts with an empty list; the rows arrive through setDatas just below and
        // again in onStart.
        listDB = new ArrayList<>();
        mAdapter = new ContactAdapter(getContext(), listDB);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_MaterialDesign(getContext().getResources().getColor(R.color.colorPrimary));
        indexableLayout.setCompareMode(1);
        // Keeps the current letter's section header pinned at the top while the list scrolls.
        indexableLayout.setStickyEnable(true);
        // Activity.runOnUiThread runs the task at once when called on the UI thread, as here from
        // onCreateView, so the first load happens before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setDatas(initDatas());
            }
        });
        // Marks the view as freshly built so the first onResume after creation does not restart
        // the activity.
        is_launch = true;

    }

    /**
     * True from view creation or a restart until the next onPause; onResume treats false as a
     * return from a pause.
     */
    boolean is_launch = false;

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes the next onResume restart the host activity, which rebuilds this
        // fragment and reloads its rows.
        is_launch = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("onResume", "onResume");
        // Coming back after a pause: restart the host activity without animation to reload the list
        if (!is_launch) {
            // Reusing the activity's own intent keeps its extras for the new instance. onResume
            // keeps running on this finishing instance after the restart, so the listeners below
            // are still attached to its adapter.
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
            is_launch = true;
        }


        // Listeners are attached on every resume, so each resume replaces the previous ones. Each
        // row acts on the contact the adapter hands with it.
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ContactDB>() {
            @Override
            public void onItemClick(View v, int position, int currentPosition, ContactDB entity) {
                // The icon listeners are set from inside the row click, so a row's icons respond
                // only after that row has been tapped once.
                ImageView ivEdit = (ImageView) v.findViewById(R.id.iv_c_edit);

                ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the row's index in the adapter's original list; comparing it
                        // with listDB.size() keeps taps on a stale row from opening the editor.
                        if (position < listDB.size()) {
                            Intent intentEdit = new Intent(getContext(), EditContactActivity.class);

                            // These extra keys are the ones EditContactActivity reads; "random"
                            // carries the contact's getRandome() value along with the database id.
                            intentEdit.putExtra("editId", entity.ContactDBId);
                            intentEdit.putExtra("editFName", entity.ContactDBFirstName);
                            intentEdit.putExtra("editLName", entity.ContactDBLastName);
                            intentEdit.putExtra("editCompanyName", entity.ContactDBCompanyName);
                            intentEdit.putExtra("editMobileNum", entity.ContactDBMobileNumber);
                            intentEdit.putExtra("editAltNum", entity.ContactDBAltNumber);
                            intentEdit.putExtra("editOfficeNum", entity.ContactDBOfficeNumber);
                            intentEdit.putExtra("editEmail", entity.ContactDBEmail);
                            intentEdit.putExtra("editImage", entity.imageBytes);
                            intentEdit.putExtra("random", entity.getRandome());
                            startActivity(intentEdit);

                        }

                    }
                });

                ImageView ivSms = (ImageView) v.findViewById(R.id.iv_c_sms);
                ivSms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The sms: URI prefills the recipient with the contact's mobile number and
                        // the body with an empty string; the user chooses the messaging app.
                        Intent intentsms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + entity.ContactDBMobileNumber));
                        intentsms.putExtra("sms_body", "");
                        startActivity(intentsms);

                    }
                });


                ImageView ivWhatsapp = (ImageView) v.findViewById(R.id.iv_c_whatsapp);
                ivWhatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Open a WhatsApp conversation with the contact's number as jid
                        String number = entity.ContactDBMobileNumber.replace("+", "");
                        // Writes the number to standard output, which Android sends to logcat.
                        System.out.println(number);
                        Intent sendIntent = new Intent("android.intent.action.MAIN");
                        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                        // stripSeparators drops spaces and dashes, so for example "+1 555-0100"
                        // becomes "1 555-0100" after the plus is removed and then "15550100"
                        // before the suffix is appended.
                        sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net");
                        // The intent names an explicit component, so if that package is not
                        // installed startActivity throws ActivityNotFoundException.
                        startActivity(sendIntent);

                    }
                });
                LinearLayout ly_Call = (LinearLayout) v.findViewById(R.id.ly_Call);

                ly_Call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("call==>", "Called");
                        String phone1 = entity.ContactDBMobileNumber;

                        // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE;
                        // when the permission is not granted the tap does nothing, and no
                        // permission request is made here.
                        Intent intentCall1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone1));
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intentCall1);
                        }

                    }
                });

            }

        });


        // A long press on a row dials the contact's mobile number directly, under the same
        // permission check as the call area.
        mAdapter.setOnItemContentLongClickListener(new IndexableAdapter.OnItemContentLongClickListener<ContactDB>() {
            @Override
            public boolean onItemLongClick(View v, int originalPosition, int currentPosition, ContactDB entity) {

                String phone = entity.ContactDBMobileNumber;
                Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intentCall);
                }
                // Returns false to the adapter's long-click callback.
                return false;
            }
        });


    }

    /**
     * Same row copying as initDatas, but it reads getSortedContacts and never seeds a default
     * contact. It reassigns listDB and returns it for the caller to give to the adapter.
     */
    private List<ContactDB> initSortDatas() {
        listDB = new ArrayList<>();

        // Reapplies the overlay color and compare mode before the list is rebuilt.
        indexableLayout.setOverlayStyle_MaterialDesign(getContext().getResources().getColor(R.color.colorPrimary));
        indexableLayout.setCompareMode(1);
        for (ContactDB cn : new DBHelper(getContext()).getSortedContacts()) {
            c_id = cn.getContactDBId();
            c_Fname = cn.getContactDBFirstName();
            c_Lname = cn.getContactDBLastName();
            c_CompanyName = cn.getContactDBCompanyName();
            c_MobNum = cn.getContactDBMobileNumber();
            c_AltNum = cn.getContactDBAltNumber();
            c_Office = cn.getContactDBOfficeNumber();
            imageInByte = cn.getImageBytes();
            c_Email = cn.getContactDBEmail();
            c_date = cn.getContactDBDate();
            c_time = cn.getContactDBTime();
            int random = cn.getRandome();
            Log.e("c_Fname", "" + c_Fname);
            listDB.add(new ContactDB(c_id, c_Fname, c_Lname, c_CompanyName, c_MobNum, c_AltNum, c_Office, c_Email, imageInByte, c_date, c_time, random, true));
        }
        Log.e("initSortDatas", "" + listDB.size());
        // The adapter is notified before the caller hands it the new list, so the change appears
        // only once that list is set.
        mAdapter.notifyDataSetChanged();
        return listDB;
    }

    /**
     * Same as initSortDatas, but it reads getSortedContactsASC.
     */
    private List<ContactDB> initSortDatasASC() {
        listDB = new ArrayList<>();

        indexableLayout.setOverlayStyle_MaterialDesign(getContext().getResources().getColor(R.color.colorPrimary));
        indexableLayout.setCompareMode(1);
        for (ContactDB cn : new DBHelper(getContext()).getSortedContactsASC()) {
            c_id = cn.getContactDBId();
            c_Fname = cn.getContactDBFirstName();
            c_Lname = cn.getContactDBLastName();
            c_CompanyName = cn.getContactDBCompanyName();
            c_MobNum = cn.getContactDBMobileNumber();
            c_AltNum = cn.getContactDBAltNumber();
            c_Office = cn.getContactDBOfficeNumber();
            imageInByte = cn.getImageBytes();
            c_Email = cn.getContactDBEmail();
            c_date = cn.getContactDBDate();
            c_time = cn.getContactDBTime();
            int random = cn.getRandome();
            listDB.add(new ContactDB(c_id, c_Fname, c_Lname, c_CompanyName, c_MobNum, c_AltNum, c_Office, c_Email, imageInByte, c_date, c_time, random, true));
        }
        Log.e("initSortDatasASC", "" + listDB.size());
        mAdapter.notifyDataSetChanged();
        return listDB;
    }

    /**
     * Rebuilds listDB from the unsynced contacts and returns it for the adapter. listDB is
     * replaced, not cleared, so the search filter reads the newest list.
     */
    private List<ContactDB> initDatas() {

        listDB = new ArrayList<>();
        for (ContactDB cn : new DBHelper(getContext()).getUnSyncedContacts()) {
            // These fields are shared scratch space overwritten on every row. After the loop they
            // hold the last contact's values.
            c_id = cn.getContactDBId();
            c_Fname = cn.getContactDBFirstName();
            c_Lname = cn.getContactDBLastName();
            c_CompanyName = cn.getContactDBCompanyName();
            c_MobNum = cn.getContactDBMobileNumber();
            c_AltNum = cn.getContactDBAltNumber();
            c_Office = cn.getContactDBOfficeNumber();
            imageInByte = cn.getImageBytes();
            c_Email = cn.getContactDBEmail();
            c_date = cn.getContactDBDate();
            c_time = cn.getContactDBTime();
            int random = cn.getRandome();
            Log.e("c_Fname", "" + c_Fname);
            listDB.add(new ContactDB(c_id, c_Fname, c_Lname, c_CompanyName, c_MobNum, c_AltNum, c_Office, c_Email, imageInByte, c_date, c_time, random, true));
        }
        Log.e("initDatas", "" + listDB.size());
        // Notifies the adapter before the new list is returned to setDatas, so this notification
        // still refers to the previous rows.
        mAdapter.notifyDataSetChanged();
        // Seed a default support contact when the database is empty
        if (listDB.size() == 0) {
            DBHelper dbHelper = new DBHelper(getContext());
            // The seeded contact is written only to the database, not to listDB, so it first shows
            // up on the next load, such as the next onStart.
            ContactDB contactDatas = new ContactDB("ZASupport2019", "care", "examplesoft", "5550100199", "24242", "576565", "contact@mail.example", null, "", "", 3572, true);
            dbHelper.addContact(contactDatas);

        }
        // The list can be empty here; setDatas then shows no rows.
        return listDB;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first stops items already in the menu, such as the host activity's own, from
        // appearing next to the search item.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        final MenuItem item = menu.findItem(R.id.search);
        // The action view is a support-library SearchView, so the cast only works if the menu item
        // declares that class.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the SearchView's default submit handling in place;
                // filtering already happens on every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the full listDB rather than the previous result, so
                // deleting characters widens the match again. For example, "an" keeps "Anna" and
                // "Dan" but drops "Bob".
                final List<ContactDB> filteredModelList = filter(listDB, newText);
                // Only the adapter's rows change; listDB keeps every loaded contact for the next
                // query.
                mAdapter.setModels(filteredModelList);
                return true;
            }
        });

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Returning true lets the search view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing the search restores the full loaded list, discarding any filter that
                // is still active.
                mAdapter.setModels(listDB);
                return true;
            }
        });
    }

    /**
     * Case-insensitive substring match on the first name only; an empty query matches every
     * contact because every string contains "". A contact with a null first name makes toLowerCase
     * throw NullPointerException. Both sides are lowercased with the default locale.
     */
    private List<ContactDB> filter(List<ContactDB> models, String query) {
        query = query.toLowerCase();

        final List<ContactDB> filteredModelList = new ArrayList<>();
        for (ContactDB model : models) {
            final String text = model.getContactDBFirstName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

}
