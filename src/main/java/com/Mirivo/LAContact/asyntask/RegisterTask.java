/*
 * Background task that registers an email with a device type and token. On success it posts
 * RegisterSucess with the parsed reply and saves the reply's plan name in SessionManager. Unlike
 * the other tasks, it builds its own Retrofit instance and runs the call directly rather than
 * through RftApiService.execute, so it does not check the HTTP status itself. Failure of any kind
 * is recorded in taskFailed and failedError and reported as RegisterFailed.
 */
package com.Mirivo.LAContact.asyntask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.Mirivo.LAContact.Model.RegisterModel.RegisterModel;
import com.Mirivo.LAContact.api.RftApiService;
import com.Mirivo.LAContact.event.RegisterFailed;
import com.Mirivo.LAContact.event.RegisterSucess;
import com.Mirivo.LAContact.utils.Constant;
import com.Mirivo.LAContact.utils.SessionManager;
import com.Mirivo.LAContact.utils.StaticConstants;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterTask extends AsyncTask {

    boolean taskFailed = false;
    String failedError = "";
    String  email,device_token,device_type;

    Context activityContext;
    RegisterModel serviceResponse;

    public RegisterTask(Context activity, String email, String device_token, String device_type) {
        Log.d(this.getClass().getName(), "GrabBookTask");
        activityContext = activity;
        this.email = email;
        this.device_token = device_token;
        this.device_type = device_type;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        Log.e(this.getClass().getName(), "doInBackground");


        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Constant.BASE_URL)
                .client(httpClient.build())
                .build();
        RftApiService apiService = retrofit.create(RftApiService.class);
        // Arguments go in the interface's order, email then device_type then device_token, which
        // differs from this constructor's order of token before type.
        Call<RegisterModel> registerCall = apiService.register_email("application/x-www-form-urlencoded", email, device_type, device_token);

        // Logs the Call object itself, not a response.
        Log.e("InsertModel Len",""+registerCall);

        try {
            Response<RegisterModel> response = registerCall.execute();

            // For a non-2xx reply Retrofit gives a null body, so toString throws
            // NullPointerException here and the catch marks the task failed.
            Log.e("Response Body ",response.body().toString());
            serviceResponse = response.body();
            Log.e("InsertModel Len",""+serviceResponse);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception ",""+e.getMessage());
            taskFailed = true;
            failedError = e.getMessage();
        }

        return null;
    }

    /**
     * Runs on the main thread. On the success path serviceResponse is non-null, because a null body
     * would have thrown in doInBackground.
     */
    @Override
    protected void onPostExecute(Object o) {
        Log.e(this.getClass().getName(), "onPostExecute");

        if (!taskFailed) {
            Log.e(this.getClass().getName(), "IF==Success");
            StaticConstants.getSystemEventBus().post(new RegisterSucess(serviceResponse));
            // The plan name is read after the event is posted, and a null plan name is passed
            // straight to setPlanName.
            String plan_name = serviceResponse.getPlan_name();
            // Uses the Context given to the constructor, which this task holds until it finishes.
            SessionManager sessionManager = new SessionManager(activityContext);
            sessionManager.setPlanName(plan_name);
        } else {
            Log.e(this.getClass().getName(), "Else==Failed");
            StaticConstants.getSystemEventBus().post(new RegisterFailed(failedError));
        }
    }
}
