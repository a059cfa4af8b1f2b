/*
 * Saves each refreshed push registration token to shared preferences under SP_PUSH_TOKEN and, when
 * a user record is loaded, onto User.user as well. That copy only reaches the database when the
 * record is next written, for example by FBase.updateUser.
 */
package tormeno.com.au.link.Other.FBase;

import android.util.Log;

import tormeno.com.au.link.Other.Helpers.Prefs;
import tormeno.com.au.link.Other.Models.User;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Prefs.getEditor(this).putString("SP_PUSH_TOKEN", refreshedToken).apply();

        Log.i("FBase", "onTokenRefresh() = Token Refreshed!");

        if (User.user != null) {
            User.user.setPushToken(refreshedToken);
        }
    }
}
