package com.Mirivo.LAContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Mirivo.LAContact.asyntask.RegisterTask;
import com.Mirivo.LAContact.event.RegisterFailed;
import com.Mirivo.LAContact.event.RegisterSucess;
import com.Mirivo.LAContact.utils.SessionManager;
import com.Mirivo.LAContact.utils.StaticConstants;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends WithWebServices {

    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(RegisterSucess event) {
            posted.add(event);
        }

        @Subscribe
        public void on(RegisterFailed event) {
            posted.add(event);
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        StaticConstants.getSystemEventBus().register(events);
    }

    @After
    public void stopListening() {
        StaticConstants.getSystemEventBus().unregister(events);
    }

    @Test
    public void registeringSendsTheDeviceAndSavesThePlanName() {
        new RegisterTask(app, "new@x.example", "token-42", "android").execute();
        idle();
        assertTrue(events.posted.get(0) instanceof RegisterSucess);
        assertEquals("Basic", new SessionManager(app).getPlanName());
        assertEquals("token-42", services.user("1").deviceToken);
        assertEquals("android", services.user("1").deviceType);
    }

    @Test
    public void aRefusedRegistrationPostsTheFailureAndKeepsThePlanName() {
        new SessionManager(app).setPlanName("Gold");
        new RegisterTask(app, "", "token-42", "android").execute();
        idle();
        assertTrue(events.posted.get(0) instanceof RegisterFailed);
        assertEquals("Gold", new SessionManager(app).getPlanName());
    }
}
