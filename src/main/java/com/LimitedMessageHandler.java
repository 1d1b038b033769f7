/*
 * Forwards a string to the MessageSink as a TextMessage only when it has at most 512 characters,
 * and returns Unit either way.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LimitedMessageHandler implements Function1 {

    public final MessageSink handler;

    public LimitedMessageHandler(MessageSink handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Longer strings are dropped with no signal to the caller: a 512-character string is sent,
        // a 513-character one is not.
        if (str.length() <= 512) {
            this.handler.send(new TextMessage(str));
        }
        return Unit.INSTANCE;
    }
}
