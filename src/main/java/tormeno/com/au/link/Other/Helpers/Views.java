package tormeno.com.au.link.Other.Helpers;

import android.view.View;

public class Views {

    /**
     * GONE also frees the view's space in the layout.
     */
    public static void hideOrShow(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
