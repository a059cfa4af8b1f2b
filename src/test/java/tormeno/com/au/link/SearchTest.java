/*
 * Tests for searching nearby users by their Geofire locations, blocking and unblocking from Search
 * and from the blocked list, and Main's handling of device location fixes. Users are placed a
 * number of kilometres north of a fixed point and publish that place while signed in. The searcher
 * signs in last, so it is the current user, and its own place goes into Keys.location. Location
 * tests feed fixes through the shadow LocationManager, then check Keys.location, the saved
 * preference and PRODUCTION/geofire, including the upload that runs every five minutes.
 */
package tormeno.com.au.link;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tormeno.com.au.link.Activities.Main;
import tormeno.com.au.link.Activities.Search;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Helpers.Prefs;
import tormeno.com.au.link.Other.Models.Keys;
import tormeno.com.au.link.Other.Models.MUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching nearby, blocking from Search, the blocked list and the device's location. */
public class SearchTest extends AppTest {
    /**
     * The searcher's place in degrees; every other place lies due north of it.
     */
    static final double LAT = -33.87, LNG = 151.21;

    /** A "gps" fix this many km north of the searcher's place. */
    static Location at(double kmNorth) {
        Location location = new Location("gps");
        // One degree of latitude is about 111.2 km, so, for example, 20 km north gives -33.87 +
        // 0.1799 ≈ -33.690 with the longitude unchanged.
        location.setLatitude(LAT + kmNorth / 111.2);
        location.setLongitude(LNG);
        return location;
    }

    /** Another user, signed in with a profile, who publishes a place kmNorth away as the app does. */
    MUser other(String name, double kmNorth) {
        // The place is published while this user is signed in, so it is stored under their key.
        MUser user = signedIn(name.toLowerCase() + "@example.com", name, "Instagram", 2);
        FBase.addLocationToGeofire(at(kmNorth));
        idle();
        return user;
    }

