/*
 * Loads a profile or header image into an ImageView with Glide. A non-empty url is fetched,
 * showing the loading drawable for profiles or the header drawable for backgrounds until it
 * arrives. A null or empty url loads the bundled default profile picture or header drawable
 * instead.
 */
package tormeno.com.au.link.Other.Helpers;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import tormeno.com.au.link.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class Images {

    /**
     * isProfile chooses both the placeholder and the default drawable. Glide.with(activity) ties
     * each request to the activity's lifecycle, so a pending load is dropped when the activity is
     * destroyed.
     */
    public static void setProfilePicture(Activity activity, String url, ImageView view, boolean isProfile) {
        RequestOptions ro;
        if (url != null && !url.isEmpty())
            if (isProfile) {
                ro = new RequestOptions()
                        .placeholder(R.drawable.load);
                Glide.with(activity)
                        .load(url)
                        .apply(ro)
                        .into(view);
            } else
                Glide.with(activity)
                        .load(url)
                        .apply(new RequestOptions().placeholder(R.drawable.headerbg_one))
                        .into(view);
        else if (isProfile) {
            ro = new RequestOptions()
                    .placeholder(R.drawable.load);
            Glide.with(activity)
                    .load(ContextCompat.getDrawable(activity, R.drawable.profilepic))
                    .apply(ro)
                    .into(view);
        } else
            Glide.with(activity)
                    .load(ContextCompat.getDrawable(activity, R.drawable.headerbg_one))
                    .apply(new RequestOptions().placeholder(R.drawable.headerbg_one))
                    .into(view);
    }

}
