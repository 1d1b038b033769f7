/*
 * Store that keeps its state in a StateCell and holds separate buffers for events, commands and UI
 * events. launch starts one task per processor plus one main task on the IO dispatcher, all as
 * children of the given scope and all sharing one Counter sized to the processor count. send only
 * queues UI events and never suspends.
 */
package com;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class StoreImpl<State, Event, UiEvent extends Event, Command, Effect> implements Store<State, UiEvent, Effect> {

    @NotNull
    public final Reducer<State, Event, Command, Effect> config;

    @NotNull
    public final Collection<Processor<Command, Event>> processors;

    @NotNull
    public final StateCell state;

    @NotNull
    public final StateCell stateOut;

    @NotNull
    public final EventBuffer eventChannel;

    @NotNull
    public final JobHandle job;

    @NotNull
    public final MappedStream eventFlow;

    @NotNull
    public final EventBuffer commandChannel;

    @NotNull
    public final EventBuffer uiEventChannel;

    @NotNull
    public final AtomicBoolean launched;

    public StoreImpl(
        @NotNull Object initialState,
        @NotNull Reducer config,
        @NotNull List processors
    ) {
        this.config = config;
        this.processors = processors;
        this.state = StateCells.create(initialState);
        // stateOut is the same cell as state, so reads and writes through either one are shared.
        this.stateOut = this.state;
        // All three buffers are created with identical arguments; eventFlow maps eventChannel
        // through a mapper bound to this store.
        this.eventChannel = BufferFactory.create(0, Integer.MAX_VALUE, null, 5);
        this.job = TaskUtil.create();
        StoreImpl$eventFlow$1 eventMapper = new StoreImpl$eventFlow$1(
            (StoreImpl<Object, Object, Object, Object, Object>) (StoreImpl) this,
            null
        );
        this.eventFlow = new MappedStream<>(this.eventChannel, eventMapper);
        this.commandChannel = BufferFactory.create(0, Integer.MAX_VALUE, null, 5);
        this.uiEventChannel = BufferFactory.create(0, Integer.MAX_VALUE, null, 5);
        this.launched = new AtomicBoolean(false);
    }

    public final void launch(@NotNull LaunchScope launchScope) {
        // getAndSet lets only one launch proceed, even under concurrent calls; a repeated call
        // reports through CrossfadeTransition.check and returns without starting anything.
        if (this.launched.getAndSet(true)) {
            CrossfadeTransition.check(
                "The store has been already launched"
            );
            return;
        }
        // remaining starts at the processor count, and the command mapper and the main task share
        // this counter and its job.
        Counter counter = new Counter(this.processors.size());
        StoreImpl$launch$job$1 commandMapper = new StoreImpl$launch$job$1(
            counter,
            null
        );
        // Every processor receives this same commandFlow over commandChannel.
        MappedStream commandFlow = new MappedStream<>(this.commandChannel, commandMapper);
        Iterator<Processor<Command, Event>> it = this.processors.iterator();
        while (it.hasNext()) {
            Processor<Command, Event> processor = it.next();
            TaskDispatcher dispatcher = DispatcherRegistry.defaultDispatcher;
            // Each processor runs in its own child scope of the launch scope on SharedScheduler.
            CoroutineScope2 processorScope = ScopeFactory.childScope(
                launchScope,
                SharedScheduler.instance
            );
            StartMode start = StartMode.DEFAULT;
            TaskLauncher.launch(
                processorScope,
                null,
                new StoreImpl$launch$1(
                    processor,
                    commandFlow,
                    this,
                    null
                ),
                1
            );
        }
        TaskDispatcher dispatcher = DispatcherRegistry.defaultDispatcher;
        CoroutineScope2 mainScope = ScopeFactory.childScope(
            launchScope,
            IoDispatchers.shared.dispatcher()
        );
        StartMode start = StartMode.DEFAULT;
        TaskLauncher.launch(
            mainScope,
            null,
            new StoreImpl$launch$2(
                (StoreImpl<Object, Object, Object, Object, Object>) (StoreImpl) this,
                counter,
                null
            ),
            1
        );
    }

    @Override
    public final void send(@NotNull UiEvent uiEvent) {
        // offer does not suspend; when the buffer refuses the event, the event is dropped and
        // reported as a buffer overflow.
        if (this.uiEventChannel.offer(
            uiEvent
        )) {
            return;
        }
        Diagnostics.report(
            uiEvent,
            ", flow buffer overflow",
            "Couldn't process "
        );
    }

    /**
     * State shared by the launched tasks: a job handle and an atomic count that starts at the
     * processor count.
     */
    public static final class Counter {

        @NotNull
        public final JobHandle job = TaskUtil.create();

        @NotNull
        public final AtomicInteger remaining;

        public Counter(int i) {
            this.remaining = new AtomicInteger(i);
        }
    }
}
