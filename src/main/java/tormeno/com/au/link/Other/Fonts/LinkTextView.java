/*
 * A text view that sets its typeface to the light font from the shared font cache in every
 * constructor, so it gets the same font whether it is built from code or inflated from a layout.
 */
package tormeno.com.au.link.Other.Fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LinkTextView extends AppCompatTextView {

    public LinkTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        String font = "Raleway-Light.ttf";
        Typeface customFont = FontCache.getTypeface(font, context);
        // Runs after the super constructor, so it replaces any typeface the layout's style
        // attributes applied.
        setTypeface(customFont);
    }

}
