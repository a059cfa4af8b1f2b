// Stand-in for Firebase Instance ID: one random registration token per FirebaseApp, kept.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Each FirebaseApp gets a locally made random token, never server-issued or refreshed.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final FirebaseApp app;
    private final String token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
