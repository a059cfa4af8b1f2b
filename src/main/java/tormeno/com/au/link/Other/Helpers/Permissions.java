/*
 * Checks and requests runtime permissions for an activity. Answers to these requests arrive later
 * in the activity's onRequestPermissionsResult, under the request code that was passed in.
 */
package tormeno.com.au.link.Other.Helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import tormeno.com.au.link.Other.Interfaces.IPermissions;

public class Permissions {

    public static final int REQUEST_EXTERNAL_STORAGE = 2001;
    public static final int REQUEST_LOCATION = 4001;

    public static boolean verifyPermissions(@NonNull Activity activity, @NonNull String[] permissions, int result) {

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only if every
        // permission is granted. For example, two granted and one denied give -1, and the whole
        // array is requested. An empty array returns true.
        int score = 0;
        for (String s : permissions) {
            score = score + ActivityCompat.checkSelfPermission(activity, s);
        }
        if (score != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(activity, permissions, result);
        else return true;

        return false;
    }

    /**
     * Only fine location is checked. When it is missing, the request is started and the callback
     * receives false straight away, before the user answers.
     */
    public static void checkPermissions(Activity activity, IPermissions iPermissions) {
        String[] p = new String[]{};
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            p = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        if (p.length > 0) {
            ActivityCompat.requestPermissions(activity, p, REQUEST_LOCATION);
            iPermissions.response(false);
            return;
        }
        iPermissions.response(true);
    }

}
