/*
 * Wraps one of three deferred actions as a no-argument function, chosen by kind. Kind 0 sends
 * TriggerEvent to an EventHandler, kind 1 passes Response.Empty to a function, and any other kind
 * creates a TradingStreamApi from a GrpcServiceRegistry.
 */
package com;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchableAction2 implements Function0 {
    public final int kind;
    public final Object target;
    /**
     * The constructor takes the target before the kind.
     */
    public SwitchableAction2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                EventHandler eventHandler = (EventHandler) this.target;
                eventHandler.handle(TriggerEvent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                Function1 function1 = (Function1) this.target;
                function1.invoke(Response.Empty.INSTANCE);
                return Unit.INSTANCE;
            default:
                GrpcServiceRegistry grpcServiceRegistry = (GrpcServiceRegistry) this.target;
                // No interceptors are added, and the single-entry map sets ApiVersion to V2.
                return (TradingStreamApi) grpcServiceRegistry.createService(ClassKeys.of(TradingStreamApi.class), new Interceptor[0], Collections.singletonMap(ClassKeys.of(ApiVersion.class), ApiVersion.V2));
        }
    }
}
