/*
 * Event handler that casts each event to ButtonEvent and reads ButtonEvents.TYPE, taking no
 * further action.
 */
package com;

public final class ListenerNoOp implements EventHandler {
    @Override
    public final void accept(Object obj) {
        ButtonEvent event = (ButtonEvent) obj;
        int type = ButtonEvents.TYPE;
    }
}
