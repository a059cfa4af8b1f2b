/*
 * Every method opens the same private preferences file, "Link", so values written through
 * getEditor are read back through getSP.
 */
package tormeno.com.au.link.Other.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    public static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences("Link", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences("Link", Context.MODE_PRIVATE).edit();
    }

    public static void clearAllPrefs(Context context) {
        // commit writes to disk synchronously on the calling thread before returning, unlike
        // apply.
        context.getSharedPreferences("Link", Context.MODE_PRIVATE).edit().clear().commit();
    }

}
