/*
 * Passes a fixed interface name string to StubBase and keeps the given sign-in callback in a
 * public field.
 */
package com;

public final class BeginSignInStub extends StubBase {
    public final SignInCallback callback;

    public BeginSignInStub(SignInCallback signInCallback) {
        super("com.google.android.gms.auth.api.identity.internal.IBeginSignInCallback");
        this.callback = signInCallback;
    }
}
