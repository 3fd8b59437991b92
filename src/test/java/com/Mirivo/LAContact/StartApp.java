package com.Mirivo.LAContact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.Mirivo.LAContact.Activity.MainActivityDemo;
import com.Mirivo.LAContact.Model.ContactDB;
import com.Mirivo.LAContact.db.DBHelper;
import com.Mirivo.LAContact.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.WebServices;

/**
 * The start: runs the app under Robolectric, its host, against the web-services stand-in, opens
 * the launcher MainActivityDemo and writes its screen to target/screen.png. Robolectric starts
 * each run on an empty phone, so a few contacts are stored first, as a phone in use holds them.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WebServices services = WebServices.start(0);
        Constant.BASE_URL = services.baseUrl();
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        String[][] contacts = {{"Anna", "5550100101"}, {"Andrew", "5550100102"}, {"Bruno", "5550100103"}, {"Chloe", "5550100104"}, {"Dmitri", "5550100105"}};
        for (String[] c : contacts) {
            db.addContact(new ContactDB(c[0], "", "", c[1], "", "", "", null, "2026-12-17", "09:30", 0, false));
        }
        Activity activity = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        writeScreen(activity, new File("target/screen.png"));
        services.stop();
    }

    static void writeScreen(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(activity.getWindow(), bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file.getAbsolutePath());
    }
}
