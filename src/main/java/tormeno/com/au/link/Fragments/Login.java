/*
 * Login screen that handles email/password, Google and Facebook sign-in, and routes each attempt
 * through the hosting Authenticate activity. That activity supplies the FirebaseAuth instance, the
 * Google client and the Facebook callback manager, and it receives the Firebase sign-in results
 * through checkSigninError. ButterKnife binds the views in onCreateView, and every handler assumes
 * the fragment is attached to an Authenticate activity. Email login checks the fields, shows a
 * loading dialog and starts Firebase sign-in. Facebook login runs a Graph request, then hands the
 * access token to Firebase. Google sign-in is launched here, and the activity receives the result.
 */
package tormeno.com.au.link.Fragments;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import tormeno.com.au.link.Activities.Authenticate;
import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.Dialogs.Errors;
import tormeno.com.au.link.Other.Fonts.LinkTextView;
import tormeno.com.au.link.Other.Fonts.PrimaryEditText;
import tormeno.com.au.link.Other.Helpers.Strings;
import tormeno.com.au.link.Other.Helpers.Utils;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;

import org.json.JSONObject;

public class Login extends Fragment {

    /**
     * Filled in by the generated binding during ButterKnife.bind, so these fields are null until
     * onCreateView has run.
     */
    @BindView(R.id.etUsername)
    PrimaryEditText etUsername;
    @BindView(R.id.etPassword)
    PrimaryEditText etPassword;
    @BindView(R.id.btnResetPassword)
    LinkTextView btnResetPassword;
    @BindView(R.id.button_facebook_login)
    LoginButton btnFacebookLogin;
    @BindView(R.id.llSocialButtons)
    LinearLayout llSocialButtons;
    /**
     * The inflated root, kept so Login() can hide the keyboard without needing a specific field.
     */
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login, container, false);
        ButterKnife.bind(this, rootView);

        // Handles the keyboard's Done key on the password field by hiding the keyboard and then
        // submitting. It returns true only for Done, so other editor actions keep their default
        // behaviour.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utils.hideKeyboard(getContext(), v);
                    Login();
                    handled = true;
                }
                return handled;
            }
        });

        //Google Signin Button
        SignInButton button = rootView.findViewById(R.id.sign_in_button);
        button.setSize(SignInButton.SIZE_STANDARD);
        // Scopes are read from the activity's GoogleSignInOptions, so the button and the
        // activity's client share one configuration.
        button.setScopes(((Authenticate)getActivity()).getGoogleSignInOptions().getScopeArray());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before the Google sign-in screen appears, and nothing in this
                // fragment closes it on this path.
                Dialogs.showLoading(getActivity(),"Signing In With Google...");
                //start the Google sign-in, the result is delivered back to the activity
                getActivity().startActivityForResult(((Authenticate)getActivity()).getGoogleSignInClient().getSignInIntent(), ((Authenticate)getActivity()).getGoogleSigninId());
            }
        });

        return rootView;
    }

    /**
     * ButterKnife Done-key handler that submits first and then hides the keyboard. It returns true
     * only when the action is IME_ACTION_DONE.
     */
    @OnEditorAction(R.id.etPassword)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Login();
            Utils.hideKeyboard(getContext(), v);
            handled = true;
        }
        return handled;
    }

    /**
     * Asks the activity to move to the page identified by the REGISTER string resource.
     */
    @OnClick(R.id.tvRegister)
    public void SwipeRegister() {
        ((Authenticate)getActivity()).swipeView(getString(R.string.REGISTER));
    }

    /**
     * Checks the fields in order and stops at the first failure with an error from
     * Errors.showError. Only when both checks pass does it start Firebase email sign-in.
     */
    @OnClick(R.id.btnLogin)
    public void Login() {
        Utils.hideKeyboard(getContext(), rootView);
        // Only an exactly empty string fails here, so a username made of spaces passes on to
        // Firebase.
        if(etUsername.getText().toString().equals("")){
            Errors.showError(getActivity(), getString(R.string.username_error));
            return;
        }
        // A password needs at least 8 characters. A 7-character one gives 7 <= 7 and is rejected,
        // while an 8-character one passes.
        if(etPassword.getText().toString().length()<=7){
            Errors.showError(getActivity(), getString(R.string.password_length_error));
            return;
        }

        // The dialog is shown only after validation passes, so an early return never leaves it
        // open. This method does not close it.
        Dialogs.showLoading(getActivity(),"Logging In...");

        ((Authenticate)getActivity()).getFirebaseAuth().signInWithEmailAndPassword(Strings.getTextString(etUsername), Strings.getTextString(etPassword))
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    // The listener is registered with the activity, so it runs on the main thread
                    // and is dropped if the activity stops first.
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        ((Authenticate)getActivity()).checkSigninError(task);
                    }
                });

        // This runs as soon as the request starts, not when it finishes, so the reset link appears
        // after any submitted attempt whatever its outcome.
        btnResetPassword.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.llSocial)
    public void showSocial() {
        // Flips between VISIBLE and GONE. An INVISIBLE panel counts as hidden, so it becomes
        // VISIBLE.
        if(llSocialButtons.getVisibility() == View.VISIBLE)
        {
            llSocialButtons.setVisibility(View.GONE);
        }else{
            llSocialButtons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a reset mail to whatever is in the username field, with no check for empty input.
     * A failure shows its cause.
     */
    @OnClick(R.id.btnResetPassword)
    public void ResetPassword(View v) {
        ((Authenticate)getActivity()).getFirebaseAuth().sendPasswordResetEmail(Strings.getTextString(etUsername)).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // On success it shows a check-your-email message; on failure it shows the task's
                // exception message.
                if(task.isSuccessful()){
                    Dialogs.showMessage(getActivity(), getString(R.string.password_sent), getString(R.string.check_email), false);
                }else{
                    Dialogs.showMessage(getActivity(), getString(R.string.error_title), task.getException().getMessage(), true);
                }
            }
        });
    }

    /**
     * Each tap creates a new CallbackManager, stores it on the activity and registers a fresh
     * callback with email and public_profile read permissions.
     */
    @OnClick(R.id.button_facebook_login)
    public void FacebookLogin(View v) {
        //set the callback
        ((Authenticate)getActivity()).setCallbackManager(CallbackManager.Factory.create());

        //build the button and click settings
        btnFacebookLogin.setReadPermissions("email","public_profile");
        // The callback turns a Facebook login into a Firebase one. onSuccess asks the Graph API
        // for the profile, and the Graph callback exchanges the Facebook access token for a
        // Firebase credential.
        btnFacebookLogin.registerCallback(((Authenticate)getActivity()).getCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // This dialog stays open through the Graph request and the Firebase sign-in.
                // Within this fragment, only the catch block below closes it on this path.
                Dialogs.showLoading(getActivity(),"Logging In With Facebook...");
                //request the user's profile from facebook after the login is done
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
                        FacebookRequestError error = graphResponse.getError();

                        // If building the credential or starting sign-in throws, the catch block
                        // closes the loading dialog and shows the exception message.
                        try {
                            //allow network access on this thread
                            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                            StrictMode.setThreadPolicy(threadPolicy);
                            //get the authentication credentials of the facebook user
                            AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
                            //give them to firebase so they can authenticate as this user
                            ((Authenticate)getActivity()).getFirebaseAuth().signInWithCredential(credential).addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    //show any sign-in errors
                                    ((Authenticate)getActivity()).checkSigninError(task);
                                }
                            });
                        }
                        catch (Exception e)
                        {
                            //show the error to the user
                            Dialogs.closeLoading();
                            Dialogs.showMessage(getActivity(), getString(R.string.error_title), e.getMessage().toString(), true);
                        }
                    }
                });
                //Build up the request
                Bundle params = new Bundle();
                // The comma-separated profile fields the Graph request asks for. They must be set
                // on the request before executeAsync below.
                params.putString("fields", "id,picture,email,name,cover");
                request.setParameters(params);
                //send it off
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancelling closes any loading dialog and shows no message.
                Dialogs.closeLoading();
            }

            @Override
            public void onError(FacebookException e) {
                // A Facebook error closes the loading dialog and shows the exception message.
                Dialogs.closeLoading();
                Dialogs.showMessage(getActivity(), getString(R.string.error_title), e.getMessage().toString(), true);
            }
        });

    }
}
