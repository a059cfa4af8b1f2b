// Stand-in for Firebase Auth's FirebaseUser: uid, name, email and the provider data, "firebase" entry first.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String providerId;
    private final String displayName;
    private final String email;
    private final List<UserInfo> providerData;

    FirebaseUser(String uid, String providerId, String providerUid, String displayName, String email) {
        this(uid, "firebase", displayName, email, new FirebaseUser(providerUid, providerId, displayName, email, (UserInfo) null));
    }

    /** A user, or with no provider entry, the provider's entry of a user. */
    private FirebaseUser(String uid, String providerId, String displayName, String email, UserInfo provider) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.email = email;
        providerData = provider == null ? null : Arrays.<UserInfo>asList(this, provider);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    /**
     * Always null here, whereas Firebase returns the provider's photo URL when the account has
     * one.
     */
    @Override
    public Uri getPhotoUrl() {
        return null;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }
}
