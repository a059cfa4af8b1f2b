package tormeno.com.au.link.Other.Dialogs;

import android.app.Activity;

import tormeno.com.au.link.R;

public class Errors {

    /**
     * Closes the loading dialog of the step that failed, then shows the message as an error.
     */
    public static void showError(Activity activity, String message) {
        Dialogs.closeLoading();
        Dialogs.showMessage(activity, activity.getString(R.string.error_title), message, true);
    }
}
