/*
 * Runnable that delivers one bus event to the subscriber stored as a map entry's key; the entry's
 * value is ignored.
 */
package com;

import java.util.Map;

public final class EntryDispatcher implements Runnable {
    public final Map.Entry entry;
    public final BusEvent event;

    public EntryDispatcher(Map.Entry entry, BusEvent event) {
        this.entry = entry;
        this.event = event;
    }

    @Override
    public final void run() {
        ((EventSubscriber) this.entry.getKey()).onEvent(this.event);
    }
}
