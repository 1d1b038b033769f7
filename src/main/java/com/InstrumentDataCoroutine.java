/*
 * A one-shot suspend block that Data uses as its page effect. When it runs, it sends a TabSelected
 * event for the tab at the source's current page to the handler, then calls close on the callback
 * if there is one. create builds a fresh instance with the same three captured fields and a new
 * continuation. invoke calls create and then invokeSuspend.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@CoroutineDebugInfo(c = "com.dorledor.trading.ui.instrument.InstrumentContentKt$Data$3$1", f = "InstrumentContent.kt", l = {}, m = "invokeSuspend", v = 1)
public final class InstrumentDataCoroutine extends SuspendBlock implements Function2 {
    public final InstrumentSource source;
    public final EventHandler<HandlerResult> eventHandler;
    public final CloseCallback closeCallback;

    public InstrumentDataCoroutine(InstrumentSource instrumentSource, EventHandler<? super HandlerResult> eventHandler, CloseCallback closeCallback, SuspendContinuation<? super InstrumentDataCoroutine> continuation) {
        // The 2 passed to the superclass is the block's argument count: a task scope and a
        // continuation.
        super(2, (SuspendContinuation) continuation);
        this.source = instrumentSource;
        this.eventHandler = (EventHandler<HandlerResult>) eventHandler;
        this.closeCallback = closeCallback;
    }

    @Override
    public final SuspendContinuation<Unit> create(Object value, SuspendContinuation<?> continuation) {
        return (SuspendContinuation<Unit>) (SuspendContinuation) new InstrumentDataCoroutine(this.source, this.eventHandler, this.closeCallback, (SuspendContinuation) continuation);
    }

    @Override
    public final Object invoke(Object taskScope, Object continuation) {
        return ((InstrumentDataCoroutine) (Object) create((TaskScope) taskScope, (SuspendContinuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // A failed result is thrown before any event is sent.
        ResultChecks.throwOnFailure(result);
        // Reports the tab at the current page, then closes the callback if present.
        InstrumentDetails.ActiveOrderState.Tab tab = (InstrumentDetails.ActiveOrderState.Tab) ((InstrumentDetails.ActiveOrderState.Tab) null).tabs.get(this.source.getCurrentPage());
        FlagBase.TabSelected selected = new FlagBase.TabSelected(tab);
        // The event is sent before the callback is closed.
        this.eventHandler.dispatch(selected);
        CloseCallback callback = this.closeCallback;
        // A null callback is allowed; in that case only the event is sent.
        if (callback != null) {
            callback.close();
        }
        return Unit.INSTANCE;
    }
}
