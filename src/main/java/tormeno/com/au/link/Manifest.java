/*
 * Holds the app's cloud-to-device message permission name as a constant.
 */
package tormeno.com.au.link;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.au.tormeno.link.permission.C2D_MESSAGE";
    }
}
