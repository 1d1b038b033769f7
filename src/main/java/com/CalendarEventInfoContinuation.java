/*
 * Holds the resume state for a suspending call to the repository's getCalendarEventInfo; when
 * resumed, it stores the incoming value and calls that method again, passing itself as the
 * continuation.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.dorledor.data.economicCalendar.repo.EconomicCalendarRepo", f = "EconomicCalendarRepo.kt", l = 97, m = "getCalendarEventInfo-gIAlu-s", v = 1)
public final class CalendarEventInfoContinuation extends ContinuationImpl {
    public final EconomicCalendarRepo repo;
    public int label;
    public Object result;

    public CalendarEventInfoContinuation(EconomicCalendarRepo economicCalendarRepo, ContinuationImpl continuation) {
        super(continuation);
        this.repo = economicCalendarRepo;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit lets the re-entered method see that it is resuming this
        // continuation, not starting a new call.
        this.label |= Integer.MIN_VALUE;
        Object obj2 = this.repo.getCalendarEventInfo(0L, this);
        // A suspension marker is passed up as is; any other value is wrapped in Result.
        return obj2 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj2 : new Result<>(obj2);
    }
}
