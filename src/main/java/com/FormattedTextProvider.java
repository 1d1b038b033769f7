/*
 * Supplies formatted text for the current state. Each invoke reads the ActionHandlers value from
 * textState. When its text is non-empty, the TextEngine resolves it against the source resource
 * and locale, and the formatter then formats the result. An empty text skips both steps and yields
 * "". Either string is passed to l.f, and that call's result is returned.
 */
package com;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

public final class FormattedTextProvider implements Function0 {
    public final TextFormatter formatter;
    public final TextEngine textEngine;
    public final TextSource textSource;
    public final Locale locale;
    public final MutableValueState textState;

    public FormattedTextProvider(TextFormatter formatter, TextEngine textEngine, TextSource textSource, Locale locale, MutableValueState textState) {
        this.formatter = formatter;
        this.textEngine = textEngine;
        this.textSource = textSource;
        this.locale = locale;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        ValueState state = this.textState;
        String formatted;
        if (((ActionHandlers) state.getValue()).text.value.length() > 0) {
            String text = ((ActionHandlers) state.getValue()).text.value;
            String resource = this.textSource.resource;
            TextEngine engine = this.textEngine;
            Locale locale = this.locale;
            // The same locale is used for both resolve and format, so the resolved text and its
            // formatting always agree on locale.
            ResolvedText resolved = engine.resolve(text, resource, locale);
            formatted = this.formatter.format(resolved, locale);
        } else {
            formatted = "";
        }
        return androidx.compose.runtime.l.f(formatted);
    }
}
