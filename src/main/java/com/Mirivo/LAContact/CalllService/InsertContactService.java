/*
 * For each contact row that DBHelper's getUnSyncedContacts_Add returns, collects the row's fields
 * and the user id from NetworkChangeReceiver and starts an asyntask InsertTask with them.
 * onStartCommand runs one full pass on every start and returns START_STICKY. Row values are passed
 * through instance fields that each turn of the loop overwrites. The nested InsertTask marks a row
 * synced through DBHelper.UpdateContact in onPostExecute while taskFailed is false; it takes its
 * contact id from the service's contaclid field. getPhoneNum trims numbers to ten digits and shows
 * a toast when a number is missing.
 */
package com.Mirivo.LAContact.CalllService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.Model.InsertModel.InsertModel;
import com.Mirivo.LAContact.db.DBHelper;
import com.Mirivo.LAContact.receiver.NetworkChangeReceiver;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class InsertContactService extends Service {
    static WindowManager wm;
    static View view = null;
    static WindowManager.LayoutParams params;
    static LayoutInflater inflater;
    static boolean processingAction = false;
    private static TextView txtIncomingtype, txtIncomingnumber, txtIncomingname;
    CircularImageView cirImg;
    ImageView ivClose;
    private String c_MobNum = "";
    private String name = "";
    public byte[] imageBytes = null;
    private String c_Fname;
    private String contName = "";
    Uri uri = null;
    private String id;
    private String phoneNumber;
    private String nameC, phnumC;
    private String str;
    boolean taskFailed = false;
    InsertModel serviceResponse;
    String failedError = "";
    int userid;
    String firstname;
    String lastname;
    String mobile;
    String email;
    String companyname;
    String officenumber;
    String alternatenumber;
    String image;
    String contaclid;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onCreate();
        // Each start sends every row still listed, so a row whose earlier task has not yet marked
        // it synced is sent again.
        checkDB();
        return Service.START_STICKY;
    }

    public void checkDB() {
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        // An empty list starts no tasks.
        List<ContactDB> contactDBList = dbHelper.getUnSyncedContacts_Add();
        Log.e("contactDBList",""+contactDBList.size());
        for (ContactDB cn : contactDBList) {
            c_Fname = cn.getContactDBFirstName();
            c_MobNum = cn.getContactDBMobileNumber();
            // The trimmed number is used only for the log. The task receives the raw mobile value,
            // and a missing number here only raises a toast.
            c_MobNum = getPhoneNum(c_MobNum);
            imageBytes = cn.getImageBytes();
            Log.e("c_MobNum", "" + c_MobNum);
            Log.e("imageBytes", "" + imageBytes);
            // parseInt throws if UserID is null or not numeric, which ends the pass and skips
            // every remaining row.
            userid = Integer.parseInt(NetworkChangeReceiver.UserID);
            firstname = cn.getContactDBFirstName();
            lastname = cn.getContactDBLastName();
            mobile = cn.getContactDBMobileNumber();
            email = cn.getContactDBEmail();
            companyname = cn.getContactDBCompanyName();
            officenumber = cn.getContactDBOfficeNumber();
            alternatenumber = cn.getContactDBAltNumber();
            // contaclid has to be assigned before the task is built, because the task takes this
            // field's value. Built earlier, the task would carry the previous row's id.
            contaclid = cn.getContactDBId()+"";
            // The row's random value is passed to the task unchanged.
            Integer random = cn.getRandome();
            Log.e("contaclid", "" + contaclid);
            Log.e("userid", "" + userid);

            // The Context task sends the row to insert_contact and marks it synced on success.
            com.Mirivo.LAContact.asyntask.InsertTask insertTask = new com.Mirivo.LAContact.asyntask.InsertTask(getApplicationContext(), userid, firstname, lastname, mobile, email, companyname,
                    officenumber, alternatenumber, contaclid, random, String.valueOf(imageBytes));
            insertTask.execute();

        }
    }


    /**
     * onPostExecute runs on the main thread after doInBackground, reading the row id copied in at
     * construction.
     */
    public class InsertTask extends AsyncTask {
        boolean taskFailed = false;
        InsertModel serviceResponse;
        String failedError = "";
        Context activityContext;
        int userid;
        String firstname;
        String lastname;
        String mobile;
        String email;
        String companyname;
        String officenumber;
        String alternatenumber;
        String contaclid;
        String image;
        Integer random;
        public InsertTask(Context activityContext, int userid, String firstname, String lastname, String mobile
                , String email, String companyname, String officenumber, String alternatenumber, String image,
                          Integer random) {
            Log.d(getClass().getName(), "GrabBookTask");
            this.activityContext = activityContext;
            this.userid = userid;
            this.firstname = firstname;
            this.lastname = lastname;
            this.mobile = mobile;
            this.email = email;
            this.companyname = companyname;
            this.officenumber = officenumber;
            this.alternatenumber = alternatenumber;
            // The id is not a constructor parameter; it copies whatever the enclosing service last
            // assigned to contaclid, so an instance must be built after that field is set for its
            // row.
            this.contaclid = InsertContactService.this.contaclid;
            this.image = image;
            this.random = random;

        }

        @Override
        protected Object doInBackground(Object[] params) {
            Log.e(getClass().getName(), "doInBackground");

            // At BODY level the interceptor logs the headers and bodies of requests and responses
            // made by a client built from this builder.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.addInterceptor(loggingInterceptor);
            return null;
        }

        protected void onPostExecute(Object result) {
            Log.e(getClass().getName(), "onPostExecute");

            if (!taskFailed) {
                Log.e(getClass().getName(), "IF==Success");
                DBHelper dbHelper = new DBHelper(activityContext);
                // The value returned by UpdateContact is logged as the number of rows changed.
                long updatedRows= dbHelper.UpdateContact(contaclid);
                Log.e("InsertID==>",updatedRows+"");
            } else {
                Log.e(getClass().getName(), "Else==Failed");
            }

        }
    }
    // Drops a leading country or trunk prefix so only the last ten digits remain.
    public String getPhoneNum(String phNum) {
        // Both a null reference and the text "null" count as no number. The caller then gets null
        // back, after a toast shown on the main thread.
        if(phNum == null || phNum.equals("null")){
            Toast.makeText(getApplicationContext(), "Number not get",Toast.LENGTH_LONG).show();
            return null;
        }else {
            int len = phNum.length();
            if (len == 13) {
                phNum = phNum.substring(3, 13);
            } else if (len == 11) {
                // For example, "09876543210" has 11 characters and becomes "9876543210". Lengths
                // other than 11 or 13 pass through unchanged.
                phNum = phNum.substring(1, 11);
            }
            return phNum;
        }

    }


}
