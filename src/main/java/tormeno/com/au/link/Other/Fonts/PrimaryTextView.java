/*
 * A text view that sets the semi-bold font from the shared font cache in every constructor, so
 * each creation path, from code or from a layout, ends with that typeface.
 */
package tormeno.com.au.link.Other.Fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PrimaryTextView extends AppCompatTextView {

    public PrimaryTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public PrimaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public PrimaryTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        String font = "Raleway-SemiBold.ttf";
        Typeface customFont = FontCache.getTypeface(font, context);
        // Because this follows super, a typeface given in the layout or theme is replaced by the
        // semi-bold font.
        setTypeface(customFont);
    }

}
