// Stand-in for Google Sign-In's options: the scopes asked for. The stand-in's accounts always carry
// an ID token, so the server client id that requestIdToken names need not be kept.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(new LinkedHashSet<>(Arrays.asList("openid", "profile")));

    private final Set<String> scopes;

    private GoogleSignInOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    public Scope[] getScopeArray() {
        Scope[] array = new Scope[scopes.size()];
        int i = 0;
        for (String name : scopes) array[i++] = new Scope(name);
        return array;
    }

    public static final class Builder {
        private final Set<String> scopes;

        public Builder(GoogleSignInOptions options) {
            scopes = new LinkedHashSet<>(options.scopes);
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            scopes.add("email");
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new LinkedHashSet<>(scopes));
        }
    }
}
