// Stand-in for the Facebook SDK's callback manager: the activity forwards its results to it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Returns whether a callback was registered for the request code. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
