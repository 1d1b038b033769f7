/*
 * One-argument callback that takes an ActionHandlers value and hands it to
 * NumberInputUtils.applyIfValid. The stored separator character and pattern go along with it,
 * together with an OutputAction wrapping the output handler. The false flag and the 0 are fixed.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class CharSplitAction implements Function1 {
    public final char separator;
    public final Regex pattern;
    public final EventHandler output;

    public CharSplitAction(char separator, Regex pattern, EventHandler output) {
        this.separator = separator;
        this.pattern = pattern;
        this.output = output;
    }

    @Override
    public final Object invoke(Object obj) {
        ActionHandlers handlers = (ActionHandlers) obj;
        OutputAction action = new OutputAction(this.output, 0);
        NumberInputUtils.applyIfValid(handlers, this.separator, this.pattern, false, action);
        return Unit.INSTANCE;
    }
}
