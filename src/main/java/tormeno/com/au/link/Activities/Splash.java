/*
 * Starts the app by initialising Firebase, checking Play services and permissions, and then
 * opening Authenticate or Main depending on whether Firebase Auth has a current user.
 * startApplication is reached either from the permissions callback when it reports granted, or
 * from the permission request result for REQUEST_LOCATION. Both paths end in the same choice of
 * screen.
 */
package tormeno.com.au.link.Activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import tormeno.com.au.link.Other.Dialogs.Notify;
import tormeno.com.au.link.Other.FBase.FBase;
import tormeno.com.au.link.Other.Helpers.Activities;
import tormeno.com.au.link.Other.Helpers.Permissions;
import tormeno.com.au.link.Other.Helpers.Playstore;
import tormeno.com.au.link.Other.Interfaces.IAuthenticate;
import tormeno.com.au.link.Other.Interfaces.ICountDown;
import tormeno.com.au.link.Other.Interfaces.IPermissions;
import tormeno.com.au.link.Other.Timers.Timers;
import tormeno.com.au.link.R;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

public class Splash extends AppCompatActivity
{
    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // Firebase must be initialised before FirebaseAuth.getInstance on the next line. If the
        // Play services check fails, nothing further is started here.
        FirebaseApp.initializeApp(this);
        mAuth = FirebaseAuth.getInstance();

        //Check play services
        if (Playstore.checkPlayServices(this))
        {
            Permissions.checkPermissions(Splash.this, new IPermissions()
            {
                @Override
                public void response(boolean permissionsGranted)
                {
                    if (permissionsGranted) startApplication();
                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each result is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum stays 0 only
        // when all were granted. For results 0 and -1 the sum is -1 and the toast is shown.
        int finalResult = 0;
        for (int gr : grantResults)
        {
            finalResult += gr;
        }

        switch (requestCode)
        {
            case Permissions.REQUEST_LOCATION:
            {
                if (finalResult != 0)
                {
                    //If denied, notify the user why this app needs location services.
                    Notify.showCustomToast(this, this.getString(R.string.app_name) + " may not work correctly without your location.", true);
                }
                // The app starts whether or not the permissions were granted; a denial only adds
                // the toast.
                startApplication();
            }
        }
    }


    void startApplication()
    {

        if (mAuth.getCurrentUser() == null)
        {
            // With no signed-in user the splash stays for 2000 ms before Authenticate opens. A
            // signed-in user goes to Main once their details are loaded.
            Timers.CountDown(this, 2000, new ICountDown()
            {
                @Override
                public void countFinished()
                {
                    Activities.goToActivity(Splash.this, Authenticate.class, null);
                }
            });
        }
        else
        {
            FBase.getUsersDetails(Splash.this, "", new IAuthenticate()
            {
                @Override
                public void done()
                {
                    Activities.goToActivity(Splash.this, Main.class, null);
                }
            });

        }
    }

}
