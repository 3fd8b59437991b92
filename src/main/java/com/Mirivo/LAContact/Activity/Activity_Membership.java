/*
 * Shows the user's membership screen. onCreate binds the views, fills the email and profile photo
 * from stored preferences and the session, then runs UserPlan to fetch the plan name, expiry date
 * and mobile number and display them. Tapping save copies the edited number into the mobile_number
 * field, which UpdatePlan reads on its background thread when it posts the update. Both tasks read
 * UserID from the "LAContact_Login" preferences, build an OkHttp client that logs full bodies, and
 * share the progressDialog field: each onPreExecute replaces it and each onPostExecute dismisses
 * it.
 */
package com.Mirivo.LAContact.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Mirivo.LAContact.Model.InsertModel.InsertModel;
import com.Mirivo.LAContact.Model.MenberPlanModal;
import com.Mirivo.LAContact.R;
import com.Mirivo.LAContact.api.RftApiService;
import com.Mirivo.LAContact.utils.CircleTransformPicasso;
import com.Mirivo.LAContact.utils.SessionManager;
import com.Mirivo.LAContact.utils.Utils;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class Activity_Membership extends AppCompatActivity {
    TextView tv_email, tv_mebership_type, tv_valid_date, tv_renew;
    ImageView img_profile, img_back, img_edit, img_save;
    EditText edit_mobile_number;
    ProgressDialog progressDialog;
    String mobile_number;
    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mebership_layout);
        // ProgressDialog.show in each task's onPreExecute overwrites this instance, so
        // onPostExecute dismisses the dialog that its own task showed.
        progressDialog = new ProgressDialog(this);
        // This must be set before findViewById() runs, because the Toast and Picasso calls there
        // use context.
        context = Activity_Membership.this;
        findViewById();
        UserPlan plan = new UserPlan();
        plan.execute();

    }

    /**
     * This no-argument method overloads Activity's findViewById(int), so the calls inside it that
     * pass an id go to the framework lookup.
     */
    private void findViewById() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.setLoggedIn();
        // The email comes from the preferences file named after the package and defaults to ""
        // when absent; it feeds both tv_email and the renew URL.
        final SharedPreferences prefs = Activity_Membership.this.getSharedPreferences(Activity_Membership.this.getPackageName(), Context.MODE_PRIVATE);
        final String email = prefs.getString("email", "");
        final String phpto = sessionManager.getPhoto();
        Toast.makeText(context, email, Toast.LENGTH_SHORT).show();
        img_back = (ImageView) findViewById(R.id.img_back);

        img_profile = (ImageView) findViewById(R.id.img_profile);
        tv_email = (TextView) findViewById(R.id.tv_email);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        img_save = (ImageView) findViewById(R.id.img_save);
        edit_mobile_number = (EditText) findViewById(R.id.edit_mobile_number);

        tv_valid_date = (TextView) findViewById(R.id.tv_valid_date);
        tv_mebership_type = (TextView) findViewById(R.id.tv_mebership_type);
        tv_renew = (TextView) findViewById(R.id.tv_renew);
        tv_email.setText(email);
        Picasso.with(context).load(phpto).transform(new CircleTransformPicasso(context, 1)).into(img_profile);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        tv_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is appended as-is, as the last path segment of the payments URL.
                final String email_url = "https://payments.example/Payment/plans/" + email;
                Intent i = new Intent(context, Webview.class);
                i.putExtra("email_url", email_url);
                startActivity(i);
                // Closing this screen means going back from the Webview does not return here.
                finish();
            }
        });

        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored in a field because UpdatePlan.doInBackground reads it from
                // its worker thread.
                mobile_number = edit_mobile_number.getText().toString();
                // Both checks are true only for an empty string, so any non-empty text, even
                // spaces, starts the update.
                if (mobile_number.equals("") && mobile_number.isEmpty()) {
                    Toast.makeText(context, "please enter valid phone no.!", Toast.LENGTH_SHORT).show();
                } else {
                    UpdatePlan updatePlan = new UpdatePlan();
                    updatePlan.execute();
                }
            }
        });

    }


    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            System.out.println("Internet Connection Not Present");
            return false;
        }
    }

    class UserPlan extends AsyncTask {
        private MenberPlanModal serviceResponse;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Activity_Membership.this, "Loading", "Please Wait..it will take few minutes", true, false);
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // When offline no request is made, serviceResponse stays null, and onPostExecute only
            // dismisses the dialog.
            if (!checkInternetConnection()) {

            } else {
                final SharedPreferences prefs = getSharedPreferences("LAContact_Login",
                        Context.MODE_PRIVATE);
                // With no stored UserID, the request is sent with "0".
                final String UserID = prefs.getString("UserID", "0");
                Log.e("UserID", "" + UserID);
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient.Builder client = new OkHttpClient.Builder();
                client.addInterceptor(loggingInterceptor);
                try {
                    // A thrown exception is logged, and serviceResponse stays null, which makes
                    // onPostExecute return early.
                    serviceResponse = RftApiService.execute(RftApiService.create(client).sync_button("application/x-www-form-urlencoded", UserID));
                } catch (Exception e) {
                    Utils.log(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Dismissal comes first, so the dialog closes even when no data arrived.
            progressDialog.dismiss();
            // No plan data was loaded
            if (serviceResponse == null) {
                return;
            }
            String expridate = serviceResponse.getExpiry_date();
            String plane = serviceResponse.getPlan_name();
            // This local shadows the mobile_number field, so the field changes only when save is
            // tapped.
            String mobile_number = serviceResponse.getMobile_number();

            tv_mebership_type.setText(plane);
            tv_valid_date.setText(expridate.toString());
            // Filling the edit box shows the stored number, which the user can change before
            // tapping save.
            edit_mobile_number.setText(mobile_number.toString());
        }
    }


    //****************************************************************Update CALL****************************************************************************************************


    class UpdatePlan extends AsyncTask {
        private InsertModel serviceResponse;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Activity_Membership.this, "Loading", "Please Wait..it will take few minutes", true, false);
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // When offline nothing is sent, and the user sees only the dialog closing.
            if (!checkInternetConnection()) {

            } else {
                final SharedPreferences prefs = getSharedPreferences("LAContact_Login",
                        Context.MODE_PRIVATE);
                final String UserID = prefs.getString("UserID", "0");
                Log.e("UserID", "" + UserID);
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient.Builder client = new OkHttpClient.Builder();
                client.addInterceptor(loggingInterceptor);
                try {
                    // The InsertModel result is discarded, and onPostExecute shows no success or
                    // failure message.
                    RftApiService.execute(RftApiService.create(client).update_number("application/x-www-form-urlencoded", UserID, mobile_number));
                } catch (Exception e) {
                    Utils.log(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            progressDialog.dismiss();
        }
    }
}
