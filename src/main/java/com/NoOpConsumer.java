package com;

public final class NoOpConsumer implements EventSink {
    // Accepts an action and ignores it.
    @Override
    public final void send(Object value) {
        // The cast still throws for a non-null value that is not an Action.
        Action event = (Action) value;
    }
}
