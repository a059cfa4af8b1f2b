/*
 * A button that sets the semi-bold font from the shared font cache in each constructor, so every
 * creation path ends with the same typeface, whatever the layout declares.
 */
package tormeno.com.au.link.Other.Fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class SecondaryButton extends AppCompatButton {

    public SecondaryButton(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public SecondaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public SecondaryButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        String font = "Raleway-SemiBold.ttf";
        Typeface customFont = FontCache.getTypeface(font, context);
        // Applied after super has read the layout attributes, so this font replaces any typeface
        // set there.
        setTypeface(customFont);
    }

}
