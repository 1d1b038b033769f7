/*
 * Adapts a delimiter, a regex and an InputFormatter.Listener into a one-argument function. Given
 * ActionHandlers, it wraps the listener in a new ListenerAdapter and passes everything to
 * NumberInputUtils.applyIfValid with a false flag.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class RegexSplitHandler implements Function1 {

    public final char delimiter;

    public final Regex pattern;

    public final InputFormatter.Listener callback;
    public RegexSplitHandler(char delimiter, Regex pattern, InputFormatter.Listener callback) {
        this.delimiter = delimiter;
        this.pattern = pattern;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        ActionHandlers mainCallbackProvider = (ActionHandlers) obj;
        ListenerAdapter callback = new ListenerAdapter(this.callback);
        NumberInputUtils.applyIfValid(mainCallbackProvider, this.delimiter, this.pattern, false, callback);
        return Unit.INSTANCE;
    }
}
