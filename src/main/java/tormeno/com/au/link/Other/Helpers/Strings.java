package tormeno.com.au.link.Other.Helpers;

import tormeno.com.au.link.Other.Fonts.PrimaryEditText;

public class Strings {

    /**
     * True when s has at least length characters. For example, "abc" passes with 3 and fails with
     * 4, and an empty string fails even with 0.
     */
    public static boolean stringNotNullOrLessThan(String s, int length) {
        return s != null && !s.isEmpty() && s.length() >= length;
    }

    public static boolean stringNotNullOrBlank(String s) {
        return s != null && !s.isEmpty();
    }

    public static String getTextString(PrimaryEditText text) {
        // Leading and trailing spaces are dropped before the text is returned.
        return text.getText().toString().trim();
    }

    public static String oneOrMore(int one, String name) {
        // Only exactly 1 stays singular: 0 gives "0 Profiles", 1 gives "1 Profile" and 2 gives "2
        // Profiles".
        if (one == 1) return one + " " + name;
        else
            return one + " " + name + "s";
    }

}
