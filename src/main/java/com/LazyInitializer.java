/*
 * Deferred value provider with two behaviours chosen by kind: kind 0 compiles a StringMatcher's
 * pattern into a Regex, and any other kind extracts the password part of a ParsedUrl's string.
 * source holds the StringMatcher or ParsedUrl and is cast according to kind.
 */
package com;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class LazyInitializer implements Function0 {
    public final int kind;
    public final Object source;

    public LazyInitializer(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object compiled;
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                StringMatcher stringMatcher = (StringMatcher) obj;
                StringMatcher.Companion matcherCompanion = StringMatcher.Companion;
                // Errors from building the Regex are captured as an Outcome.Failure instead of
                // propagating, so an invalid pattern does not throw out of invoke.
                try {
                    Outcome.Companion outcomeCompanion = Outcome.COMPANION;
                    compiled = new Regex(stringMatcher.pattern);
                } catch (Throwable th) {
                    Outcome.Companion outcomeCompanion = Outcome.COMPANION;
                    compiled = new Outcome.Failure(th);
                }
                Throwable error = Outcome.exceptionOrNull(compiled);
                // A failure is logged as a warning under the tag "FilterString" and then turned
                // into a null result.
                if (error != null) {
                    AppLog.INSTANCE.warn("FilterString", error, new PatternErrorMessage(stringMatcher, 0));
                }
                if (compiled instanceof Outcome.Failure) {
                    compiled = null;
                }
                return (Regex) compiled;
            default:
                ParsedUrl url = (ParsedUrl) obj;
                String str = url.urlString;
                String str2 = url.encodedPassword;
                // A null encoded password returns null, and an empty one returns "" without
                // scanning the URL string.
                if (str2 != null) {
                    if (str2.length() == 0) {
                        str2 = "";
                    } else {
                        // the password sits between the ':' after "scheme://" and the first '@'
                        int length = url.protocol.name.length() + 3;
                        int start = StringsKt.H(':', length, 4, str) + 1;
                        str2 = str.substring(start, StringsKt.H('@', 0, 6, str));
                    }
                    return str2;
                }
                str2 = null;
                return str2;
        }
    }
}
