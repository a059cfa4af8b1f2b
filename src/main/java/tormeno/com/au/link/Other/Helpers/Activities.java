/*
 * Starts screens with optional extras, either keeping the caller, finishing it, or clearing its
 * task, and opens a user's linked profile. openApp finds the entry in User.AllProfiles whose title
 * matches the given profile. When fbkey equals User.user's key, it launches the entry's app or
 * falls back to its store or web address. For any other key, it first calls FBase.updateLinks and
 * then opens the entry's links with the profile's username filled in. The image and history
 * helpers pack user data into a Bundle for their target screens.
 */
package tormeno.com.au.link.Other.Helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import tormeno.com.au.link.Activities.History;
import tormeno.com.au.link.Activities.Image;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Models.MProfile;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;

import com.google.gson.Gson;

import java.util.Map;

public class Activities {

    /**
     * Finishes the caller after starting the next screen, so Back does not return to it. A null
     * bundle starts the screen with no extras.
     */
    public static void goToActivity(Activity currentActivity, Class nextActivity, Bundle bun) {
        Intent in = new Intent(currentActivity, nextActivity);
        if (bun != null) in.putExtras(bun);
        currentActivity.startActivity(in);
        currentActivity.finish();
    }

    public static void goToActivityNoFinish(Activity currentActivity, Class nextActivity, Bundle bun) {
        Intent in = new Intent(currentActivity, nextActivity);
        if (bun != null) in.putExtras(bun);
        currentActivity.startActivity(in);
    }

    /**
     * finishAffinity closes the caller and the activities beneath it in the task that share its
     * affinity, so the new screen is left on its own.
     */
    public static void goToActivityFinishAll(Activity currentActivity, Class nextActivity, Bundle bun) {
        Intent in = new Intent(currentActivity, nextActivity);
        if (bun != null) in.putExtras(bun);
        currentActivity.startActivity(in);
        currentActivity.finishAffinity();
    }

    public static void openApp(Activity currentActivity, MProfile profile, String fbkey) {
        Map<String, MProfile> profileList = User.AllProfiles;
        // Each entry whose title equals the given profile's title, ignoring case, is handled. A
        // null profile matches nothing, and the method then does nothing.
        for (Map.Entry<String, MProfile> obj : profileList.entrySet()) {
            MProfile p = obj.getValue();
            if (profile != null)
                if (p.getTitle().toLowerCase().equals(profile.getTitle().toLowerCase())) {
                    // Matching key: a non-empty package name launches the installed app if there
                    // is one, otherwise its store listing. With no package name, the entry's url
                    // is opened as it is, without a username.
                    if (User.user.getFbKey().equals(fbkey))
                        if (p.getPackageName() != null && !p.getPackageName().isEmpty()) {
                            Intent launchIntent = currentActivity.getPackageManager().getLaunchIntentForPackage(p.getPackageName());
                            if (launchIntent != null) {
                                currentActivity.startActivity(launchIntent);//null pointer check in case package name was not found
                            } else {
                                try {
                                    // The market scheme is handled by a store app. If no app can
                                    // take it, ActivityNotFoundException sends the same listing to
                                    // the web address instead.
                                    currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + p.getPackageName())));
                                } catch (ActivityNotFoundException ignored) {
                                    currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + p.getPackageName())));
                                }
                            }
                        } else
                            currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(p.getUrl())));
                    else {
                        // Other key: FBase.updateLinks is called first. The entry's uri is
                        // preferred when present, with the username substituted, and the entry's
                        // url is used when it is absent.
                        FBase.updateLinks(profile, fbkey);
                        if (p.getUri() != null && !p.getUri().isEmpty()) {
                            // The filled-in uri opens in an installed app that handles it; if
                            // none does, the filled-in web url is opened.
                            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getLinkforProfile(p.getUri(), profile.getUsername())));
                            // resolveActivity returns null when no installed app handles the
                            // filled-in uri. Checking it avoids the ActivityNotFoundException that
                            // startActivity would throw, and the web url is opened instead.
                            if (launchIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
                                currentActivity.startActivity(launchIntent);//null pointer check in case package name was not found
                            } else
                                currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getLinkforProfile(p.getUrl(), profile.getUsername()))));
                        } else
                            currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getLinkforProfile(p.getUrl(), profile.getUsername()))));
                    }
                }
        }
    }

    /**
     * Replaces every USERNAMEXXX placeholder in url. For example, a url ending in /USERNAMEXXX
     * with username ann ends in /ann. String.replace throws on a null username.
     */
    static String getLinkforProfile(String url, String username) {
        return url.replace("USERNAMEXXX", username);
    }

    public static void goToSupport(Activity currentActivity) {
        // Opens the fixed support link with whatever app handles ACTION_VIEW for it.
        currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/exampleinvite")));
    }

    /**
     * Sums link counts over the user's profiles. For example, two profiles with 3 and 5 links give
     * profiles 2 and hits 8, while a null profile list gives 0 for both. A null user opens
     * nothing, and the caller stays open underneath.
     */
    public static void goToImageActivity(Activity currentActivity, MUser user) {
        if (user != null) {
            int totalLinks = 0;
            if (user.getProfileList() != null)
                for (MProfile p : user.getProfileList())
                    totalLinks = totalLinks + p.getLinks();
            Bundle bun = new Bundle();
            bun.putString("url", user.getPhotoURL());
            bun.putString("name", user.getName());
            bun.putInt("profiles", user.getProfileList() != null ? user.getProfileList().size() : 0);
            bun.putInt("hits", totalLinks);
            goToActivityNoFinish(currentActivity, Image.class, bun);
        }
    }

    /**
     * The username key carries a label from Strings.oneOrMore, such as "2 Profiles", and links
     * carries the count as a string. The profile is serialised with Gson, and isprofile tells the
     * receiver whether it was an MProfile, so it knows how to read the JSON back.
     */
    public static void goToHistoryActivity(Activity currentActivity, String userkey, String userName, int linkcount, int profiles, Object profile) {
        Bundle bun = new Bundle();
        bun.putString("userKey", userkey);
        bun.putString("name", userName);
        bun.putString("username", Strings.oneOrMore(profiles, "Profile"));
        bun.putString("links", linkcount + "");
        bun.putString("profile", new Gson().toJson(profile));
        bun.putBoolean("isprofile", profile instanceof MProfile);
        goToActivityNoFinish(currentActivity, History.class, bun);
    }

}
