/*
 * Handles session events by turning each SessionEventPayload into a SessionStateResult. The
 * SessionState is built from the ServiceManager's current config, and a Factory creates a new
 * handler from a provider each time it is invoked.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class SessionEventHandler extends AbstractCombinedFlow<SessionEvent.SessionEventPayload, SessionEvent, SessionResult> {

    @NotNull
    public final ServiceManager store;

    @Keep2
    public static final class Factory implements Provider {

        @NotNull
        public final Provider<ServiceManager> storeProvider;

        public Factory(ProviderSupplier storeProvider) {
            this.storeProvider = storeProvider;
        }

        @Override
        public final Object invoke() {
            return new SessionEventHandler(this.storeProvider.invoke());
        }
    }

    public SessionEventHandler(@NotNull ServiceManager store) {
        // Registers the payload class this flow accepts and passes true to the base flow.
        super(ClassReferences.of(SessionEvent.SessionEventPayload.class), true);
        this.store = store;
    }

    @Override
    public final Object handle(Continuation continuation, Object input) {
        SessionEvent.SessionEventPayload payload = (SessionEvent.SessionEventPayload) input;
        // The result is built from store.config as it stands when handle runs, and the payload
        // fields do not shape it.
        return new SessionStateResult(new SessionState(this.store.config));
    }
}
