// Stand-in for the Facebook SDK's set-up: the stand-in login needs no app id, so there is nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
