/*
 * Stores the signed-in user's profile fields, device token, OTP, count, creation date and login
 * flag in a private SharedPreferences file named CONTACT. The constructor opens that file and one
 * editor into static fields, so every instance and every getter and setter works on the same
 * preferences object, and one instance must be built before any method is used. Each setter puts
 * one key and commits it at once. Each string getter returns the stored value, or an empty string
 * when the key is absent.
 */
package com.Mirivo.LAContact.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    /**
     * Static and reassigned by each constructor, so all instances share whichever preferences
     * object and editor the latest construction produced.
     */
    static android.content.SharedPreferences pref;
    // Editor for Shared preferences
    static SharedPreferences.Editor editor;

    // Shared preferences file name
    private static final String PREF_NAME = "CONTACT";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * TOKEN and GCM name the same key, so saveDeviceToken and setGcm overwrite each other, and
     * getDeviceToken and getGcm return the same value.
     */
    private static final String TOKEN = "gsm_id";
    private static final String GCM = "gsm_id";
    private static final String NAME = "name";
    private static final String PHOTO = "photo";
    private static final String EMAIL = "email";
    private static final String PLAN_NAME = "plan_name";
    private static final String IS_ACTIVE = "IsActive";
    private static final String USER_MOBILE_NO = "contact_number";
    private static final String USER_ID = "id";
    private static final String  CREATE_DATE = "creat_date";
    private static final String OTP = "otp";
    private static final String COUNT = "count";

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Constructor
    public SessionManager(Context context){
        this._context = context;
        // Only this app can read the file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is kept and reused by every setter, and each commit writes only the change
        // just put.
        editor = pref.edit();
    }

    public void saveDeviceToken(String token) {
        editor.putString(TOKEN, token);
        // commit blocks until the write finishes and returns whether it succeeded; that result is
        // not checked here.
        editor.commit();
    }

    public String getDeviceToken() {
        return pref.getString(TOKEN, "");
    }

    public String getGcm() {
        return pref.getString(GCM, "");
    }

    public void setGcm(String token) {
        editor.putString(GCM, token);
        editor.commit();
    }

    public String getOtp() {
        return pref.getString(OTP, "");
    }

    public void setOtp(String otp) {
        editor.putString(OTP, otp);
        editor.commit();
    }

    public String getCount() {
        return pref.getString(COUNT, "");
    }

    public void setCount(String count) {
        editor.putString(COUNT, count);
        editor.commit();
    }

    public String getCreateDate() {
        return pref.getString(CREATE_DATE, "");
    }

    public void setCreateDate(String date) {
        editor.putString(CREATE_DATE, date);
        editor.commit();
    }

    public String getPhoto() {
        return pref.getString(PHOTO, "");
    }

    public void setPhoto(String photo) {
        editor.putString(PHOTO, photo);
        editor.commit();
    }

    public String getEmail() {
        return pref.getString(EMAIL, "");
    }

    public void setEmail(String email) {
        editor.putString(EMAIL, email);
        editor.commit();
    }

    public String getName() {
        return pref.getString(NAME, "");
    }

    public void setName(String name) {
        editor.putString(NAME, name);
        editor.commit();
    }

    public String getPlanName() {
        return pref.getString(PLAN_NAME, "");
    }

    public void setPlanName(String planName) {
        editor.putString(PLAN_NAME, planName);
        editor.commit();
    }

    public String getIsActive() {
        return pref.getString(IS_ACTIVE, "");
    }

    public void setIsActive(String isActive) {
        editor.putString(IS_ACTIVE, isActive);
        editor.commit();
    }

    public String getUserMobileNo() {
        return pref.getString(USER_MOBILE_NO, "");
    }

    public void setUserMobileNo(String no) {
        editor.putString(USER_MOBILE_NO, no);
        editor.commit();
    }

    public String getUserId() {
        return pref.getString(USER_ID, "");
    }

    public void setUserId(String id) {
        editor.putString(USER_ID, id);
        editor.commit();
    }

    /**
     * Only ever stores true; no method in this class sets the flag back to false.
     */
    public void setLoggedIn() {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // commit changes
        editor.commit();
    }

    // Get Login State
    public boolean isLoggedIn() {
        // Returns false when the key was never written, that is, before setLoggedIn has run for
        // this preferences file.
        return pref.getBoolean(IS_LOGIN, false);
    }
}
