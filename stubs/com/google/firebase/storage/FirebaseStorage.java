// Stand-in for Firebase Storage: files kept under the application's files folder, one folder per reference path.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final FirebaseApp app;
    final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
