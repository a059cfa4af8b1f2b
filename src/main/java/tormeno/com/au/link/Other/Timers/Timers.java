/*
 * Runs a one-shot delay with Android's CountDownTimer, then notifies the given ICountDown callback
 * when the time is up.
 */
package tormeno.com.au.link.Other.Timers;

import android.app.Activity;
import android.os.CountDownTimer;

import tormeno.com.au.link.Other.Interfaces.ICountDown;

public class Timers {

    /**
     * Starts the timer at once and returns nothing, so the caller has no handle with which to
     * cancel it.
     */
    public static void CountDown(final Activity activity, int milliseconds, final ICountDown countDown)
    {
        // Tick interval equals the duration, so only the finish callback matters
        new CountDownTimer(milliseconds, milliseconds) {
            public void onTick(long millisUntilFinished) {

            }
            // Fires once, after the full duration has passed.
            public void onFinish() {
                  countDown.countFinished();
            }
        }.start();
    }
}
