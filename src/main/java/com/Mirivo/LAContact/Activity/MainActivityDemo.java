/*
 * Adds a ContactListFragment, built with argument 0, to the content view on first creation only.
 */
package com.Mirivo.LAContact.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: hosts the contact list.
 */
public class MainActivityDemo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ContactListFragment.newInstance(0))
                    .commit();
        }
    }
}
