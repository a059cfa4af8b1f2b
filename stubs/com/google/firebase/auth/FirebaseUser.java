// Stand-in for Firebase Auth's FirebaseUser: uid, name, email and the provider data, "firebase" entry first.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String displayName;
    private final String email;
    private final List<UserInfo> providerData;

    FirebaseUser(String uid, String providerId, String providerUid, String displayName, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        providerData = Arrays.asList(info(uid, "firebase", displayName, email),
                info(providerUid, providerId, displayName, email));
    }

    private static UserInfo info(final String uid, final String providerId, final String displayName, final String email) {
        return new UserInfo() {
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

            @Override
            public Uri getPhotoUrl() {
                return null;
            }
        };
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public Uri getPhotoUrl() {
        return null;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }
}
