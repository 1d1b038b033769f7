/*
 * Keeps each thread's current CallContext in a ThreadLocal, with ROOT stored as null. doAttach
 * installs a context and returns the previous one. That previous context is what detach expects as
 * toRestore, so attach and detach calls must pair up in order on the same thread.
 */
package com;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Context storage that keeps the current context in a {@code ThreadLocal}.
 */
public final class ThreadLocalContextStorage extends CallContext.Storage {

    public static final Logger LOGGER = Logger.getLogger(
        ThreadLocalContextStorage.class.getName()
    );

    public static final ThreadLocal<CallContext> CURRENT_CONTEXT = new ThreadLocal<CallContext>();

    @Override
    public final CallContext current() {
        // A thread that never attached, or was restored to ROOT, reads as ROOT.
        CallContext current = CURRENT_CONTEXT.get();
        if (current == null) {
            current = CallContext.ROOT;
        }

        return current;
    }

    @Override
    public final void detach(CallContext toDetach, CallContext toRestore) {
        // A mismatch is logged with a stack trace, but the restore below still happens.
        if (current() != toDetach) {
            Level logLevel = Level.SEVERE;
            Throwable trace = new Throwable().fillInStackTrace();
            LOGGER.log(logLevel, "Context was not attached when detaching", trace);
        }
        CallContext root = CallContext.ROOT;
        // ROOT is stored as null so that the thread-local slot is cleared rather than holding the
        // root value.
        if (toRestore != root) {
            CURRENT_CONTEXT.set(toRestore);
        } else {
            CURRENT_CONTEXT.set(null);
        }
    }

    @Override
    public final CallContext doAttach(CallContext toAttach) {
        CallContext current = current();
        CURRENT_CONTEXT.set(toAttach);
        return current;
    }
}
