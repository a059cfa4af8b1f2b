/*
 * Holds stateless helpers for views, time, resources, network images and dialogs. getBitmapFromUrl
 * blocks on network I/O, so it has to run off the main thread, where Android rejects network
 * calls.
 */
package tormeno.com.au.link.Other.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Utils {

    final static String TAG = "Utils";

    public static void hideKeyboard(Context context, View view) {
        // The view supplies the window token, and a null context skips the call.
        if (context != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getDate() {
        // Joda-Time prints the instant in ISO 8601 form, with a Z suffix for UTC, so stored
        // timestamps do not depend on the device's time zone.
        return DateTime.now().toDateTime(DateTimeZone.UTC).toString();
    }

    public static Drawable getDrawable(Activity activity, int drawable) {
        if (Build.VERSION.SDK_INT < 16)
            return activity.getResources().getDrawable(drawable);
        else
            return activity.getResources().getDrawable(drawable);
    }

    public static Bitmap getBitmapFromUrl(String link) {
        try {
            // link must use https, since the connection is cast to HttpsURLConnection.
            HttpsURLConnection con = (HttpsURLConnection) new URL(link).openConnection();
            // This static call sets the redirect default for every HttpURLConnection created
            // afterwards. The next line sets it for this connection.
            HttpsURLConnection.setFollowRedirects(true);
            con.setInstanceFollowRedirects(true);
            InputStream in = con.getInputStream();
            // The finally block closes the stream and disconnects whether or not decoding
            // succeeds. decodeStream returns null for data it cannot decode, just as an
            // IOException gives null.
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                con.disconnect();
            }

        } catch (IOException ignore) {
            return null;
        }
    }

    public static void closeApp(final Activity activity){
        // Only an OK button is added here, and it finishes the activity.
        AlertDialog.Builder dg = Dialogs.showChoice(activity,"Close","Leave "+activity.getString(R.string.app_name)+"?",false);
        dg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();

            }
        });
        dg.show();
    }

}
