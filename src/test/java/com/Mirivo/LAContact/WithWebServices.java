package com.Mirivo.LAContact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.Mirivo.LAContact.asyntask.RegisterTask;
import com.Mirivo.LAContact.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.WebServices;

/**
 * Runs each test against a fresh web-services stand-in, with AsyncTasks run in place so that one
 * idle of the main looper delivers their results.
 */
public abstract class WithWebServices {

    protected WebServices services;
    protected Application app;

    @Before
    public void startServices() throws Exception {
        services = WebServices.start(0);
        Constant.BASE_URL = services.baseUrl();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServices() {
        services.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers the email through the app, as the stand-in's first user "1", and keeps that id
     * where the app reads it.
     */
    protected void register(String email) {
        new RegisterTask(app, email, "token", "android").execute();
        idle();
        app.getSharedPreferences("LAContact_Login", Context.MODE_PRIVATE).edit().putString("UserID", "1").commit();
    }
}
