// Stand-in for Google Play services' availability check: this stand-in device has Play services.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** A dialog naming the error; OK opens its resolution (the store page) for a result. */
    public Dialog getErrorDialog(final Activity activity, final int errorCode, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = getErrorResolutionIntent(activity, errorCode, "d");
                    if (intent != null) activity.startActivityForResult(intent, requestCode);
                })
                .create();
    }
}
