package tormeno.com.au.link.Other.Transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they leave the centre: fully off screen they are at MIN_SCALE and
 * MIN_ALPHA, and the scaled pages are nudged towards the centre so the gap between them stays
 * small.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    static final float MIN_SCALE = 0.85f;
    static final float MIN_ALPHA = 0.5f;

    /**
     * position is the page's offset from the centre in page widths: 0 on screen, -1 one page to
     * the left, 1 one page to the right.
     */
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Out of sight.
            page.setAlpha(0f);
            return;
        }

        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float horizontalMargin = page.getWidth() * (1 - scale) / 2;
        float verticalMargin = page.getHeight() * (1 - scale) / 2;
        if (position < 0)
            page.setTranslationX(horizontalMargin - verticalMargin / 2);
        else
            page.setTranslationX(-horizontalMargin + verticalMargin / 2);

        page.setScaleX(scale);
        page.setScaleY(scale);
        // Alpha follows the scale: 1 at full size, MIN_ALPHA at MIN_SCALE.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
