/*
 * Implements the Graph request callback. Its b method ignores the response and runs a fixed
 * sequence: calls that pass null into objects of the Facebook SDK, a write of
 * express_login_allowed as false into the login manager's SharedPreferences, and an update with
 * false on the owner's event emitter.
 */
package com;

import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;
import com.facebook.GraphRequest;

import java.util.Date;

public final class LogoutCallback implements GraphRequest.b {
    public final FacebookLoginHandler owner;

    public LogoutCallback(FacebookLoginHandler loginHandler) {
        this.owner = loginHandler;
    }

    @Override
    public final void b(com.facebook.g response) {
        Date date = AccessToken.l;
        com.facebook.b.a accessTokenManager = com.facebook.b.f_3;
        accessTokenManager.a().c(null, true);
        com.facebook.login.i loginManager = com.facebook.login.i.b_4.a();
        loginManager.getClass();
        accessTokenManager.a().c(null, true);
        ((AuthenticationToken.b) null).a(null);
        com.facebook.h.d.a().a(null, true);
        SharedPreferences.Editor editorEdit = loginManager.a_4.edit();
        editorEdit.putBoolean("express_login_allowed", false);
        // apply() commits the preference edit to memory at once and writes it to disk in the
        // background, without blocking like commit().
        editorEdit.apply();
        AppCoroutineScope eventEmitter = this.owner.eventEmitter;
        Boolean bool = Boolean.FALSE;
        // getClass() serves only as a null check, so a null emitter fails here, before update is
        // called with null and false.
        eventEmitter.getClass();
        eventEmitter.update(null, bool);
    }
}
