/*
 * Base activity for the app's screens: it starts Firebase auth and Facebook event logging, tracks
 * location, owns the in-app purchase helper, and offers a shared progress dialog and image pick
 * helpers. onCreate initialises the SDKs and builds a Google API client, but only when fine
 * location permission is already granted. When that client connects, onConnected starts location
 * updates and a repeating task that pushes Keys.location through FBase.addLocationToGeofire. The
 * activity is its own auth listener, added in onStart and removed in onStop; each auth change
 * reloads the user and sends them to Authenticate or Main.
 */
package tormeno.com.au.link.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import tormeno.com.au.link.Other.Dialogs.Dialogs;
import tormeno.com.au.link.Other.Dialogs.Errors;
import tormeno.com.au.link.Other.Dialogs.LinkProgress;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Helpers.Activities;
import tormeno.com.au.link.Other.Helpers.Files;
import tormeno.com.au.link.Other.Helpers.Prefs;
import tormeno.com.au.link.Other.Interfaces.IAuthenticate;
import tormeno.com.au.link.Other.Models.Keys;
import tormeno.com.au.link.Other.Models.MUser;
import tormeno.com.au.link.Other.Models.User;
import tormeno.com.au.link.Other.Purchase.InAppPurchase;
import tormeno.com.au.link.R;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

