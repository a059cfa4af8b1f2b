// Stand-in for Firebase Auth's UserInfo: one identity of a user (the "firebase" entry or a provider's).
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    String getEmail();

    Uri getPhotoUrl();
}
