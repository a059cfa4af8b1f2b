/*
 * Shows a toast on the given activity, long or short as longDuration says.
 */
package tormeno.com.au.link.Other.Dialogs;

import android.app.Activity;
import android.widget.Toast;

public class Notify {

    public static void showCustomToast(Activity activity, String message, boolean longDuration) {
        Toast.makeText(activity, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
