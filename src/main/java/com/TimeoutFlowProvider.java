/*
 * Builds a shared flow for a stream holder. It merges a freshly created producer flow with the
 * holder's receiver, moves work onto the holder's dispatcher, maps and transforms the items,
 * routes errors to the fallback manager, and shares the result in a scope built from the timeout
 * manager and the holder's signal.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class TimeoutFlowProvider implements Function0 {
    public final StreamManager.StreamHolder source;
    public final StreamManager timeoutSource;
    public final StreamManager fallback;

    public TimeoutFlowProvider(StreamManager.StreamHolder streamHolder, StreamManager streamManager, StreamManager streamManager2) {
        this.source = streamHolder;
        this.timeoutSource = streamManager;
        this.fallback = streamManager2;
    }

    @Override
    public final Object invoke() {
        // createProducer() is invoked on every call, so each shared flow gets its own producer.
        MergedFlow merged = FlowKt.merge(((Flow[]) new Flow[]{(Flow) this.source.createProducer().invoke(), this.source.receiver}));
        ReceiveStream receiveStream = new ReceiveStream(merged);
        ExecutorContext executorContext = this.source.flow.dispatcher;
        FlowOnFlow flowOnFlow = new FlowOnFlow(receiveStream, executorContext);
        MappedFlow mappedFlow = new MappedFlow(flowOnFlow, new MapFunction(2, null));
        TransformFlow transformFlow = new TransformFlow(mappedFlow, new CollectLambda(this.source, null));
        CatchFlow catchFlow = new CatchFlow(transformFlow, new CatchLambda(this.fallback, null));
        Signal signal = this.source.signal;
        CoroutineScope scope = CoroutineScopes.createScope(this.timeoutSource, signal);
        // The stop timeout is two seconds; it and the replay expiration are converted the same way
        // before going into RetryBackoff.
        long stopTimeout = kotlin.time.b.f(2, DurationUnit.SECONDS);
        long replayExpiration = kotlin.time.a.c;
        // A replay of 1 keeps the latest item for each new subscriber.
        return FlowKt.shareIn(catchFlow, scope, new RetryBackoff(kotlin.time.a.h(stopTimeout), kotlin.time.a.h(replayExpiration)), 1);
    }
}
