/*
 * Checks whether Google Play services are usable on the device. If not, and the library says the
 * user can resolve the error, its error dialog is shown with request code 1111 so the outcome
 * returns to the activity. The method returns false whether or not the dialog is shown.
 */
package tormeno.com.au.link.Other.Helpers;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class Playstore {
    static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1111;

    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }


}
