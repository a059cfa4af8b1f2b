// Stand-in for the Facebook SDK's login button: a click runs the click listener, then opens the
// login screen for a result (request code 64206) from the button's activity, with the read
// permissions in the extra "permissions". The login screen answers RESULT_OK with the extras
// "email", "name" and optionally "sub" (the account id, by default the email) for a login, or
// RESULT_OK with an "error" extra for a failure; anything else is a cancel.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import standins.AccountToken;

public class LoginButton extends Button {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;

    private String[] readPermissions = {};

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("email")) {
                String email = data.getStringExtra("email");
                String sub = data.hasExtra("sub") ? data.getStringExtra("sub") : email;
                String token = AccountToken.encode(sub, data.getStringExtra("name"), email);
                callback.onSuccess(new LoginResult(new AccessToken(token)));
            } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else {
                callback.onCancel();
            }
        });
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(
                    new Intent(ACTION_LOGIN).putExtra("permissions", readPermissions), REQUEST_CODE);
        }
        return true;
    }
}
