/*
 * A text view that sets the thin font from the shared font cache in every constructor, so it shows
 * that typeface whether it is built in code or inflated from XML.
 */
package tormeno.com.au.link.Other.Fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SecondaryTextView extends AppCompatTextView {

    public SecondaryTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public SecondaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public SecondaryTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        String font = "Raleway-Thin.ttf";
        Typeface customFont = FontCache.getTypeface(font, context);
        // Coming after the super constructor, this replaces any typeface applied from the layout
        // or style.
        setTypeface(customFont);
    }

}
