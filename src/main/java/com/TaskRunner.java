/*
 * Runnable that does one of two jobs chosen by kind. Kind 0 logs a single app event under key
 * through EventBatchLogger. Any other kind hashes key with MD5, compares the hash with the one the
 * store holds and calls persist when they differ. Each guarded step first checks CrashGuard's
 * disabled class set, and errors thrown inside its try go to CrashGuard.handle along with the
 * class involved.
 */
package com;

import com.facebook.AccessToken;

import java.util.Collections;
import java.util.List;

import kotlin.text.Charsets;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object payload;
    public final String key;

    public TaskRunner(int kind, Object payload, String key) {
        this.kind = kind;
        this.payload = payload;
        this.key = key;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        String key = this.key;

        if (kind == 0) {
            AppEvent event = (AppEvent) payload;
            // A class in disabledClasses makes the step return at once. This check comes before
            // the try, so a disabled sender does nothing at all.
            if (CrashGuard.disabledClasses.contains(AppEventSender.class)) {
                return;
            }
            try {
                List singletonList = Collections.singletonList(event);
                if (!CrashGuard.disabledClasses.contains(EventBatchLogger.class)) {
                    try {
                        // The event is sent as a list of one element.
                        EventBatchLogger.INSTANCE.log(key, 2, singletonList);
                        return;
                    } catch (Throwable th) {
                        // Errors inside the logger are reported against EventBatchLogger, not
                        // AppEventSender.
                        CrashGuard.handle(th, EventBatchLogger.class);
                        return;
                    }
                }
                return;
            } catch (Throwable th2) {
                CrashGuard.handle(th2, AppEventSender.class);
                return;
            }
        }

        EmailHashStore store = (EmailHashStore) payload;
        if (CrashGuard.disabledClasses.contains(EmailHashStore.class)) {
            return;
        }
        try {
            // The key is hashed from its UTF-8 bytes, so the same text always gives the same hash.
            String s = HashUtils.hash("MD5", key.getBytes(Charsets.UTF_8));
            AccessToken token = AccessToken.Companion.getCurrentAccessToken();
            // only persist when the hash differs from the stored one
            if (s != null && s.equals(store.lastHash)) {
                return;
            }
            // A null hash skips the match test and reaches persist, which receives the new hash s.
            store.persist(((EmailHashStore.Helper) null).buildRecord(key, token, com.facebook.c.b()), s);
        } catch (Throwable th3) {
            CrashGuard.handle(th3, EmailHashStore.class);
        }
    }
}
