package tormeno.com.au.link.Other.Models;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Map;
import java.util.TreeMap;

/**
 * The signed-in user's state, shared by every screen.
 */
public class User {

    /**
     * The user's record in the database; null until FBase.getUsersDetails loads it, and after
     * logout.
     */
    public static MUser user;
    public static FirebaseUser fbuser;

    /**
     * The SPINNERS catalogue of profile types, keyed and sorted by title; FBase.getProfiles fills
     * it.
     */
    public static Map<String, MProfile> AllProfiles = new TreeMap<>();

    /**
     * Upper limit of the search distance in km; FBase.getMaxSearchDistance replaces it with the
     * server's value.
     */
    public static int maxSearchDistance = 100;

    /**
     * Clears the user and signs out; the auth listener of the open screen (BaseActivity) then finds
     * no user and sends it to Authenticate.
     */
    public static void logout(Activity activity) {
        user = null;
        fbuser = null;
        FirebaseAuth.getInstance().signOut();
    }
}
