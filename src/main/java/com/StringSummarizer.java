/*
 * Shortens strings for display. As a Codec, it provides the string bindings of the component in
 * ComponentHolder.current.
 */
package com;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringSummarizer implements Codec {
    @NotNull
    public static final String summarize(@Nullable String str) {
        if (str == null) {
            return "null";
        }
        if (str.length() == 0) {
            return "empty";
        }
        // Under 50 characters, the first third is kept plus the length, so a 12-character string
        // gives 4 characters then …(12). Longer strings keep 5 leading and 20 trailing characters.
        if (str.length() < 50) {
            return StringTrim.take(str.length() / 3, str) + "…(" + str.length() + ')';
        }
        return StringTrim.take(5, str) + "…" + StringTrim.takeLast(20, str) + '(' + str.length() + ')';
    }

    @Override
    public Object provide() {
        List list = Collections2.EMPTY;
        return ComponentHolder.current.get().getStringBindings();
    }
}
