/*
 * Retrofit description of the contact server's form-encoded POST endpoints, each taking a
 * Content-Type header argument. create builds a Gson-backed service on Constant.BASE_URL from a
 * caller's OkHttpClient builder. execute runs a call synchronously and unwraps its body. The
 * delete, insert and update tasks use both helpers, while the register task builds the same
 * Retrofit setup itself and reads the response directly.
 */
package com.Mirivo.LAContact.api;

import com.Mirivo.LAContact.Model.InsertModel.InsertModel;
import com.Mirivo.LAContact.Model.MenberPlanModal;
import com.Mirivo.LAContact.Model.RegisterModel.RegisterModel;
import com.Mirivo.LAContact.utils.Constant;
import com.google.gson.JsonElement;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RftApiService {

    /**
     * Same fields as insert_contact, but this posts to update_contact.
     */
    @POST("update_contact")
    @FormUrlEncoded
    Call<InsertModel> Update(@Header("Content-Type") String header, @Field("userid") int userid, @Field("firstname") String firstname, @Field("lastname") String lastname, @Field("mobile") String mobile, @Field("email") String email, @Field("companyname") String companyname, @Field("officenumber") String officenumber, @Field("alternatenumber") String alternatenumber, @Field("image") String fileimage, @Field("contactid") Integer contactid);

    @POST("insert_contact")
    @FormUrlEncoded
    Call<InsertModel> insert_contact(@Header("Content-Type") String header, @Field("userid") int userid, @Field("firstname") String firstname, @Field("lastname") String lastname, @Field("mobile") String mobile, @Field("email") String email, @Field("companyname") String companyname, @Field("officenumber") String officenumber, @Field("alternatenumber") String alternatenumber, @Field("image") String image, @Field("contactid") Integer contactid);

    @POST("register_email")
    @FormUrlEncoded
    Call<RegisterModel> register_email(@Header("Content-Type") String header, @Field("email") String email, @Field("device_type") String device_type, @Field("device_token") String device_token);
    @FormUrlEncoded
    @POST("sync_button")
    Call<MenberPlanModal> sync_button(@Header("Content-Type") String header, @Field("userid") String userid);

    /**
     * The Java name differs from the path: this posts to add_mobilenumber, and the reply is kept
     * as raw JSON.
     */
    @POST("add_mobilenumber")
    @FormUrlEncoded
    Call<JsonElement> update_number(@Header("Content-Type") String header, @Field("userid") String userid, @Field("mobile_number") String mobile_number);
    /**
     * userid is sent as a string here, while the insert and update calls pass it as an int; both
     * end up as text in the form body.
     */
    @POST("delete_contact")
    @FormUrlEncoded
    Call<JsonElement> delete_contact(@Header("Content-Type") String header, @Field("userid") String userid, @Field("contactid") Integer contactid);

    /**
     * Builds the service on Constant.BASE_URL with the given client, as RegisterTask does.
     */
    static RftApiService create(OkHttpClient.Builder httpClient) {
        // A new Retrofit and a new client are built on every call, so per-call builder settings,
        // such as the tasks' logging interceptor, apply each time.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Constant.BASE_URL)
                .client(httpClient.build())
                .build()
                .create(RftApiService.class);
    }

    /**
     * Runs the call and returns the reply's body; an error status throws.
     */
    static <T> T execute(Call<T> call) throws IOException {
        // This call blocks, so it must run off the main thread, as it does in the tasks'
        // doInBackground.
        Response<T> response = call.execute();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " from " + call.request().url());
        }
        // A 2xx reply with no body, such as 204, returns null here rather than throwing.
        return response.body();
    }

}
