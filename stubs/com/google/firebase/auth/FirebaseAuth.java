// Stand-in for Firebase Auth: accounts kept in memory (email and password, or one user per Google or
// Facebook account read from its account token), the signed-in user and auth state listeners.
// Results are real Tasks completed on the main looper; listeners are called there too.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standins.AccountToken;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private interface Work<T> {
        T run() throws Exception;
    }

    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Password per lower-cased email. */
    private final Map<String, String> passwords = new HashMap<>();
    /** Users by "provider:account", e.g. "password:a@b.c" or "google.com:<sub>". */
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    /**
     * A new FirebaseApp gives a fresh instance with no accounts and no signed-in user, whereas
     * Firebase keeps the signed-in user across app restarts.
     */
    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Failures here are plain FirebaseAuthException, not the library's subclasses for weak
     * passwords, invalid credentials or user collisions, so instanceof checks on those never
     * match. A null or empty email becomes a format error here instead of the library's
     * IllegalArgumentException.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(final String email, final String password) {
        return complete(new Work<AuthResult>() {
            @Override
            public AuthResult run() throws Exception {
                String key = key(email);
                if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new FirebaseAuthException("The email address is not formatted correctly.");
                }
                if (passwords.containsKey(key)) {
                    throw new FirebaseAuthException("This email address is already used by another account.");
                }
                if (password == null || password.length() < 6) {
                    throw new FirebaseAuthException("The password is too weak: it needs at least 6 characters.");
                }
                passwords.put(key, password);
                // Email accounts have no display name, as in Firebase.
                users.put("password:" + key, new FirebaseUser(newUid(), "password", email, null, email));
                return signIn(users.get("password:" + key));
            }
        });
    }

    /**
     * An unknown email and a wrong password both fail with plain FirebaseAuthException, where
     * Firebase uses FirebaseAuthInvalidUserException and FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithEmailAndPassword(final String email, final String password) {
        return complete(new Work<AuthResult>() {
            @Override
            public AuthResult run() throws Exception {
                String key = key(email);
                if (!passwords.containsKey(key)) {
                    throw new FirebaseAuthException("No account matches this email address. It may have been deleted.");
                }
                if (!passwords.get(key).equals(password)) {
                    throw new FirebaseAuthException("The password is wrong, or this account has no password.");
                }
                return signIn(users.get("password:" + key));
            }
        });
    }

    /** Reads the account token {"sub", "name", "email"}; the same account always gives the same user. */
    public Task<AuthResult> signInWithCredential(final AuthCredential credential) {
        return complete(new Work<AuthResult>() {
            @Override
            public AuthResult run() throws Exception {
                JsonObject account;
                try {
                    account = new JsonParser().parse(AccountToken.json(credential.token)).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new FirebaseAuthException("The sign-in credential is malformed.");
                }
                String sub = string(account.get("sub"));
                String key = credential.provider + ":" + sub;
                if (!users.containsKey(key)) {
                    users.put(key, new FirebaseUser(newUid(), credential.provider, sub,
                            string(account.get("name")), string(account.get("email"))));
                }
                return signIn(users.get(key));
            }
        });
    }

    /**
     * No mail is sent: the task only succeeds for a known email, unlike Firebase, which sends a
     * reset message.
     */
    public Task<Void> sendPasswordResetEmail(final String email) {
        return complete(new Work<Void>() {
            @Override
            public Void run() throws Exception {
                if (!passwords.containsKey(key(email))) {
                    throw new FirebaseAuthException("No account matches this email address. It may have been deleted.");
                }
                return null;
            }
        });
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private AuthResult signIn(final FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            post(listener);
        }
    }

    /** Calls the listener on the main looper, unless it was removed by then. */
    private void post(final AuthStateListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }

    /** Does the work on the main looper, as the server's answer would arrive, and completes the task with it. */
    private <T> Task<T> complete(final Work<T> work) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(work.run());
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
