/*
 * Background task that sends edited contact fields to the update_contact endpoint, then updates
 * the local row through DBHelper.UpdateContact. It follows the same path as the insert task. The
 * request runs in doInBackground, and onPostExecute on the main thread either updates the database
 * and posts InsertSucess, or posts InsertFailed with the error message.
 */
package com.Mirivo.LAContact.asyntask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.Mirivo.LAContact.Model.InsertModel.InsertModel;
import com.Mirivo.LAContact.api.RftApiService;
import com.Mirivo.LAContact.db.DBHelper;
import com.Mirivo.LAContact.event.InsertFailed;
import com.Mirivo.LAContact.event.InsertSucess;
import com.Mirivo.LAContact.utils.StaticConstants;
import com.Mirivo.LAContact.utils.Utils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class UpdateTask extends AsyncTask {

    boolean taskFailed = false;
    String failedError = "";
    int userid;
    /**
     * contaclid is kept as text and turned into an Integer only when the request is built.
     */
    String firstname,lastname,mobile,email,companyname, officenumber,alternatenumber,contaclid,image;

    Activity activityContext;
    InsertModel serviceResponse;
    Integer random;

    public UpdateTask(Activity activity, int userid, String firstname, String lastname, String mobile, String email, String companyname, String officenumber, String alternatenumber,String contaclid,Integer random,String image) {
        Log.d(this.getClass().getName(), "GrabBookTask");
        activityContext = activity;
        this.userid = userid;
        this.firstname = firstname;
        this.lastname = lastname;
        this.mobile = mobile;
        this.email = email;
        this.companyname = companyname;
        this.officenumber = officenumber;
        this.alternatenumber = alternatenumber;
        this.contaclid = contaclid;
        this.image = image;
        this.random = random;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        Log.e(this.getClass().getName(), "doInBackground");


        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        try {
            // Parsing contaclid sits inside the try, so a value such as "7" is sent as 7, while
            // null or non-digit text raises NumberFormatException and leads to InsertFailed.
            serviceResponse = RftApiService.execute(RftApiService.create(httpClient).Update("application/x-www-form-urlencoded", userid, firstname, lastname, mobile, email, companyname, officenumber, alternatenumber, image, Integer.valueOf(contaclid)));
        } catch (Exception e) {
            Utils.log(e);
            taskFailed = true;
            failedError = e.getMessage();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        Log.e(this.getClass().getName(), "onPostExecute");

        if (!taskFailed) {
            Log.e(this.getClass().getName(), "IF==Success");

            //  Update the contact in the local database
            DBHelper contactTable = new DBHelper(activityContext);
            // Runs only after the server accepted the change; the count returned by UpdateContact
            // is logged and not checked.
            long updatedRows =contactTable.UpdateContact(contaclid);
            Log.e("InsertID==>",""+updatedRows);
            // Success posts the same InsertSucess event as an insert, so subscribers cannot tell
            // the two apart by event type. The response may be null for an empty 2xx body.
            StaticConstants.getSystemEventBus().post(new InsertSucess(serviceResponse));
        } else {
            Log.e(this.getClass().getName(), "Else==Failed");
            StaticConstants.getSystemEventBus().post(new InsertFailed(failedError));
        }
    }
}
