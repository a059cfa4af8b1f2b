/*
 * Answers questions about connectivity and device hardware. The boolean isInternetAvailable only
 * asks ConnectivityManager whether an active network is connected. The callback form goes further
 * and, when a network is connected, opens a socket on a background thread and reports the outcome
 * through iNetworkResponse. The remaining methods read the airplane-mode setting or look for GPS
 * and network location providers.
 */
package tormeno.com.au.link.Other.Helpers;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import tormeno.com.au.link.Other.Interfaces.iNetworkResponse;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Networks {

    public static boolean isInternetAvailable(Context context) {

        // A null context counts as offline rather than throwing.
        if (context == null) return false;

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    public static boolean isAirplaneModeOn(Context context) {

        // Airplane mode moved to Global settings in API 17 (JELLY_BEAN_MR1), and older versions
        // read it from System settings. A missing setting counts as off through the default of 0.
        boolean isEnabled = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } else {
            isEnabled = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        }

        return isEnabled;
    }


    /**
     * iResponse is called on the executor's thread, not the caller's, so any UI work in it must be
     * posted to the main thread.
     */
    static void hasInternetConnection(final iNetworkResponse iResponse) {
        // Shut down once the probe is submitted, so its thread ends when the probe does.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(
                new Runnable() {
                    @Override
                    public void run() {
                        Socket sock = new Socket();
                        try {
                            // If the connection does not complete within 1000 ms, or fails for
                            // another reason, the IOException is reported as false with its
                            // message.
                            sock.connect(new InetSocketAddress("8.8.8.8", 53), 1000);
                            sock.close();
                            iResponse.response(true, "");

                        } catch (IOException e) {
                            iResponse.response(false, e.getMessage().toString());

                        }
                    }
                });
        executor.shutdown();
    }


    /**
     * Answers false at once, on the caller's thread, for a null context or when no active network
     * is connected. Otherwise the answer arrives later from the socket probe on a background
     * thread.
     */
    public static void isInternetAvailable(Context context, final iNetworkResponse iResponse) {
        if (context == null) {
            iResponse.response(false, "null context");
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable())
                hasInternetConnection(new iNetworkResponse() {
                    @Override
                    public void response(final boolean b, String message) {
                        iResponse.response(b, message);
                    }
                });
            else
                iResponse.response(false, "");
        }
    }

    /**
     * getAllProviders lists providers whether or not they are enabled, so this reports that GPS
     * hardware exists, not that GPS is switched on.
     */
    public static boolean hasGpsModule(Context context) {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getAllProviders();
        boolean gps = false;
        for (String provider : providers) {
            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                gps = true;
                break;
            }
        }
        return gps;
    }

    /**
     * Same scan as hasGpsModule, but for NETWORK_PROVIDER, so a disabled network provider still
     * counts.
     */
    public static boolean hasNetworkModule(Context context) {
        LocationManager mLocationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getAllProviders();
        boolean network = false;
        for (String provider : providers) {
            if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
                network = true;
                break;
            }
        }
        return network;
    }


}
