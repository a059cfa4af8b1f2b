/*
 * Sign-up screen that checks the name, email and two password fields, then stores the name on the
 * hosting Authenticate activity. It then asks Firebase to create an email/password account and
 * passes the result to the activity's checkSigninError. ButterKnife wires the views and handlers
 * in onCreateView.
 */
package tormeno.com.au.link.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import tormeno.com.au.link.Activities.Authenticate;
import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.Dialogs.Errors;
import tormeno.com.au.link.Other.Fonts.PrimaryEditText;
import tormeno.com.au.link.Other.Helpers.Strings;
import tormeno.com.au.link.Other.Helpers.Utils;
import tormeno.com.au.link.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public class Register extends Fragment {

    /**
     * Bound to the etUsername id in the register layout; its text becomes the name handed to the
     * activity.
     */
    @BindView(R.id.etUsername)
    PrimaryEditText etName;
    @BindView(R.id.etEmail)
    PrimaryEditText etEmail;
    @BindView(R.id.etRegisterPassword)
    PrimaryEditText etRegisterPassword;
    @BindView(R.id.etPasswordConfirm)
    PrimaryEditText etPasswordConfirm;
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * The checks run in order: name, email, password match, then password length. The first
     * failure stops the method, so a short password that also fails to match reports the mismatch.
     */
    @OnClick(R.id.btnRegister)
    public void Register(){

        // This is shown before validation runs; Errors.showError closes it when a check below
        // fails.
        Dialogs.showLoading(getActivity(),"Signing Up...");

        Utils.hideKeyboard(getContext(), rootView);

        if(etName.getText().toString().equals("")){
            Errors.showError(getActivity(), getString(R.string.username_error));
            return;
        }
        if(etEmail.getText().toString().equals("")){
            Errors.showError(getActivity(), getString(R.string.email_error));
            return;
        }
        if(!etRegisterPassword.getText().toString().equals(etPasswordConfirm.getText().toString())){
            Errors.showError(getActivity(), getString(R.string.password_match_error));
            return;
        }
        // A password needs at least 8 characters: 7 characters gives 7 <= 7 and fails, while 8
        // passes. The match check has already run, so testing one field is enough.
        if(etRegisterPassword.getText().toString().length()<=7){
            Errors.showError(getActivity(), getString(R.string.password_length_error));
            return;
        }

        // These are read only after every check passes. The name is handed to the activity next,
        // before the Firebase request starts.
        String email = Strings.getTextString(etEmail);
        String password = Strings.getTextString(etRegisterPassword);

        ((Authenticate)getActivity()).setName(etName.getText().toString());
        ((Authenticate)getActivity()).getFirebaseAuth().createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    // Runs on the main thread while the activity is active, and the result goes to
                    // checkSigninError as it does for login.
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        ((Authenticate)getActivity()).checkSigninError(task);
                    }
                });
    }

    /**
     * Asks the activity to move to the page identified by the LOGIN string resource.
     */
    @OnClick(R.id.tvLogin)
    public void swipeLogin(View v) {
        ((Authenticate)getActivity()).swipeView(getString(R.string.LOGIN));
    }

    /**
     * Pressing Done on the confirm field submits the form and then hides the keyboard. It returns
     * true only for IME_ACTION_DONE.
     */
    @OnEditorAction(R.id.etPasswordConfirm)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Register();
            Utils.hideKeyboard(getContext(), v);
            handled = true;
        }
        return handled;
    }
}
