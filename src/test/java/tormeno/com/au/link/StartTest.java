/*
 * Starts the app from its launcher intent on Splash and checks where it leads: Authenticate once
 * the two-second timer runs out with nobody signed in, or Main after the stored user is loaded.
 */
package tormeno.com.au.link;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;

import java.time.Duration;

import tormeno.com.au.link.Activities.Authenticate;
import tormeno.com.au.link.Activities.Main;
import tormeno.com.au.link.Activities.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Denies location first so Splash has to ask for it, then grants it and delivers the answer
     * under request code 4001.
     */
    Activity launchApp() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity splash = Start.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(Splash.class, splash.getClass());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        splash.onRequestPermissionsResult(4001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        return splash;
    }

    @Test
    public void withoutUserSplashOpensAuthenticateAfterTwoSeconds() throws Exception {
        Activity splash = launchApp();
        // At 1900 ms nothing has started yet, and 200 ms more crosses the two seconds.
        idleFor(Duration.ofMillis(1900));
        assertNull(started(splash));
        idleFor(Duration.ofMillis(200));
        Intent next = started(splash);
        assertEquals(Authenticate.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToMainOnceLoaded() throws Exception {
        signedIn("ann@example.com", "Ann");
        // Clears the cached user so Splash has to load it again; the final assert shows that load
        // ran.
        tormeno.com.au.link.Other.Models.User.user = null;
        Activity splash = launchApp();
        idle();
        assertEquals(Main.class.getName(), started(splash).getComponent().getClassName());
        assertEquals("Ann", tormeno.com.au.link.Other.Models.User.user.getName());
    }
}
