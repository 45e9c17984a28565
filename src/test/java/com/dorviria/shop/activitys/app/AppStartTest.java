/*
 * Checks that the App created by Robolectric gets through onCreate with its preferences,
 * analytics, services, tracker and notes-db database in place. It then stores a web login through
 * AppSession and reads it back. The asserts also pin that getCustNo returns the stored token, and
 * that getUserId returns the device id, which is non-empty and not the session id.
 */
package com.dorviria.shop.activitys.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.helpers.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The process starts as App: onCreate runs to the end, the notes-db opens, and a login reads back. */
    @Test
    public void appStartsAndKeepsTheLogin() {
        // Robolectric creates the application object; App.getInstance must return that same
        // object.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertNotNull(app.preferences);
        assertNotNull(app.analytics);
        assertNotNull(App.primaryEcService);
        assertNotNull(App.tertiaryEcService);
        assertNotNull(app.getTracker());
        assertTrue(app.getDaoSession().getDatabase().isOpen());
        // The database must exist as a file under this name, not only as an open handle.
        assertTrue(app.getDatabasePath("notes-db").exists());

        // as JsBridge.finishLogin and SessionParseTask store a web login
        AppSession.setAppToken("user-token");
        AppSession.setToken("123456789012");
        AppSession.setSessionId("JSESSION-1");
        AppSession.setLoggedIn(true);

        assertTrue(AppSession.isLoggedIn());
        assertEquals("user-token", AppSession.getUserToken());
        assertEquals("123456789012", AppSession.getCustNo());
        assertEquals("123456789012", AppSession.getToken());
        assertEquals("JSESSION-1", AppSession.getSessionId());
        // The device id is not among the stored values, so it is read and checked on its own.
        String deviceId = AppSession.getDeviceId();
        assertNotEquals("", deviceId);
        assertNotEquals("JSESSION-1", deviceId);
        assertEquals(deviceId, AppSession.getUserId());
    }
}
