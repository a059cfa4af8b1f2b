// Stand-in for Google Play services' fused location provider: fed by Android's LocationManager.
// It listens to the passive provider, so a fix from any provider (on a device, or simulated under
// Robolectric) reaches the app's listener on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    /** The LocationManager listener that feeds each of the app's listeners. */
    private final Map<LocationListener, android.location.LocationListener> feeds = new HashMap<>();

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        android.location.LocationListener feed = listener::onLocationChanged;
        feeds.put(listener, feed);
        manager(client).requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getInterval(), 0,
                feed, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener feed = feeds.remove(listener);
        if (feed != null) {
            manager(client).removeUpdates(feed);
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