public class BaseActivity extends AppCompatActivity implements FirebaseAuth.AuthStateListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Holds this activity once onCreate runs; onStart registers it and onStop unregisters it, so
     * auth callbacks only arrive while the screen is started.
     */
    FirebaseAuth.AuthStateListener authListener;
    FirebaseAuth firebaseAuth;
    /**
     * Passed to FBase.getUsersDetails on every auth change; this class never changes it from "",
     * so only a subclass can supply another value.
     */
    String name = "";
    /**
     * Built only when location permission is granted; otherwise it and mLocationRequest stay null
     * and onConnected is never reached.
     */
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * The listener onConnected registers; onDestroy removes it.
     */
    LocationListener locationListener;
    String TAG = "BaseActivity";
    Handler handler;
    LinkProgress mProgressDialog;
    public InAppPurchase inAppPurchase;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when a screen first opens, even if a text field takes
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        System.gc();
        FirebaseApp.initializeApp(this);
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.getCurrentUser();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        authListener = this;
        FBase.userUpdateListener(this);

        // Permission is only checked here, never requested, so without an earlier grant no
        // location is ever tracked by this screen.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationRequest = LocationRequest.create();
            // Asks for a fix about every 10 s, but accepts fixes as often as every 5 s when other
            // requests produce them.
            mLocationRequest.setInterval(10*1000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY );
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
            mGoogleApiClient.connect();

        }

        // Each activity gets its own purchase helper, which onDestroy releases.
        inAppPurchase = new InAppPurchase(this);

    }
    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth auth) {
        // Routing after the user lookup: no user goes to Authenticate, a blocked user sees an
        // error and goes to Authenticate, and a valid user on Authenticate goes to Main.
        // goToActivityFinishAll clears the stack, so Back cannot return to the old screen.
        FBase.getUsersDetails(BaseActivity.this, name, new IAuthenticate() {
            @Override
            public void done() {
                if (User.user == null) {
                    // The instanceof checks stop Authenticate from relaunching itself, which would
                    // loop on every auth callback.
                    if (!(BaseActivity.this instanceof Authenticate))
                        Activities.goToActivityFinishAll(BaseActivity.this, Authenticate.class, null);
                } else {
                    if (User.user.isBlocked()) {
                        Errors.showError(BaseActivity.this, getString(R.string.user_blocked));
                        if (!(BaseActivity.this instanceof Authenticate))
                            Activities.goToActivityFinishAll(BaseActivity.this, Authenticate.class, null);
                    } else {
                        if (BaseActivity.this instanceof Authenticate)
                            Activities.goToActivityFinishAll(BaseActivity.this, Main.class, null);
                    }
                }
            }
        });
    }
    @Override
    protected void onStart() {
        // FirebaseAuth also calls a newly added listener with the current state, so every start of
        // any screen triggers a user lookup and possible redirect.
        firebaseAuth.addAuthStateListener(authListener);
        super.onStart();
    }
    @Override
    protected void onStop() {
        // Closes any loading dialog shown through Dialogs so it does not stay attached to a
        // stopped screen.
        Dialogs.closeLoading();

        if (authListener != null) {
            firebaseAuth.removeAuthStateListener(authListener);
        }

        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        inAppPurchase.get(this).destroy();
        // Location updates and the upload task end with the screen.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (mGoogleApiClient != null) {
            if (locationListener != null)
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, locationListener);
            mGoogleApiClient.disconnect();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // profile image picked
            case Files.IMAGE_KEY:
                Files.getImage(BaseActivity.this, data, true);
                break;
            // background image picked
            case Files.BACKGROUND_IMAGE_KEY:
                Files.getImage(BaseActivity.this, data, false);
                break;
            // in-app purchase flow
            case 10001:
                // If the helper handles the purchase result, handling stops there; if not, the
                // result goes to super a second time. When the helper is null the result is
                // dropped.
                if (inAppPurchase.get(this).getHelper() != null) {
                    if (inAppPurchase.get(this).getHelper().handleActivityResult(requestCode, resultCode, data))
                        break;

                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // Guard against a callback that arrives after the client has disconnected.
            if (mGoogleApiClient.isConnected()) {
                // Starts the periodic upload before the first fix arrives, so its first immediate
                // run sends whatever Keys.location already holds.
                setupHandler();
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            // When Keys.location is null, the fix is stored and posted at once.
                            // Otherwise it is only stored, and the five-minute task sends it
                            // later.
                            if(Keys.location == null) {
                                addLocationToSP(location);
                                postToAPI();
                            } else {
                                addLocationToSP(location);
                            }
                        }
                    }
                });
            }
        } catch (SecurityException securityException){
            // Failures are only logged, so location updates are simply not started.
            Log.i(TAG, securityException.getMessage().toString());
        } catch (Exception e){
            Log.i(TAG, e.getMessage().toString());
        }
    }
    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "onConnectionSuspended");
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i(TAG, String.valueOf(connectionResult.getErrorMessage()));
    }
    /**
     * Keeps the fix in memory in Keys.location and in shared preferences as Gson JSON under
     * "location", where getLocationFromSP can read it back.
     */
    void addLocationToSP(Location l){
        Keys.location = l;
        Gson gson = new Gson();
        String locationString = gson.toJson(l, Location.class);
        Prefs.getEditor(this).putString("location", locationString).apply();
    }
    void getLocationFromSP(){
        // An empty string means nothing was saved, and Keys.location is then left unchanged.
        String locationString = Prefs.getSP(this).getString("location", "");
        if(!locationString.isEmpty()){
            Gson gson = new Gson();
            Keys.location = gson.fromJson(locationString, Location.class);
        }
    }
    void setupHandler() {
        // The Handler uses the looper of the thread that calls this method, so the repeated
        // postToAPI calls run on that thread. A reconnect replaces the task of the previous
        // connection rather than adding a second one.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = new Handler();
        Runnable updateLocationTask = new Runnable() {
            @Override
            public void run() {
                postToAPI();
                //then repeat everything in 5 minutes time
                handler.postDelayed(this, 300000L);
            }
        };
        // Start the initial runnable task by posting through the handler
        handler.post(updateLocationTask);
    }
    void postToAPI() {
        // Nothing is sent until a location has been set.
        if (Keys.location != null){
            Log.i(TAG, "postToApi() " + Keys.location);
                FBase.addLocationToGeofire(Keys.location);
        }
    }
    public void showProgress() {
        // Does nothing when the dialog is already visible, so repeated calls never stack dialogs.
        if (getProgressBar() != null)
            if (!getProgressBar().isShowing())
                getProgressBar().show();
    }
    public void stopProgress() {
        if (getProgressBar() != null)
            getProgressBar().dismiss();
    }
    ProgressDialog getProgressBar() {
        // Lazy creation makes the null checks in showProgress, stopProgress and isProgressShowing
        // always pass after the first call.
        if(mProgressDialog == null)
            mProgressDialog = new LinkProgress(this);
        return mProgressDialog;
    }
    public boolean isProgressShowing(){
        return getProgressBar() != null && getProgressBar().isShowing();
    }
    /**
     * Decides between viewing and replacing an image. Java binds && before ||, so another user's
     * key always opens the viewer. For the own key, a URL with an empty stored location opens the
     * viewer. Example: own key with photoURL set and photoLocation "" opens the viewer; with both
     * set, it opens the picker. The viewer shows shownUser().
     */
    void uploadOrShowImage(String userkey, boolean isProfile){
        if(isProfile)
            if(!User.user.getPhotoURL().isEmpty() && User.user.getPhotoLocation().isEmpty() || !User.user.getFbKey().equals(userkey)){
                Activities.goToImageActivity(BaseActivity.this, shownUser());
            } else {
                Files.pickImage(BaseActivity.this, true);
            }
        else if(!User.user.getBackgroundPhotoURL().isEmpty() && User.user.getBackgroundPhotoLocation().isEmpty() || !User.user.getFbKey().equals(userkey)){
            Activities.goToImageActivity(BaseActivity.this, shownUser());
        } else {
            Files.pickImage(BaseActivity.this, false);
        }

    }

    /** The user whose page is shown; Main also shows other users. */
    MUser shownUser() {
        return User.user;
    }
}
