// Stand-in for Google Sign-In's button: a plain button; the app's click listener starts the sign-in.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.gms.common.api.Scope;

public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;
    public static final int SIZE_ICON_ONLY = 2;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in with Google");
    }

    // The stand-in has one look, and scopes never changed the button (the sign-in options decide them).
    public void setSize(int size) {
    }

    public void setScopes(Scope[] scopes) {
    }
}
