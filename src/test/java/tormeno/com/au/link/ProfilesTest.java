/*
 * Robolectric tests for the Tutorial pager, the AddProfile form, the free limit of three profiles
 * with its in-app purchase upgrade, and the Settings button that shows the tutorial again. Helpers
 * prepare state through User.user and FBase and then launch a screen. tutorial sets up the
 * tutorial's user, addProfile loads the profile types, add fills the form, and upgrade runs the
 * purchase request. Results are checked through dialog texts, started intents and the stored user
 * that stored() reads back. Tutorial headers are identified by sampling one pixel of the picture
 * Glide loads and comparing it with the known placeholder colours.
 */
package tormeno.com.au.link;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tormeno.com.au.link.Activities.AddProfile;
import tormeno.com.au.link.Activities.Main;
import tormeno.com.au.link.Activities.Settings;
import tormeno.com.au.link.Activities.Tutorial;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Models.MProfile;
import tormeno.com.au.link.Other.Models.MSpinner;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.Other.Purchase.InAppPurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfilesTest extends AppTest {
    // colours of the placeholders headerbg_one, _two, _three and _five.png
    static final int HEADER_ONE = 0xffbbdefb, HEADER_TWO = 0xffc8e6c9, HEADER_THREE = 0xfffff59d, HEADER_FIVE = 0xfff8bbd0;

    MUser stored() {
        // Reads the saved record rather than User.user, so assertions see what the app actually
        // wrote.
        return read("PRODUCTION/users/" + User.fbuser.getUid(), MUser.class);
    }

    /** Tutorial of the signed-in user, unseen, with this uploaded photo ("": none). */
    Tutorial tutorial(String photo) {
        User.user.setTutorialSeen(false);
        User.user.setPhotoLocation(photo);
        User.user.setPhotoURL(photo.isEmpty() ? "" : "file:///" + photo);
        FBase.updateUser();
        idle();
        return launch(Tutorial.class);
    }

    static ViewPager pager(Tutorial t) {
        return t.findViewById(R.id.viewPager);
    }

    /** Taps Next on each page until the last one, which has none; returns the add button's visibility per page (+ shown). */
    static String toLastPage(Tutorial t) {
        String shown = "";
        // Each pass records + or - for the add button, then looks up the current page's Next
        // button through the adapter's fragment; a page without Next ends the loop before any
        // click, and six symbols bound it.
        for (View next = null; shown.length() < 6; click(next)) {
            shown += t.findViewById(R.id.ivAdd).getVisibility() == View.VISIBLE ? "+" : "-";
            next = ((FragmentStatePagerAdapter) pager(t).getAdapter()).getItem(pager(t).getCurrentItem())
                    .getView().findViewById(R.id.btnNext);
            if (next == null) break;
        }
        return shown;
    }

    /** The header's colour once Glide has shown want, or what it shows after waiting 2 s (0: nothing). */
    static int header(Tutorial t, int want) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart with idle between, about 2 s in all, reading pixel
        // (1, 1) when the drawable is a BitmapDrawable and 0 otherwise; it stops early once the
        // wanted colour appears.
        int colour = 0;
        for (int i = 0; i < 100 && colour != want; i++) {
            Thread.sleep(20);
            idle();
            ImageView view = t.findViewById(R.id.ivPicture);
            colour = view.getDrawable() instanceof BitmapDrawable
                    ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) : 0;
        }
        return colour;
    }

    @Test
    public void tutorialPagesEndInAddingAProfile() throws Exception {
        signedIn("ann@example.com", "Ann");
        Tutorial t = tutorial("photos/ann.png");
        // Each page shows its own header, not that of the next page, which is made ahead of time.
        assertEquals(HEADER_TWO, header(t, HEADER_TWO));
        pager(t).setCurrentItem(1);
        assertEquals(HEADER_THREE, header(t, HEADER_THREE));
        pager(t).setCurrentItem(2);
        assertEquals(HEADER_ONE, header(t, HEADER_ONE));
        pager(t).setCurrentItem(0);
        assertEquals(HEADER_TWO, header(t, HEADER_TWO));
        // Four pages, with the add button shown only on the last one, whose header is FIVE.
        assertEquals("---+", toLastPage(t));
        assertEquals(HEADER_FIVE, header(t, HEADER_FIVE));

        click(t.findViewById(R.id.ivAdd));
        assertTrue(stored().isTutorialSeen());
        // started yields the most recent intent first, so AddProfile comes before Main; the
        // tutorial then finishes.
        assertEquals(AddProfile.class.getName(), started(t).getComponent().getClassName()); // the latest first
        assertEquals(Main.class.getName(), started(t).getComponent().getClassName());
        assertTrue(t.isFinishing());
    }

    @Test
    public void tutorialWantsAPictureKeepsTheFreeLimitAndBackLeaves() throws Exception {
        // Three profiles puts this user at the free limit.
        signedIn("ann@example.com", "Ann", "Instagram", 0, "Twitter", 0, "Snapchat", 0);
        Tutorial t = tutorial("");
        // Back from the tutorial starts Main.
        t.onBackPressed();
        assertEquals(Main.class.getName(), started(t).getComponent().getClassName());

        t = launch(Tutorial.class);
        // This user's tutorial runs to five pages, and again the add button shows only on the
        // last.
        assertEquals("----+", toLastPage(t));
        click(t.findViewById(R.id.ivAdd));
        // With no photo, add asks for a picture instead of starting AddProfile, yet tutorialSeen
        // has already been stored as true.
        assertTrue(dialogText().startsWith("Oops! Please add a profile picture"));
        assertNull(started(t));
        assertTrue(stored().isTutorialSeen());

        t = tutorial("photos/ann.png");
        toLastPage(t);
        click(t.findViewById(R.id.ivAdd));
        // With a photo but three profiles, the upgrade offer appears and nothing starts.
        assertTrue(dialogText().startsWith("Get Unlimited Profiles"));
        assertNull(started(t));
    }

    AddProfile addProfile(Object... titlesAndLinks) {
        signedIn("ann@example.com", "Ann", titlesAndLinks);
        // The profile types are loaded before launch so the spinner has entries.
        FBase.getProfiles();
        idle();
        return launch(AddProfile.class);
    }

    /** Picks the spinner entry of this title and fills the fields, then taps Add. */
    static void add(AddProfile a, String title, String other, String username) {
        Spinner spinner = a.findViewById(R.id.spAddProfile);
        // Selects the entry whose title matches; with no match the current selection stays. idle
        // lets the selection take effect before the fields are filled.
        for (int i = 0; i < spinner.getCount(); i++)
            if (((MSpinner) spinner.getItemAtPosition(i)).getTitle().equals(title)) spinner.setSelection(i);
        idle();
        ((EditText) a.findViewById(R.id.etAddProfile)).setText(other);
        ((EditText) a.findViewById(R.id.etUsername)).setText(username);
        click(a.findViewById(R.id.btnAddProfile));
    }

    @Test
    public void addProfileOffersTheMissingTypesAndSavesOne() {
        AddProfile a = addProfile("Twitter", 2);
        Spinner spinner = a.findViewById(R.id.spAddProfile);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) titles.add(((MSpinner) spinner.getItemAtPosition(i)).getTitle());
        // Twitter, already owned, is left out of the offers, and Other comes last.
        assertEquals("[Instagram, LinkedIn, Snapchat, Other]", titles.toString());

        add(a, "LinkedIn", "", "ann-smith");
        assertTrue(dialogText().startsWith("Profile Added"));
        // The new profile is stored after the existing Twitter entry, at index 1.
        MProfile saved = stored().getProfileList().get(1);
        assertEquals("LinkedIn", saved.getTitle());
        assertEquals("ann-smith", saved.getUsername());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        // New types typed under Other are each kept in the list of new profiles.
        for (String other : new String[]{"Myspace", "Tumblr"}) {
            // Each type typed under Other is saved as an entry of PRODUCTION/profiles; exactly the
            // two titles are expected there.
            add(a, "Other", other, "ann-smith");
            press(DialogInterface.BUTTON_POSITIVE);
        }
        List<Object> added = new ArrayList<>();
        for (Object profile : read("PRODUCTION/profiles", Map.class).values()) added.add(((Map) profile).get("title"));
        assertEquals("[Myspace, Tumblr]", added.toString());
    }

    @Test
    public void addProfileRefusesBadInput() {
        AddProfile a = addProfile("Twitter", 2, "Myspace", 0);
        // Each bad input gets its own message: a blank Other type, a blank username, a typed type
        // matching a listed one regardless of case, and "MySpace" against the owned "Myspace".
        add(a, "Other", "", "ann");
        assertEquals("Oops! Please enter a profile type.", dialogText());
        add(a, "Instagram", "", "");
        assertEquals("Oops! Please enter your Instagram username.", dialogText());
        add(a, "Other", "instagram", "ann");
        assertTrue(dialogText().endsWith("already exists in the list.  Select it from there."));
        add(a, "Other", "MySpace", "ann");
        assertEquals("Oops! You have already added a MySpace profile.", dialogText());

        // An email as the username is refused; the dialog's button opens the service app's store
        // page, no profile is saved (2 remain) and the form stays open.
        add(a, "Instagram", "", "ann@example.com");
        assertTrue(dialogText().startsWith("Oops! Your username is not the email you login to Instagram with."));
        assertEquals("Go To Instagram", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent open = started(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.instagram.android", open.getDataString());
        assertEquals(2, stored().getProfileList().size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void fiveTapsOnTheCountMakeAddingOpenTheProfile() {
        AddProfile a = addProfile();
        // Five taps unlock a mode in which Add opens the service's store page instead of saving,
        // and no dialog is shown.
        for (int i = 0; i < 5; i++) click(a.findViewById(R.id.tvProfiles));
        assertEquals("Secret Unlocked!", ShadowToast.getTextOfLatestToast());
        add(a, "Snapchat", "", "ann");
        Intent open = started(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.snapchat.android", open.getDataString());
        assertEquals(0, stored().getProfileList().size());
        assertEquals("", dialogText());
    }

    /** Add and Upgrade on Main of a free user with 3 profiles: the store's purchase screen starts. */
    static Intent upgrade(Main main) {
        click(main.findViewById(R.id.btnAddProfile));
        assertTrue(dialogText().startsWith("Get Unlimited Profiles"));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent purchase = started(main);
        assertEquals("com.android.vending.billing.PURCHASE", purchase.getAction());
        // The purchase screen is started for a result with request code 10001 and the billing
        // PURCHASE action.
        assertEquals(10001, shadowOf(main).getNextStartedActivityForResult().requestCode);
        return purchase;
    }

    @Test
    public void freeLimitUpgradeAnsweredUnpaidBuysNothing() {
        signedIn("ann@example.com", "Ann", "Instagram", 0, "Twitter", 0, "Snapchat", 0);
        Main main = launch(Main.class);
        // A RESULT_OK with null data yields no purchase from the unchanged helper, so the user
        // stays unpaid and the limit still applies.
        shadowOf(main).receiveResult(upgrade(main), Activity.RESULT_OK, null);
        idle();
        assertTrue(dialogText().contains("The upgrade was not completed."));
        assertFalse(stored().isPaid());
        press(DialogInterface.BUTTON_POSITIVE);
        click(main.findViewById(R.id.btnAddProfile));
        assertTrue(dialogText().startsWith("Get Unlimited Profiles"));
        assertNull(started(main));
    }

    @Test
    public void storeAnsweringPaidLiftsTheLimit() throws Exception {
        signedIn("ann@example.com", "Ann", "Instagram", 0, "Twitter", 0, "Snapchat", 0);
        Main main = launch(Main.class);
        // Reflection replaces the private helper with an IabHelper whose purchaseFor returns a
        // Purchase for any result, so the same RESULT_OK now marks the user paid.
        Field helper = InAppPurchase.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(main.inAppPurchase, new IabHelper(main) {
            @Override
            protected Purchase purchaseFor(String sku, int resultCode, Intent data) {
                return new Purchase(sku);
            }
        });
        shadowOf(main).receiveResult(upgrade(main), Activity.RESULT_OK, null);
        idle();
        assertTrue(stored().isPaid());
        press(DialogInterface.BUTTON_POSITIVE);
        click(main.findViewById(R.id.btnAddProfile));
        // Once paid, Add starts AddProfile despite the three profiles.
        assertEquals(AddProfile.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void settingsShowTheTutorialAgain() throws Exception {
        signedIn("ann@example.com", "Ann", "Instagram", 0);
        Settings settings = launch(Settings.class);
        // The button clears tutorialSeen in memory and starts Tutorial, which stays open.
        click(settings.findViewById(R.id.btnViewTutorial));
        assertFalse(User.user.isTutorialSeen());
        Activity tutorial = follow(settings);
        assertEquals(Tutorial.class, tutorial.getClass());
        assertFalse(tutorial.isFinishing());
    }
}
