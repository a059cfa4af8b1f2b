/*
 * Drives the Authenticate screen as a user would. The tests fill the Login or Register page's
 * fields, press buttons, and answer the Google and Facebook sign-in screens the app starts. They
 * then check the Firebase account, the saved user record, the alert text and which screen opens
 * next. Each test begins from AppTest's fresh state, and signedOut prepares an existing account
 * beforehand. Every helper idles the main looper, so the app's callbacks and dialogs have settled
 * before the assertions read them.
 */
package tormeno.com.au.link;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tormeno.com.au.link.Activities.Authenticate;
import tormeno.com.au.link.Activities.Main;
import tormeno.com.au.link.Activities.Tutorial;
import tormeno.com.au.link.Fragments.Login;
import tormeno.com.au.link.Fragments.Register;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthenticateTest extends AppTest {

    /** The view of the Login or Register page (both have an etUsername, so look inside the page). */
    private static View page(Authenticate auth, Class<? extends Fragment> type) {
        // With two pages, the pager has created both, so the type test picks the right fragment; a
        // page that was never created falls through to the AssertionError.
        for (Fragment f : auth.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * The cast to EditText means a wrong id fails straight away instead of silently typing into
     * the wrong view.
     */
    private static void fill(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Sets all four fields before the click, so each call overwrites whatever an earlier case left
     * behind.
     */
    private void register(Authenticate auth, String name, String email, String password, String confirm) {
        View page = page(auth, Register.class);
        fill(page, R.id.etUsername, name);
        fill(page, R.id.etEmail, email);
        fill(page, R.id.etRegisterPassword, password);
        fill(page, R.id.etPasswordConfirm, confirm);
        click(page.findViewById(R.id.btnRegister));
    }

    /**
     * On the Login page, the etUsername field takes the email address.
     */
    private void login(Authenticate auth, String email, String password) {
        View page = page(auth, Login.class);
        fill(page, R.id.etUsername, email);
        fill(page, R.id.etPassword, password);
        click(page.findViewById(R.id.btnLogin));
    }

    /**
     * Checks that Main was the next screen started and that Authenticate finished itself, then
     * returns the intent so the caller can launch Main.
     */
    private static Intent assertOnToMain(Activity auth) {
        Intent next = started(auth);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(auth.isFinishing());
        return next;
    }

    /** Answers the sign-in screen the app started last, as the user would. */
    private static void answer(Activity auth, String action, int resultCode, Intent data) {
        // started passes over permission requests, so the action comparison confirms which
        // provider's sign-in screen the app opened.
        Intent request = started(auth);
        assertEquals(action, request.getAction());
        // receiveResult delivers resultCode and data to the activity's onActivityResult, as if the
        // sign-in screen had returned.
        shadowOf(auth).receiveResult(request, resultCode, data);
        idle();
    }

    /** An email account that exists but is signed out, as after logging out. */
    private void signedOut(String email, String name) {
        // signUp leaves the account signed in with its record loaded; signing out and clearing
        // both static fields gives the state User.logout leaves, while the account and its record
        // stay in the database.
        signUp(email, name);
        FirebaseAuth.getInstance().signOut();
        idle();
        User.user = null;
        User.fbuser = null;
    }

    private static Intent account(String email, String name) {
        // The chosen account's email and name, which the tests then expect on the Firebase user
        // and on the saved record.
        return new Intent().putExtra("email", email).putExtra("name", name);
    }

    private static String uid() {
        // Needs a signed-in user, since getCurrentUser is dereferenced directly.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @Test
    public void registerMakesAccountSavesNameAndGoesToMainThenTutorial() throws Exception {
        Authenticate auth = launch(Authenticate.class);
        register(auth, "Ann", "ann@example.com", "password1", "password1");
        assertEquals("ann@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Ann", read("PRODUCTION/users/" + uid(), MUser.class).getName());
        // Start.launch builds Main from the intent Authenticate started, as the device would.
        Activity main = Start.launch(assertOnToMain(auth));
        idle();
        // Main goes on to Tutorial because the new record's tutorialSeen is still false.
        assertEquals(Tutorial.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void registerRefusesEmptyNameEmptyEmailDifferentOrShortPasswords() {
        Authenticate auth = launch(Authenticate.class);
        // Each row holds name, email, password, confirm and the expected message; seven characters
        // ("passwor") are refused, while the nine of "password1" are accepted.
        String[][] cases = {
                {"", "ann@example.com", "password1", "password1", auth.getString(R.string.username_error)},
                {"Ann", "", "password1", "password1", auth.getString(R.string.email_error)},
                {"Ann", "ann@example.com", "password1", "password2", auth.getString(R.string.password_match_error)},
                {"Ann", "ann@example.com", "passwor", "passwor", auth.getString(R.string.password_length_error)},
        };
        for (String[] c : cases) {
            register(auth, c[0], c[1], c[2], c[3]);
            // The expected message is the assertion's label, so a failing row names itself;
            // dialogText joins title and message, and the error title reads Error.
            assertEquals(c[4], "Error " + c[4], dialogText());
            // No progress dialog may still be showing after a refused form.
            for (Dialog shown : ShadowDialog.getShownDialogs())
                assertFalse("loading left open", shown instanceof ProgressDialog && shown.isShowing());
            press(DialogInterface.BUTTON_POSITIVE);
            // Dismissing the error must not have created an account.
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
        }
        // Across all four rows, no screen was started.
        assertNull(started(auth));
    }

    @Test
    public void loginWithEmailOpensMain() {
        signedOut("bob@example.com", "Bob");
        Authenticate auth = launch(Authenticate.class);
        login(auth, "bob@example.com", "password1");
        // Login loads the stored record into User.user before leaving for Main.
        assertEquals("Bob", User.user.getName());
        assertOnToMain(auth);
    }

    @Test
    public void loginRefusesEmptyEmailShortPasswordAndWrongPassword() {
        signedOut("bob@example.com", "Bob");
        Authenticate auth = launch(Authenticate.class);
        View page = page(auth, Login.class);
        login(auth, "", "password1");
        assertEquals("Error " + auth.getString(R.string.username_error), dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        login(auth, "bob@example.com", "passwor");
        assertEquals("Error " + auth.getString(R.string.password_length_error), dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        // The reset button stays hidden after the two refused forms; the next test shows that a
        // wrong-password attempt is what reveals it.
        assertEquals(View.GONE, page.findViewById(R.id.btnResetPassword).getVisibility());
        login(auth, "bob@example.com", "password2");
        // Only the prefix is compared, so any text the provider appends after it is not checked.
        assertTrue(dialogText(), dialogText().startsWith("Error The password is wrong"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(started(auth));
    }

    @Test
    public void resetPasswordShowsAfterAttemptAndMailsKnownEmailOnly() {
        signedOut("bob@example.com", "Bob");
        Authenticate auth = launch(Authenticate.class);
        View page = page(auth, Login.class);
        View reset = page.findViewById(R.id.btnResetPassword);
        login(auth, "bob@example.com", "password2");
        press(DialogInterface.BUTTON_POSITIVE);
        // After the wrong password's error is dismissed, the reset button is visible.
        assertEquals(View.VISIBLE, reset.getVisibility());
        click(reset);
        // password_sent is the title and check_email the message of this alert, which carries no
        // Error title.
        assertEquals(auth.getString(R.string.password_sent) + " " + auth.getString(R.string.check_email), dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        // Reset reads whatever etUsername holds, so changing it to an unknown address produces the
        // error checked below.
        fill(page, R.id.etUsername, "nobody@example.com");
        click(reset);
        assertEquals("Error No account matches this email address. It may have been deleted.", dialogText());
    }

    @Test
    public void googleSignInWithAccountGoesToMain() {
        Authenticate auth = launch(Authenticate.class);
        View page = page(auth, Login.class);
        click(page.findViewById(R.id.llSocial));
        // Clicking llSocial must have shown the social buttons before sign_in_button is pressed.
        assertEquals(View.VISIBLE, page.findViewById(R.id.llSocialButtons).getVisibility());
        click(page.findViewById(R.id.sign_in_button));
        answer(auth, "com.google.android.gms.auth.GOOGLE_SIGN_IN", Activity.RESULT_OK, account("cat@example.com", "Cat"));
        assertEquals("cat@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Cat", read("PRODUCTION/users/" + uid(), MUser.class).getName());
        assertOnToMain(auth);
    }

    @Test
    public void googleSignInCancelledShowsError() {
        Authenticate auth = launch(Authenticate.class);
        click(page(auth, Login.class).findViewById(R.id.sign_in_button));
        // A cancelled Google answer produces the google_login_error alert and no account.
        answer(auth, "com.google.android.gms.auth.GOOGLE_SIGN_IN", Activity.RESULT_CANCELED, null);
        assertEquals("Error " + auth.getString(R.string.google_login_error), dialogText());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(started(auth));
    }

    @Test
    public void facebookLoginWithAccountGoesToMain() {
        Authenticate auth = launch(Authenticate.class);
        click(page(auth, Login.class).findViewById(R.id.button_facebook_login));
        answer(auth, "com.facebook.LOGIN", Activity.RESULT_OK, account("dan@example.com", "Dan"));
        assertEquals("dan@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Dan", read("PRODUCTION/users/" + uid(), MUser.class).getName());
        assertOnToMain(auth);
    }

    @Test
    public void facebookLoginCancelledShowsNothing() {
        Authenticate auth = launch(Authenticate.class);
        click(page(auth, Login.class).findViewById(R.id.button_facebook_login));
        // A cancelled Facebook answer, unlike Google's, leaves no dialog at all.
        answer(auth, "com.facebook.LOGIN", Activity.RESULT_CANCELED, null);
        assertEquals("", dialogText());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(started(auth));
    }

    @Test
    public void linksSwipeBetweenPagesAndBackLeavesFromLogin() {
        Authenticate auth = launch(Authenticate.class);
        ViewPager pager = auth.findViewById(R.id.container);
        click(auth.findViewById(R.id.tvRegister));
        assertEquals(1, pager.getCurrentItem());
        click(auth.findViewById(R.id.tvLogin));
        assertEquals(0, pager.getCurrentItem());
        click(auth.findViewById(R.id.tvRegister));
        // Back on the Register page returns to Login with no dialog.
        auth.onBackPressed();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("", dialogText());
        // Back on Login asks to leave instead, with the title Close and the message Leave Link?,
        // and the activity keeps running until the answer.
        auth.onBackPressed();
        idle();
        assertEquals("Close Leave Link?", dialogText());
        assertFalse(auth.isFinishing());
        // Pressing the positive button confirms, and the activity finishes.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(auth.isFinishing());
    }
}