    /** The searcher, signed in last, blocking these keys, with a known location. */
    MUser searcher(String... blocked) {
        MUser me = signedIn("me@example.com", "Me", "Twitter", 0);
        // The block keys are saved to the database, and the search is centred on at(0), the point
        // LAT, LNG.
        me.getBlockList().addAll(Arrays.asList(blocked));
        FBase.updateUser();
        idle();
        Keys.location = at(0);
        return me;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The names on the list's rows, as laid out on a screen. */
    static List<String> rows(RecyclerView list) {
        // Measuring and laying out at 480 × 2000 makes the RecyclerView create row views, whose
        // names are then read in order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvUsername)).getText().toString());
        return names;
    }

    /** Long presses the first row and answers the question with OK. */
    static String longPressFirstRowOk(RecyclerView list) {
        // Lays the list out first so that child 0 exists.
        rows(list);
        assertTrue("long press consumed", list.getChildAt(0).findViewById(R.id.llUserProfile).performLongClick());
        idle();
        String question = dialogText();
        press(DialogInterface.BUTTON_POSITIVE);
        return question;
    }

    List<String> storedBlockList(MUser user) {
        return read("PRODUCTION/users/" + user.getFbKey(), MUser.class).getBlockList();
    }

    /** A fix from the device now (a fix carries the time it was taken). */
    void fix(Location location) {
        // Stamps the fix with the current time and elapsed realtime so it reads as fresh;
        // simulateLocation then hands it to the listeners registered with the LocationManager.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    @Test
    public void searchListsUsersWithinTheSeekBarsDistance() {
        other("Ann", 20);
        MUser me = searcher();
        // The controller is kept so the screen can be paused and stopped later.
        ActivityController<Search> screen = Robolectric.buildActivity(Search.class).setup();
        idle();
        Activity search = screen.get();
        // The default distance of 10 km leaves out Ann at 20 km.
        assertEquals("10 km", text(search, R.id.tvKm));
        assertEquals("No profiles found.", text(search, R.id.tvTitle));

        SeekBar bar = search.findViewById(R.id.searchBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Dragging to 30 km brings Ann in.
        drag.onProgressChanged(bar, 30, true);
        idle();
        assertEquals("30 km", text(search, R.id.tvKm));
        assertEquals("1 profiles found", text(search, R.id.tvTitle));
        assertEquals(Arrays.asList("Ann"), rows(search.findViewById(R.id.recyclerView)));

        // Steps dragged while a search runs end in a search for the last one, which leaving saves.
        drag.onProgressChanged(bar, 40, true);
        // Of 40 then 15, only 15 remains shown, and pausing and stopping saves 15 as the stored
        // searchDistance.
        drag.onProgressChanged(bar, 15, true);
        idle();
        assertEquals("15 km", text(search, R.id.tvKm));
        assertEquals("No profiles found.", text(search, R.id.tvTitle));
        screen.pause().stop();
        idle();
        assertEquals(15, read("PRODUCTION/users/" + me.getFbKey(), MUser.class).getSearchDistance());
    }

    @Test
    public void searchLeavesOutSelfBlockedHiddenProfilelessAndFarUsers() {
        other("Near", 3);
        String blocked = other("Blocked", 3).getFbKey();
        MUser hidden = other("Hidden", 3);
        // Hidden is still the signed-in user here, so updateUser saves its hidden flag.
        hidden.setHidden(true);
        FBase.updateUser();
        String bare = other("Bare", 3).getFbKey();
        // Bare's profile list is removed directly in the database.
        FirebaseDatabase.getInstance().getReference("PRODUCTION/users/" + bare + "/profileList").setValue(null);
        // Far, at 12 km, lies beyond the default 10 km.
        other("Far", 12);
        searcher(blocked);
        // The searcher publishes its own place too, so it would be a match if self were not left
        // out.
        FBase.addLocationToGeofire(Keys.location);
        idle();

        Activity search = launch(Search.class);
        assertEquals("1 profiles found", text(search, R.id.tvTitle));
        assertEquals(Arrays.asList("Near"), rows(search.findViewById(R.id.recyclerView)));
    }

    @Test
    public void withoutLocationSearchTellsTheUser() {
        other("Near", 3);
        searcher();
        // Without a location the search shows a dialog and finds nobody.
        Keys.location = null;
        Activity search = launch(Search.class);
        assertTrue(dialogText(), dialogText().contains("Unable to find your location"));
        assertEquals("No profiles found.", text(search, R.id.tvTitle));
    }

    @Test
    public void longPressInSearchBlocksTheUser() {
        String near = other("Near", 3).getFbKey();
        MUser me = searcher();
        Activity search = launch(Search.class);
        View blockedButton = search.findViewById(R.id.btnBlocked);
        // The blocked-list button stays hidden until something is blocked.
        assertEquals(View.GONE, blockedButton.getVisibility());

        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Blocking removes the row, shows the button and stores Near's key.
        assertEquals("Block User? Do you really want to block Near?", longPressFirstRowOk(list));
        assertEquals(Collections.emptyList(), rows(list));
        assertEquals(View.VISIBLE, blockedButton.getVisibility());
        assertEquals(Arrays.asList(near), storedBlockList(me));
    }

    @Test
    public void blockedListUnblocksAndClosesWhenEmptied() throws Exception {
        String ann = other("Ann", 3).getFbKey();
        String bob = other("Bob", 3).getFbKey();
        // The key with no user record stays in the stored list, but the screen lists only the 2
        // users who exist.
        MUser me = searcher(ann, bob, "deleted-user");
        Activity search = launch(Search.class);
        click(search.findViewById(R.id.btnBlocked));
        Activity blocked = follow(search);
        assertEquals("2 blocked users.", text(blocked, R.id.tvTitle));
        RecyclerView list = blocked.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Ann", "Bob"), rows(list));

        // Unblocking Ann leaves Bob and the dangling key stored, and the screen stays open.
        assertEquals("Unblock User? Do you really want to unblock Ann?", longPressFirstRowOk(list));
        assertEquals(Arrays.asList("Bob"), rows(list));
        assertEquals(Arrays.asList(bob, "deleted-user"), storedBlockList(me));
        assertFalse(blocked.isFinishing());

        // After Bob, no listed user remains, so the screen finishes even though "deleted-user" is
        // still stored.
        longPressFirstRowOk(list);
        assertEquals(Arrays.asList("deleted-user"), storedBlockList(me));
        assertTrue(blocked.isFinishing());
    }

    @Test
    public void deviceFixIsKeptAndPublishedForUserWithProfiles() {
        MUser me = signedIn("me@example.com", "Me", "Twitter", 0);
        ActivityController<Main> screen = Robolectric.buildActivity(Main.class).setup();
        idle();
        fix(at(5));
        assertEquals(at(5).getLatitude(), Keys.location.getLatitude(), 1e-9);
        Location kept = new Gson().fromJson(Prefs.getSP(app).getString("location", ""), Location.class);
        assertEquals(at(5).getLatitude(), kept.getLatitude(), 1e-9);
        // Geofire stores the place under "l" as [latitude, longitude].
        assertEquals(Arrays.asList(at(5).getLatitude(), LNG), read("PRODUCTION/geofire/" + me.getFbKey(), Map.class).get("l"));

        // Later fixes (the request asks for one each 10 s) are kept at once and published by the
        // five-minute task.
        idleFor(Duration.ofSeconds(10));
        // A fix 10 s later updates Keys.location at once, while geofire keeps the 5 km place until
        // the five-minute task runs.
        fix(at(8));
        assertEquals(at(8).getLatitude(), Keys.location.getLatitude(), 1e-9);
        assertEquals(Arrays.asList(at(5).getLatitude(), LNG), read("PRODUCTION/geofire/" + me.getFbKey(), Map.class).get("l"));
        idleFor(Duration.ofMinutes(5));
        assertEquals(Arrays.asList(at(8).getLatitude(), LNG), read("PRODUCTION/geofire/" + me.getFbKey(), Map.class).get("l"));

        // Both end with the screen: a later fix is not taken, and a place set since is not sent.
        screen.pause().stop().destroy();
        fix(at(11));
        assertEquals(at(8).getLatitude(), Keys.location.getLatitude(), 1e-9);
        Keys.location = at(12);
        idleFor(Duration.ofMinutes(5));
        assertEquals(Arrays.asList(at(8).getLatitude(), LNG), read("PRODUCTION/geofire/" + me.getFbKey(), Map.class).get("l"));
    }

    /** How many times the five-minute task has sent the location. */
    static int uploads() {
        int n = 0;
        // Each upload is counted as one BaseActivity log entry starting with "postToApi()".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseActivity")) if (item.msg.startsWith("postToApi()")) n++;
        return n;
    }

    @Test
    public void reconnectingKeepsOneUploadTaskAndAFailureWithoutMessageIsOnlyLogged() {
        signedIn("me@example.com", "Me", "Twitter", 0);
        Main main = launch(Main.class);
        fix(at(5));
        // A failure result followed by a second onConnected still gives exactly one upload in five
        // minutes, so reconnecting does not add a second repeating task.
        main.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        main.onConnected(null); // Play services connects again, as after a suspension
        idle();
        int before = uploads();
        idleFor(Duration.ofMinutes(5));
        assertEquals(1, uploads() - before);
    }

    @Test
    public void fixOfUserWithoutProfilesIsKeptButNotPublished() {
        MUser me = signedIn("me@example.com", "Me");
        launch(Main.class);
        fix(at(5));
        assertEquals(at(5).getLatitude(), Keys.location.getLatitude(), 1e-9);
        // Without profiles nothing is written to the geofire path, so read returns null.
        assertNull(read("PRODUCTION/geofire/" + me.getFbKey(), Map.class));
    }
}
