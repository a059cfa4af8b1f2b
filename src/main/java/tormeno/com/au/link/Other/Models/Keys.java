package tormeno.com.au.link.Other.Models;

import android.location.Location;

public class Keys {

    /**
     * The device's last location fix, kept by BaseActivity; null until the device gives one.
     */
    public static Location location;
}
