// Stand-in for Firebase Auth's exceptions: why a sign-up, sign-in or reset mail was refused.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    FirebaseAuthException(String message) {
        super(message);
    }
}
