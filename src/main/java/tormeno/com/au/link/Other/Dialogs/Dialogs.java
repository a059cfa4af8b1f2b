package tormeno.com.au.link.Other.Dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import tormeno.com.au.link.Other.Interfaces.IMessageResponse;

public class Dialogs {

    /**
     * The one loading dialog of showLoading; null when none is open.
     */
    static LinkProgress loading;

    public static void showMessage(Activity activity, String title, String message, boolean error) {
        showMessage(activity, title, message, error, null);
    }

    /**
     * Shows a message with an OK button; error adds the alert icon. response, if given, is called
     * when the dialog is dismissed, by OK or by Back.
     */
    public static void showMessage(Activity activity, String title, String message, boolean error, final IMessageResponse response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null);
        if (error)
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        if (response != null)
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    response.Done();
                }
            });
        builder.show();
    }

    /**
     * A question with a Cancel button; the caller adds its positive button and shows it.
     */
    public static AlertDialog.Builder showChoice(Activity activity, String title, String message, boolean error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("Cancel", null);
        if (error)
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        return builder;
    }

    /**
     * Closes any loading dialog still open, then shows a new one with this message.
     */
    public static void showLoading(Activity activity, String message) {
        closeLoading();
        loading = new LinkProgress(activity);
        loading.setMessage(message);
        loading.show();
    }

    public static void closeLoading() {
        if (loading != null && loading.isShowing())
            loading.dismiss();
        loading = null;
    }
}
