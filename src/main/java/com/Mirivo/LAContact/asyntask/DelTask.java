/*
 * Background task that asks the server to delete one contact for a user and, when the call
 * succeeds, posts a DelSucess event on the shared bus. doInBackground only records a failure in
 * taskFailed and failedError. onPostExecute reads those fields on the main thread, and a failure
 * is only logged, with no event posted.
 */
package com.Mirivo.LAContact.asyntask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.Mirivo.LAContact.api.RftApiService;
import com.Mirivo.LAContact.event.DelSucess;
import com.Mirivo.LAContact.utils.StaticConstants;
import com.Mirivo.LAContact.utils.Utils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class DelTask extends AsyncTask {

    boolean taskFailed = false;
    String failedError = "";
    int userid;
    int contaclid,image;

    Activity activityContext;


    public DelTask(Activity activity, int userid, int contaclid) {
        Log.d(this.getClass().getName(), "GrabBookTask");
        activityContext = activity;
        this.userid = userid;
        this.contaclid = contaclid;

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        Log.e(this.getClass().getName(), "doInBackground");


        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        try {
            // The reply body is discarded; only whether execute threw matters, and any non-2xx
            // status or network error lands in the catch.
            RftApiService.execute(RftApiService.create(httpClient).delete_contact("application/x-www-form-urlencoded", String.valueOf(userid), contaclid));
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

        // AsyncTask runs this after doInBackground returns, so taskFailed is already settled for
        // this run.
        if (!taskFailed) {
            Log.e(this.getClass().getName(), "IF==Success");


            StaticConstants.getSystemEventBus().post(new DelSucess("Success"));
        } else {
            Log.e(this.getClass().getName(), "Else==Failed");
        }
    }
}
