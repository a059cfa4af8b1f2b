/*
 * An editable text field whose constructors all set the light font from the shared font cache, so
 * any way of creating the field gives the same typeface.
 */
package tormeno.com.au.link.Other.Fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PrimaryEditText extends AppCompatEditText {

    public PrimaryEditText(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public PrimaryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public PrimaryEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        String font = "Raleway-Light.ttf";
        Typeface customFont = FontCache.getTypeface(font, context);
        // Happens after the super constructor has applied XML attributes, so the light font wins
        // over any typeface declared there.
        setTypeface(customFont);
    }

}
