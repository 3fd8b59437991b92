package com.Mirivo.LAContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Mirivo.LAContact.Activity.Activity_Membership;
import com.Mirivo.LAContact.Activity.Webview;
import com.Mirivo.LAContact.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipTest extends WithWebServices {

    private Activity open() throws Exception {
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("email", "owner@x.example").commit();
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new SessionManager(app).setPhoto(Uri.fromFile(photo).toString());
        Activity activity = Robolectric.buildActivity(Activity_Membership.class).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlanAndPhotoAndSavesTheNumber() throws Exception {
        register("owner@x.example");
        services.user("1").mobileNumber = "5550100100";
        Activity activity = open();
        assertEquals("owner@x.example", text(activity, R.id.tv_email));
        assertEquals("Basic", text(activity, R.id.tv_mebership_type));
        assertEquals(services.user("1").expiryDate, text(activity, R.id.tv_valid_date));
        assertEquals("5550100100", text(activity, R.id.edit_mobile_number));

        ImageView profile = activity.findViewById(R.id.img_profile);
        // Picasso decodes on its own threads and batches its results on a 200 ms delay.
        for (int i = 0; i < 100 && profile.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Bitmap round = ((BitmapDrawable) profile.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.RED, round.getPixel(round.getWidth() / 2, round.getHeight() / 2));

        ((EditText) activity.findViewById(R.id.edit_mobile_number)).setText("5550100777");
        activity.findViewById(R.id.img_save).performClick();
        idle();
        assertEquals("5550100777", services.user("1").mobileNumber);

        ((EditText) activity.findViewById(R.id.edit_mobile_number)).setText("");
        activity.findViewById(R.id.img_save).performClick();
        idle();
        assertEquals("please enter valid phone no.!", ShadowToast.getTextOfLatestToast());
        assertEquals("5550100777", services.user("1").mobileNumber);

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownUserLeavesThePlanEmpty() throws Exception {
        app.getSharedPreferences("LAContact_Login", Context.MODE_PRIVATE).edit().putString("UserID", "9").commit();
        Activity activity = open();
        assertEquals("", text(activity, R.id.tv_mebership_type));
        assertEquals("", text(activity, R.id.tv_valid_date));
    }

    @Test
    public void renewOpensThePaymentPageInTheWebView() throws Exception {
        Activity activity = open();
        activity.findViewById(R.id.tv_renew).performClick();
        Intent renew = shadowOf(activity).getNextStartedActivity();
        assertEquals(Webview.class.getName(), renew.getComponent().getClassName());
        String url = renew.getStringExtra("email_url");
        assertTrue(url.endsWith("/plans/owner@x.example"));
        assertTrue(activity.isFinishing());

        Activity page = Robolectric.buildActivity(Webview.class, renew).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
