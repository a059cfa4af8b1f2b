// Stand-in for Google Play services' fused location provider: fed by Android's LocationManager.
// It listens to the passive provider, so a fix from any provider (on a device, or simulated under
// Robolectric) reaches the app's listener on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getInterval(), 0,
                listener::onLocationChanged, Looper.getMainLooper());
    }
}
