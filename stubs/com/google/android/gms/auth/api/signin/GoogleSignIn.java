// Stand-in for Google Sign-In: the device's account chooser answers the sign-in intent with the
// extras "email", "name" and optionally "sub" (the account id, by default the email); an answer
// without an email is a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import standins.AccountToken;

public class GoogleSignIn {
    static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        String email = data.getStringExtra("email");
        String name = data.getStringExtra("name");
        String sub = data.hasExtra("sub") ? data.getStringExtra("sub") : email;
        return Tasks.forResult(new GoogleSignInAccount(sub, email, name, AccountToken.encode(sub, name, email)));
    }
}
