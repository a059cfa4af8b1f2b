package tormeno.com.au.link;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.TreeMap;

import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Models.Keys;
import tormeno.com.au.link.Other.Models.MProfile;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric with a fresh stand-in Firebase per test; the helpers do
 * what the device and the user do: launch screens, follow the app's startActivity calls, answer
 * dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void freshApp() {
        app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        User.user = null;
        User.fbuser = null;
        User.AllProfiles = new TreeMap<>();
        Keys.location = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    protected <T extends Activity> T launch(Class<T> type, Bundle extras) {
        Intent intent = new Intent(app, type);
        if (extras != null) intent.putExtras(extras);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent of the next screen the app started (permission requests passed over), or null. */
    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getAction() != null && intent.getAction().endsWith("REQUEST_PERMISSIONS"))
            intent = shadowOf(from).getNextStartedActivity();
        return intent;
    }

    /** Launches the screen the app started last, as the device would. */
    protected Activity follow(Activity from) throws Exception {
        Activity next = Start.launch(started(from));
        idle();
        return next;
    }

    /** Signs up an email account and loads its record as the app does, with the given name. */
    protected MUser signUp(String email, String name) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "password1");
        idle();
        FBase.getUsersDetails(null, name, () -> { });
        idle();
        return User.user;
    }

    /** A signed-in user who has seen the tutorial, holding catalogue profiles with these link counts. */
    protected MUser signedIn(String email, String name, Object... titlesAndLinks) {
        MUser user = signUp(email, name);
        user.setTutorialSeen(true);
        for (int i = 0; i < titlesAndLinks.length; i += 2) {
            MProfile profile = new MProfile();
            profile.setTitle((String) titlesAndLinks[i]);
            profile.setUsername(name.toLowerCase() + i);
            profile.setLinks((Integer) titlesAndLinks[i + 1]);
            user.getProfileList().add(profile);
        }
        FBase.updateUser();
        idle();
        return user;
    }

    /** Reads a value from the stand-in database. */
    protected static <T> T read(String path, Class<T> type) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return type.cast(value[0]);
    }

    protected static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** The title and message of the alert showing, or "" when none shows. */
    protected static String dialogText() {
        AlertDialog dialog = dialog();
        if (dialog == null) return "";
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        return title.getText() + " " + message.getText();
    }

    protected static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
