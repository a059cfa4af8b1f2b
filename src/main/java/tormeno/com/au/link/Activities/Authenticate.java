/*
 * Hosts the login and register pages in a ViewPager and handles the results of Google and Facebook
 * sign-in. onCreate builds a Google sign-in client. onActivityResult sends results that carry
 * google_signin to handleSignInResult, which trades the Google ID token for a Firebase credential
 * and signs in. Every other result goes to the Facebook CallbackManager set with
 * setCallbackManager. The firebase auth object, the sign-in client and options, the callback
 * manager and the request code are all available through getters.
 */
package tormeno.com.au.link.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import tormeno.com.au.link.Fragments.Register;
import tormeno.com.au.link.Other.Adapters.AuthAdapter;
import tormeno.com.au.link.Other.Dialogs.Errors;
import tormeno.com.au.link.Other.Helpers.Utils;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import net.danlew.android.joda.JodaTimeAndroid;

public class Authenticate extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener
{
    AuthAdapter authAdapter;
    @BindView(R.id.container) ViewPager viewPager;
    CallbackManager fb_callback_manager;

    GoogleSignInOptions gso;
    GoogleSignInClient gsic;
    /**
     * The request code for Google sign-in; getGoogleSigninId lets the code that starts the sign-in
     * intent use this value, which onActivityResult checks.
     */
    int google_signin = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authenticate);

        ButterKnife.bind(this);

        // The keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The ID token is requested because handleSignInResult needs account.getIdToken to build
        // the Firebase credential.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        gsic = GoogleSignIn.getClient(this, gso);
    }

    @Override
    public void onStart()
    {
        // Runs on every start, before the pager and its pages are built.
        JodaTimeAndroid.init(this);

        // A new adapter replaces the pager's adapter on every start.
        authAdapter = new AuthAdapter(getSupportFragmentManager());
        viewPager.setAdapter(authAdapter);

        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == google_signin)
        {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        else
        {
            // Any request code other than google_signin goes to the Facebook callback manager.
            fb_callback_manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back from the register page returns to page 0; from any other page it closes the app.
        if(authAdapter.getCurrentFragment() instanceof Register)
        {
            viewPager.setCurrentItem(0);
        }
        else
        {
            Utils.closeApp(this);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        Errors.showError(this, getString(R.string.google_error));
    }

    public FirebaseAuth getFirebaseAuth()
    {
        return firebaseAuth;
    }

    public GoogleSignInOptions getGoogleSignInOptions()
    {
        return gso;
    }

    public GoogleSignInClient getGoogleSignInClient()
    {
        return gsic;
    }

    public CallbackManager getCallbackManager()
    {
        return fb_callback_manager;
    }

    public void setCallbackManager(CallbackManager fb_callback_manager)
    {
        this.fb_callback_manager = fb_callback_manager;
    }

    /**
     * Sets the name field; checkSigninError resets it to "" when sign-in fails.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    public int getGoogleSigninId()
    {
        return google_signin;
    }

    void handleSignInResult(Task<GoogleSignInAccount> completedTask)
    {
        try
        {
            // getResult throws ApiException when Google sign-in did not succeed, which sends
            // control to the catch block below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // The null second argument is the access token; only the ID token is passed.
            AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);

            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {

                    // Runs when Firebase finishes; only a failure is handled here.
                    checkSigninError(task);

                }
            });
        }
        catch (ApiException e)
        {
            Errors.showError(this, getString(R.string.google_login_error));
        }
    }

    public void checkSigninError(@NonNull Task<AuthResult> task)
    {
        if (!task.isSuccessful())
        {
            // The name is cleared, then the error message from Firebase is shown.
            this.name = "";
            Errors.showError(this, task.getException().getMessage());
        }
    }

    public void swipeView(String title)
    {
        // Only the exact LOGIN string selects page 0; any other title selects page 1.
        if (title.equals(getString(R.string.LOGIN)))
            viewPager.setCurrentItem(0);
        else
            viewPager.setCurrentItem(1);
    }
}
