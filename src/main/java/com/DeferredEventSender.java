/*
 * Captures a sink and a message so the message can be sent later; each invoke builds a new
 * MessageEvent, sends it and returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredEventSender implements Function0 {
    public final EventSink sink;
    public final String message;

    public DeferredEventSender(EventSink sink, String message) {
        this.sink = sink;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        MessageEvent event = new MessageEvent(message);
        sink.send(event);
        return Unit.INSTANCE;
    }
}
