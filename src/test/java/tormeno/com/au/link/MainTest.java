/*
 * Robolectric tests that drive the Main screen and the History, Image, Tutorial and Authenticate
 * screens it leads to, for both the signed-in user's own page and another user's page. Each test
 * signs users in through AppTest helpers, optionally seeds database paths with put, launches an
 * activity and then acts through clicks, long presses and dialog buttons. It then checks the
 * texts, visibility and rows shown, the screens started, and what was written under
 * PRODUCTION/users and PRODUCTION/links. The static User.user and User.fbuser hold the current
 * user, and several assertions read them after the app acts. Another user's page is opened by
 * passing that user as Gson JSON in the "User" extra.
 */
package tormeno.com.au.link;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import tormeno.com.au.link.Activities.AddProfile;
import tormeno.com.au.link.Activities.Authenticate;
import tormeno.com.au.link.Activities.History;
import tormeno.com.au.link.Activities.Image;
import tormeno.com.au.link.Activities.Main;
import tormeno.com.au.link.Activities.Search;
import tormeno.com.au.link.Activities.Settings;
import tormeno.com.au.link.Activities.Tutorial;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainTest extends AppTest {

    /**
     * Reads the shown text of the TextView with this id in the activity; the cast throws if the id
     * belongs to another view type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup within one row view, so the fields of one list row are read apart from the views
     * with the same ids in other rows.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Only View.VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The row at this position of the screen's list. */
    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewByPosition returns null for a row that isn't laid out, so asking for such a
        // position makes the caller's findViewById throw.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static int rows(Activity activity) {
        // Counts the adapter's items rather than the laid-out children, so rows off screen are
        // included.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String screen(Intent intent) {
        // Throws for an implicit intent such as ACTION_VIEW, which has no component, so it is used
        // only on intents that start an app screen.
        return intent.getComponent().getClassName();
    }

    /** Main showing another user, opened as a Search or History row opens it. */
    private Main visit(MUser other) {
        Bundle extras = new Bundle();
        // The other user travels as JSON under the "User" key, which is what makes Main show that
        // user instead of the signed-in one.
        extras.putString("User", new Gson().toJson(other));
        return launch(Main.class, extras);
    }

    private static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        // setValue completes asynchronously, so idle runs the pending work before the caller
        // launches a screen or reads the value back.
        idle();
    }

    /** Ann, who then signs out; Bob signs in and becomes the visitor. */
    private MUser annThenBob(Object... bobsProfiles) {
        MUser ann = signedIn("ann@example.com", "Ann", "Instagram", 2, "Twitter", 5);
        // Signing Ann out before Bob signs in leaves Bob as User.fbuser; Ann's returned model is
        // then used for visits and for reading her records by getFbKey.
        FirebaseAuth.getInstance().signOut();
        idle();
        signedIn("bob@example.com", "Bob", bobsProfiles);
        return ann;
    }

    /**
     * Ann's profiles carry 2 and 5 links, so the header shows their sum, 2 + 5 = 7, and "2
     * Profiles".
     */
    @Test
    public void ownPageShowsProfilesAndButtonsLeadToTheirScreens() {
        signedIn("ann@example.com", "Ann", "Instagram", 2, "Twitter", 5);
        Main main = launch(Main.class);
        assertEquals("Ann", text(main, R.id.tvName));
        assertEquals("2 Profiles", text(main, R.id.tvProfiles));
        assertEquals("7", text(main, R.id.tvLinks));
        assertEquals("Your current profiles.", text(main, R.id.tvTitle));
        assertEquals(2, rows(main));
        assertEquals("Twitter", text(row(main, 1), R.id.tvProfileType));
        assertEquals("ann2", text(row(main, 1), R.id.tvUsername));
        assertEquals("5", text(row(main, 1), R.id.tvLinks));
        assertFalse(shown(main, R.id.llNoProfiles));
        assertFalse(shown(main, R.id.btnHome));
        // Nothing starts at launch for a user who has profiles, unlike the tutorial that starts in
        // the next test.
        assertNull(started(main));

        // started is read after each click, so each assertion checks the screen that this click
        // started.
        click(main.findViewById(R.id.btnSearch));
        assertEquals(Search.class.getName(), screen(started(main)));
        click(main.findViewById(R.id.btnAddProfile));
        assertEquals(AddProfile.class.getName(), screen(started(main)));
        click(main.findViewById(R.id.btnSettings));
        assertEquals(Settings.class.getName(), screen(started(main)));
    }

    @Test
    public void newUserWithoutProfilesSeesNoProfilesAndTheTutorial() {
        signUp("ann@example.com", "Ann");
        Main main = launch(Main.class);
        assertEquals("No profiles.", text(main, R.id.tvTitle));
        assertEquals("0 Profiles", text(main, R.id.tvProfiles));
        assertTrue(shown(main, R.id.llNoProfiles));
        assertFalse(shown(main, R.id.recyclerView));
        // For a user without profiles, the tutorial starts as soon as Main is shown.
        assertEquals(Tutorial.class.getName(), screen(started(main)));
    }

    @Test
    public void deletingAProfileRemovesItAndOnlyItsLinks() {
        signedIn("ann@example.com", "Ann", "Instagram", 2, "Twitter", 5);
        String uid = User.fbuser.getUid();
        // Seeds a list of linking ids for each profile, so the delete can be shown to remove only
        // the list of the deleted profile.
        put("PRODUCTION/links/" + uid + "/Instagram", Arrays.asList("x1", "x2"));
        put("PRODUCTION/links/" + uid + "/Twitter", Arrays.asList("x3"));
        Main main = launch(Main.class);

        // performLongClick returns whether a listener consumed the press; the delete question
        // appears only after idle.
        assertTrue("long press consumed", row(main, 1).findViewById(R.id.llProfile).performLongClick());
        idle();
        assertEquals("Delete Profile? Do you really want to delete Twitter?", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);

        // The removal is checked in three places: the in-memory User.user, the stored user record,
        // and the links lists, where Twitter's is gone (read gives null) and Instagram's x1, x2 is
        // untouched.
        assertEquals(1, User.user.getProfileList().size());
        assertEquals("Instagram", User.user.getProfileList().get(0).getTitle());
        MUser stored = read("PRODUCTION/users/" + uid, MUser.class);
        assertEquals(1, stored.getProfileList().size());
        assertEquals("Instagram", stored.getProfileList().get(0).getTitle());
        assertNull(read("PRODUCTION/links/" + uid + "/Twitter", List.class));
        assertEquals(Arrays.asList("x1", "x2"), read("PRODUCTION/links/" + uid + "/Instagram", List.class));
        assertEquals(1, rows(main));
        // With one profile left, the count uses the singular "Profile".
        assertEquals("1 Profile", text(main, R.id.tvProfiles));
    }

    @Test
    public void ownRowOpensTheServiceAndAnotherUsersRowRecordsTheLink() {
        // Bob owns one Snapchat profile with 0 links; Ann has Instagram 2 and Twitter 5.
        MUser ann = annThenBob("Snapchat", 0);
        String bob = User.fbuser.getUid();
        Main own = launch(Main.class);
        click(row(own, 0).findViewById(R.id.llProfile));
        Intent open = started(own);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // On the user's own row a click opens the store page of the service's app rather than a
        // profile.
        assertEquals("market://details?id=com.snapchat.android", open.getDataString());

        // On Ann's page the same click opens her Instagram page, raises its links from 2 to 3, and
        // stores Bob's uid as the only entry in her Instagram list.
        Main page = visit(ann);
        click(row(page, 0).findViewById(R.id.llProfile));
        open = started(page);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.instagram.com/ann0", open.getDataString());
        MUser stored = read("PRODUCTION/users/" + ann.getFbKey(), MUser.class);
        assertEquals(3, stored.getProfileList().get(0).getLinks());
        assertEquals(Arrays.asList(bob), read("PRODUCTION/links/" + ann.getFbKey() + "/Instagram", List.class));
    }

    @Test
    public void aVisitorIsCountedOnceAndOnlyOnTheProfileOpened() {
        MUser ann = annThenBob();
        Main page = visit(ann);
        // The same visitor clicks Twitter twice, yet its count rises once, 5 to 6, with one list
        // entry; Instagram keeps 2 and gets no list.
        click(row(page, 1).findViewById(R.id.llProfile));
        click(row(page, 1).findViewById(R.id.llProfile));
        MUser stored = read("PRODUCTION/users/" + ann.getFbKey(), MUser.class);
        assertEquals(2, stored.getProfileList().get(0).getLinks());
        assertEquals(6, stored.getProfileList().get(1).getLinks());
        assertEquals(1, read("PRODUCTION/links/" + ann.getFbKey() + "/Twitter", List.class).size());
        assertNull(read("PRODUCTION/links/" + ann.getFbKey() + "/Instagram", List.class));
    }

    @Test
    public void anotherUsersPageHasTheVisitorLayoutAndHomeReturns() throws Exception {
        // The page shows Ann's total of 7 links, the Home button and none of the owner's buttons.
        MUser ann = annThenBob();
        Main page = visit(ann);
        assertEquals("Ann", text(page, R.id.tvName));
        assertEquals("Ann's profiles.", text(page, R.id.tvTitle));
        assertEquals("7", text(page, R.id.tvLinks));
        assertTrue(shown(page, R.id.btnHome));
        assertFalse(shown(page, R.id.btnSettings));
        assertFalse(shown(page, R.id.btnSearch));
        assertFalse(shown(page, R.id.btnAddProfile));

        // No delete on someone else's profile, and their picture only opens the viewer.
        row(page, 0).findViewById(R.id.llProfile).performLongClick();
        idle();
        // An empty dialog text shows that the long press raised no delete question.
        assertEquals("", dialogText());
        click(page.findViewById(R.id.image));
        // The picture click starts the Image viewer, and follow brings that started activity up so
        // its fields can be read.
        Activity viewer = follow(page);
        assertEquals(Image.class, viewer.getClass());
        assertEquals("Ann", text(viewer, R.id.tvName));
        assertEquals("2 Profiles", text(viewer, R.id.tvProfiles));

        click(page.findViewById(R.id.btnHome));
        Intent home = started(page);
        assertEquals(Main.class.getName(), screen(home));
        // Home starts Main with no extras, so the signed-in user's own page is shown, and this
        // visited page finishes.
        assertNull(home.getExtras());
        assertTrue(page.isFinishing());
    }

    @Test
    public void historyListsWhoLinkedAProfileAndWhoLinkedAUser() throws Exception {
        MUser ann = annThenBob("Snapchat", 1);
        String bob = User.fbuser.getUid();
        MUser carl = new MUser();
        carl.setFbKey("carl");
        carl.setName("Carl");
        // Carl gets a stored user record so his name can be shown in the History rows.
        put("PRODUCTION/users/carl", carl);
        // Bob opened both of Ann's profiles, Carl one: each is listed once under "Links with Ann."
        put("PRODUCTION/links/" + ann.getFbKey() + "/Instagram", Arrays.asList(bob, "carl"));
        put("PRODUCTION/links/" + ann.getFbKey() + "/Twitter", Arrays.asList(bob));
        // Bob's Snapchat list holds Ann and a key with no user record; the History screen below
        // lists one row, Ann.
        put("PRODUCTION/links/" + bob + "/Snapchat", Arrays.asList(ann.getFbKey(), "deleted-user"));
        Main own = launch(Main.class);

        click(row(own, 0).findViewById(R.id.llHits));
        Activity history = follow(own);
        assertEquals(History.class, history.getClass());
        assertEquals("Snapchat links with you.", text(history, R.id.tvTitle));
        // "1" is the Snapchat profile's own link count, set when Bob signed in.
        assertEquals("1", text(history, R.id.tvLinks));
        assertFalse(shown(history, R.id.llNoProfiles));
        assertEquals(1, rows(history));
        assertEquals("Ann", text(row(history, 0), R.id.tvUsername));

        // From Ann's row, the links on all her profiles are combined: Bob appears in both lists
        // but is listed once, and Carl once, for 2 rows; the header shows her total of 7.
        click(row(history, 0).findViewById(R.id.llLinks));
        Activity annsLinks = follow(history);
        assertEquals("Links with Ann.", text(annsLinks, R.id.tvTitle));
        assertEquals("7", text(annsLinks, R.id.tvLinks));
        assertEquals(2, rows(annsLinks));
        assertEquals("Bob", text(row(annsLinks, 0), R.id.tvUsername));
        assertEquals("Carl", text(row(annsLinks, 1), R.id.tvUsername));
    }

    @Test
    public void profilesAndUsersWithoutLinksSayNoLinks() {
        MUser ann = annThenBob("Snapchat", 0);
        Main own = launch(Main.class);
        // With 0 links, tapping the hits area starts no History screen and a No Links dialog about
        // the owner's profile is shown instead.
        click(row(own, 0).findViewById(R.id.llHits));
        assertNull(started(own));
        assertEquals("No Links No users have linked with your Snapchat profile.", dialogText());

        // Only the local copy of Ann is changed to 0 Instagram links before the visit, so the page
        // built from the extras shows 0 and the dialog wording for a visited user.
        ann.getProfileList().get(0).setLinks(0);
        Main page = visit(ann);
        click(row(page, 0).findViewById(R.id.llHits));
        assertNull(started(page));
        assertEquals("No Links The Instagram profile for Ann has no linked users.", dialogText());
    }

    @Test
    public void imageViewerShowsTheUserAndCloses() throws Exception {
        MUser ann = annThenBob("Snapchat", 1);
        // Putting Ann in Bob's Snapchat list gives the History screen a row whose picture opens
        // her in the viewer.
        put("PRODUCTION/links/" + User.fbuser.getUid() + "/Snapchat", Arrays.asList(ann.getFbKey()));
        Main own = launch(Main.class);
        click(row(own, 0).findViewById(R.id.llHits));
        Activity history = follow(own);
        click(row(history, 0).findViewById(R.id.ivProfile));
        Activity image = follow(history);
        assertEquals(Image.class, image.getClass());
        assertEquals("Ann", text(image, R.id.tvName));
        assertEquals("2 Profiles", text(image, R.id.tvProfiles));
        // The viewer shows the same totals as Ann's page: 2 profiles and 2 + 5 = 7 links.
        assertEquals("7", text(image, R.id.tvLinks));
        click(image.findViewById(R.id.btnClose));
        assertTrue(image.isFinishing());
    }

    @Test
    public void blockedAccountIsToldAndLoggedOut() {
        // The blocked flag is saved before launch, so Main finds it when it loads the user.
        signedIn("ann@example.com", "Ann").setBlocked(true);
        FBase.updateUser();
        idle();
        Main main = launch(Main.class);
        AlertDialog told = null;
        // Scans every dialog ShadowDialog recorded for the one still showing whose message starts
        // with the blocked text; told stays null if none matches, and the click below then throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(android.R.id.message);
            if (shown.isShowing() && message.getText().toString().startsWith("It appears you are blocked from Link!"))
                told = (AlertDialog) shown;
        }
        assertTrue(User.user.isBlocked());
        // OK on that dialog signs out: User.user is cleared, Firebase has no current user, and
        // Authenticate starts.
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(User.user);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(Authenticate.class.getName(), screen(started(main)));
    }
}
