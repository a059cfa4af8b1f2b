/*
 * Loads fonts from the app's assets by file name and keeps each loaded Typeface in a static map,
 * so later lookups of the same name reuse it instead of reading the asset again.
 */
package tormeno.com.au.link.Other.Fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            } catch (Exception e) {
                // A font that fails to load is not stored, so the caller gets null and the next
                // call tries the asset again.
                return null;
            }

            fontCache.put(fontname, typeface);
        }

        return typeface;
    }
}
