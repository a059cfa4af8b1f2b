/*
 * Drives the Settings screen, and the picture upload on Main, under Robolectric with the helpers
 * inherited from AppTest. Each test signs a user in, launches an activity, acts on its views by
 * id, then checks the dialog text, the user's record as read back from the database, and the next
 * activity started. Stored values are checked before the dialog's positive button is pressed,
 * because the tests expect navigation to happen on that press and not on save. The last two tests
 * start the two Firebase services directly and check the saved push token and the logged message.
 */
package tormeno.com.au.link;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import tormeno.com.au.link.Activities.Authenticate;
import tormeno.com.au.link.Activities.Main;
import tormeno.com.au.link.Activities.Settings;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.FBase.MyFirebaseInstanceIDService;
import tormeno.com.au.link.Other.FBase.MyFirebaseMessagingService;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * Reads the record at the path the app writes, so the asserts see what was saved rather than
     * the MUser object the test holds.
     */
    private MUser stored(MUser user) {
        return read("PRODUCTION/users/" + user.getFbKey(), MUser.class);
    }

    @Test
    public void saveStoresNameHiddenAndNotifyThenOpensMain() {
        MUser ann = signedIn("ann@example.com", "Ann");
        String geofire = "PRODUCTION/geofire/" + ann.getFbKey();
        // Seeds a location so the save test can show that hiding the profile removes it. The
        // completion callback ignores its result, and the idle that follows lets the write land.
        new GeoFire(FirebaseDatabase.getInstance().getReference("PRODUCTION/geofire"))
                .setLocation(ann.getFbKey(), new GeoLocation(-33.9, 151.2), (key, error) -> { });
        idle();
        assertNotNull(read(geofire, Object.class));
        Settings settings = launch(Settings.class);
        TextView name = settings.findViewById(R.id.etName);
        // The name field is prefilled from the signed-in user.
        assertEquals("Ann", name.getText().toString());
        name.setText("Annie");
        ((Switch) settings.findViewById(R.id.switchHideProfile)).setChecked(true);
        ((Switch) settings.findViewById(R.id.switchNotify)).setChecked(!ann.isNotify());
        click(settings.findViewById(R.id.btnSave));

        assertTrue(dialogText().startsWith("Settings Updated"));
        MUser saved = stored(ann);
        assertEquals("Annie", saved.getName());
        assertTrue(saved.isHidden());
        assertEquals(!ann.isNotify(), saved.isNotify());
        // Hiding the profile deletes the user's geofire entry that was seeded above.
        assertNull(read(geofire, Object.class));
        // Saving alone opens nothing; Main is expected only after the positive button.
        assertNull(started(settings));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Main.class.getName(), started(settings).getComponent().getClassName());
    }

    @Test
    public void emptyNameIsRefused() {
        MUser ann = signedIn("ann@example.com", "Ann");
        Settings settings = launch(Settings.class);
        ((TextView) settings.findViewById(R.id.etName)).setText("");
        ((Switch) settings.findViewById(R.id.switchHideProfile)).setChecked(true);
        click(settings.findViewById(R.id.btnSave));

        assertEquals("Oops! Please input your name.", dialogText());
        assertEquals("Ann", stored(ann).getName());
        // The record still has hidden false, so a refused save writes none of the fields.
        assertFalse(stored(ann).isHidden());
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(started(settings));
    }

    @Test
    public void changePasswordSendsResetMail() {
        signedIn("ann@example.com", "Ann");
        Settings settings = launch(Settings.class);
        View change = settings.findViewById(R.id.btnChangePassword);
        // The button is shown for an email account, unlike the Google account in the next test.
        assertEquals(View.VISIBLE, change.getVisibility());
        click(change);
        assertTrue(dialogText().startsWith("Reset Password?"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The confirmation text is the two string resources joined by one space.
        assertEquals(app.getString(R.string.password_sent) + " " + app.getString(R.string.check_email), dialogText());
    }

    @Test
    public void changePasswordHiddenForGoogleAccount() {
        // Builds a Google sign-in result with email and name extras and exchanges its id token for
        // a Firebase credential, so the signed-in account is a Google one.
        Intent chooser = new Intent().putExtra("email", "gus@example.com").putExtra("name", "Gus");
        String token = GoogleSignIn.getSignedInAccountFromIntent(chooser).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
        idle();
        // Loads the details of the signed-in user under the name Gus before Settings opens; tvName
        // shows that name.
        FBase.getUsersDetails(null, "Gus", () -> { });
        idle();
        Settings settings = launch(Settings.class);
        assertEquals("Gus", ((TextView) settings.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.btnChangePassword).getVisibility());
    }

    @Test
    public void logoutSignsOutAndOpensAuthenticate() {
        signedIn("ann@example.com", "Ann");
        Settings settings = launch(Settings.class);
        click(settings.findViewById(R.id.btnLogout));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(User.user);
        assertEquals(Authenticate.class.getName(), started(settings).getComponent().getClassName());
    }

    @Test
    public void supportOpensTheSupportLink() {
        signedIn("ann@example.com", "Ann");
        Settings settings = launch(Settings.class);
        click(settings.findViewById(R.id.btnSupport));
        Intent support = started(settings);
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        // Only the action and the https scheme are checked, not the full address.
        assertEquals("https", support.getData().getScheme());
    }

    /** Taps the picture, checks the picker was asked for with this request code and answers it with the file. */
    private void pick(Activity activity, int picture, int requestCode, File file) {
        click(activity.findViewById(picture));
        // Takes the request that the click made for a result; its request code tells which picture
        // is being replaced.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // The chooser wraps the actual GET_CONTENT intent in its EXTRA_INTENT extra.
        Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Answers the chooser with the file's URI, as a picker would, and the idle lets the upload
        // finish.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private File picture(String name) throws Exception {
        // Writes the file's own name as its content, so a stored URL can later be traced back to
        // the upload it came from.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    @Test
    public void uploadProfilePictureReplacesTheOldOne() throws Exception {
        MUser ann = signedIn("ann@example.com", "Ann");
        Settings settings = launch(Settings.class);
        // Request code 12333 is the profile picture on Settings; the background on Main uses
        // 12334.
        pick(settings, R.id.image, 12333, picture("one.jpg"));
        assertTrue(dialogText().startsWith("Yay!"));
        String first = stored(ann).getPhotoURL();
        // The stored URL here is a file URI, so its path can be read directly.
        File firstFile = new File(Uri.parse(first).getPath());
        assertEquals("one.jpg", new String(java.nio.file.Files.readAllBytes(firstFile.toPath())));
        press(DialogInterface.BUTTON_POSITIVE);

        pick(settings, R.id.image, 12333, picture("two.jpg"));
        assertTrue(dialogText().startsWith("Yay!"));
        String second = stored(ann).getPhotoURL();
        assertNotEquals(first, second);
        assertTrue(new File(Uri.parse(second).getPath()).exists());
        // The second upload deletes the first stored file.
        assertFalse(firstFile.exists());
        press(DialogInterface.BUTTON_POSITIVE);

        // This file was never written, so the upload fails, an Oops dialog shows, and the stored
        // URL keeps its second value.
        pick(settings, R.id.image, 12333, new File(app.getCacheDir(), "missing.jpg"));
        assertTrue(dialogText().startsWith("Oops!"));
        assertEquals(second, stored(ann).getPhotoURL());
    }

    @Test
    public void uploadBackgroundPictureOnMain() throws Exception {
        MUser ann = signedIn("ann@example.com", "Ann");
        Main main = launch(Main.class);
        pick(main, R.id.ivPicture, 12334, picture("back.jpg"));
        assertTrue(dialogText().startsWith("Yay!"));
        String url = stored(ann).getBackgroundPhotoURL();
        assertTrue(new File(Uri.parse(url).getPath()).exists());
        // A background upload does not touch the profile photo URL, which stays the empty string.
        assertEquals("", stored(ann).getPhotoURL());
    }

    @Test
    public void tokenRefreshIsStoredInPrefsAndOnUser() {
        signedIn("ann@example.com", "Ann");
        // Creates the token service and runs one start command; the idle lets the refresh
        // complete.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        idle();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The prefs file is "Link" in mode 0, which is MODE_PRIVATE.
        assertEquals(token, app.getSharedPreferences("Link", 0).getString("SP_PUSH_TOKEN", null));
        assertEquals(token, User.user.getPushToken());
    }

    @Test
    public void pushMessageIsLogged() {
        // The extras stand for the message: the sender, one data entry and a body.
        Intent message = new Intent().putExtra("from", "server").putExtra("kind", "link").putExtra("body", "Hello");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        idle();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) logs.add(item.msg);
        assertEquals("From: server", logs.get(0));
        // The order of entries in the payload map is not fixed, so only the opening brace and the
        // one entry are checked.
        assertTrue(logs.get(1).startsWith("Message data payload: {") && logs.get(1).contains("kind=link"));
        assertEquals("Message Notification Body: Hello", logs.get(2));
    }
}
