/*
 * Opens a chooser for any image type and passes the picked content uri to FBase.uploadImage. The
 * request code, IMAGE_KEY for a profile image or BACKGROUND_IMAGE_KEY otherwise, lets the caller's
 * onActivityResult tell the two apart and pass the matching isprofile to getImage.
 */
package tormeno.com.au.link.Other.Helpers;

import android.app.Activity;
import android.content.Intent;

import tormeno.com.au.link.Other.FBase.FBase;

public class Files {

    public static final int IMAGE_KEY = 12333;
    public static final int BACKGROUND_IMAGE_KEY = 12334;

    public static void pickImage(Activity activity, boolean isprofile) {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        if (isprofile) {
            activity.startActivityForResult(Intent.createChooser(i, "Complete action using"), IMAGE_KEY);
        } else {
            activity.startActivityForResult(Intent.createChooser(i, "Complete action using"), BACKGROUND_IMAGE_KEY);
        }
    }

    public static void getImage(Activity activity, Intent data, boolean isprofile) {
        // A null result intent, as when the picker returns no data, uploads nothing.
        if (data != null)
            FBase.uploadImage(activity, data.getData(), isprofile);
    }
}
