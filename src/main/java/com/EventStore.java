package com;

import java.io.Closeable;

/**
 * Declares event persistence: insert, load, update and delete, filtered queries, counts, cursors
 * and state updates; callers close it when done.
 */
public interface EventStore extends Closeable {
    void delete(Iterable<EventRecord> iterable);

    Iterable<PersistedEvent> loadAll();

    long insert(PersistedEvent persistedEvent);

    void updateAll(Iterable<EventRecord> iterable);

    Iterable queryBy(EventFilter filter);

    boolean exists(EventFilter filter);

    int count();

    EventCursor createCursor(EventFilter filter, QuerySpec query);

    void updateState(long state, EventFilter filter);
}
