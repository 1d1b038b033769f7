/*
 * Schedules prefetch requests for item indices through the current PrefetchSubcomposition's
 * executor. schedulePrefetch wraps an index, packed constraints and an optional load callback in a
 * Request. It sends the Request to the urgent or deferred queue of a PriorityPrefetchExecutor, or
 * to a plain executor, and returns it as the handle. PrefetchRequest builds nested Requests on
 * behalf of a PrefetchScope. Every Request built here shares the single slotTable stats object.
 */
package com;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrefetchScheduler {

    @Nullable
    public PrefetchExecutor itemProvider;

    @Nullable
    public Function1<? super PrefetchScope, Unit> onPrefetch;
    @Nullable
    public PrefetchSubcomposition subcomposition;

    @NotNull
    public final PrefetchStats slotTable = new PrefetchStats();
    public int prefetchCount;
    public int lastIndex = -1;
    public int lastPrefetchIndex = -1;

    public PrefetchScheduler() {
    }

    @Exposed
    public PrefetchScheduler(@Nullable PrefetchExecutor itemProvider, @Nullable Function1<? super PrefetchScope, Unit> onPrefetch) {
        this();
        this.itemProvider = itemProvider;
        this.onPrefetch = onPrefetch;
    }

    @NotNull
    public final PrefetchHandle schedulePrefetch(int index, long constraints, boolean urgent, @Nullable Function1<? super PrefetchItemInfo, Unit> onItemLoaded) {
        PrefetchSubcomposition compositionSession = this.subcomposition;
        if (compositionSession != null) {
            PrefetchExecutor executor = compositionSession.executor;
            // Non-priority executors give null here, and urgent then has no effect.
            PriorityPrefetchExecutor priorityExecutor = executor instanceof PriorityPrefetchExecutor ? (PriorityPrefetchExecutor) executor : null;
            PrefetchStats stats = slotTable;
            PrefetchSubcomposition.Request prefetchRequest = compositionSession.new Request(index, stats, priorityExecutor, onItemLoaded);
            // The packed constraints long is wrapped as given, without unpacking.
            prefetchRequest.constraints = new PackedConstraints(constraints);
            if (priorityExecutor != null) {
                if (urgent) {
                    priorityExecutor.scheduleUrgent(prefetchRequest);
                } else {
                    priorityExecutor.scheduleDeferred(prefetchRequest);
                }
            } else {
                executor.schedule(prefetchRequest);
            }
            // The trace counter is set to the index after scheduling, so it shows the most
            // recently scheduled index.
            TraceCounters.setTraceCounter(index, "compose:lazy:schedule_prefetch:index");
            return prefetchRequest;
        }
        // Without a subcomposition the shared EmptyPrefetchHandle is returned and nothing is
        // scheduled.
        return EmptyPrefetchHandle.INSTANCE;
    }

    public final class PrefetchRequest implements PrefetchScope {

        public final int index;

        @NotNull
        public final ArrayList handles = new ArrayList();

        public PrefetchRequest(int index) {
            this.index = index;
        }

        @Override
        public final int getIndex() {
            return this.index;
        }

        /**
         * Builds a Request for the given index with the shared stats and no callback, and only
         * appends it to handles. This method makes no executor call, and it does nothing when
         * subcomposition is null.
         */
        @Override
        public final void execute(int lastIndex) {
            PrefetchScheduler scheduler = PrefetchScheduler.this;
            PrefetchSubcomposition compositionSession = scheduler.subcomposition;
            if (compositionSession == null) {
                return;
            }
            PrefetchStats stats = scheduler.slotTable;
            PrefetchExecutor executor = compositionSession.executor;
            PrefetchSubcomposition.Request prefetchRequest = compositionSession.new Request(lastIndex, stats, executor instanceof PriorityPrefetchExecutor ? (PriorityPrefetchExecutor) executor : null, null);
            this.handles.add(prefetchRequest);
        }
    }

    public interface PrefetchItemInfo {
        int getItemCount();

        long getContentType(int i);
    }

    /**
     * Type of the value returned by schedulePrefetch, which is either the scheduled Request or the
     * empty handle.
     */
    public interface PrefetchHandle {
        void cancel();

        void onPrefetchDone();
    }
}
