/*
 * Holds the state for the suspending handleEvent of CountryChangedStreamEventsHandler. On resume
 * it stores the result and calls handleEvent again, passing itself as the continuation.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.pellaza.countries.ui.stream.CountryChangedStreamEventsHandler", f = "CountryChangedStreamEventsHandler.kt", l = {38}, m = "handleEvent", v = 1)
public final class HandleEventContinuation extends ContinuationImpl {
    public final CountryChangedStreamEventsHandler handler;
    public Object result;
    public int stateFlags;

    public HandleEventContinuation(CountryChangedStreamEventsHandler countryChangedStreamEventsHandler, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.handler = countryChangedStreamEventsHandler;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits; for example, stateFlags 1 becomes
        // 0x80000001.
        this.stateFlags |= Integer.MIN_VALUE;
        // The event argument is passed as null on this call.
        return CountryChangedStreamEventsHandler.handleEvent(this.handler, null, this);
    }
}
