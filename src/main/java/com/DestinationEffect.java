/*
 * Coroutine body that reports a shown screen. It captures a navigation stack and an event, and
 * when run it calls onScreenShown once and returns Unit without suspending. Starting it goes
 * through invoke, then create, then invokeSuspend.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

// ComposableSingletons$RegularDestinationKt$lambda$-331478264$1$2$1$1
@DebugMetadata(c="com.pellaza.core.navigation2.ComposableSingletons$RegularDestinationKt$lambda$-331478264$1$2$1$1", f="RegularDestination.kt", l={}, m="invokeSuspend", v=1)
public final class DestinationEffect
        extends SuspendLambda
        implements Function2 {
    public final NavigationStack navigationStack;
    public final Event event;

    public DestinationEffect(NavigationStack navigationStack, Event event, Continuation continuation) {
        super(2, continuation);
        this.navigationStack = navigationStack;
        this.event = event;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(Object object, @NotNull Continuation<?> continuation) {
        // Each start gets a new instance bound to the new continuation, carrying the same stack
        // and event.
        return (Continuation<Unit>) (Continuation) new DestinationEffect(this.navigationStack, this.event, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument must be a CoroutineScope and the second a Continuation. The body then
        // runs directly with Unit as its resumed value.
        return ((DestinationEffect) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object object) {
        // Rethrows if the resumed value is a failure, so the stack is not notified in that case.
        ResultKt.throwOnFailure(object);
        this.navigationStack.onScreenShown(this.event);
        return Unit.INSTANCE;
    }
}
