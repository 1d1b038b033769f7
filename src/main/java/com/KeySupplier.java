/*
 * Returns one of three values chosen by kind, with source cast to the type that kind expects: a
 * last-trade-volume key built from VolumePreferenceStore settings, a TradingApi looked up in a
 * GrpcServiceRegistry, or a step message built from a String.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class KeySupplier implements Function0 {
    public final int kind;
    public final Object source;

    public KeySupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return KeyFormatter.format(((VolumePreferenceStore) this.source).settings) + "_last_trade_volume_";
            case 1:
                return (TradingApi) ((GrpcServiceRegistry) this.source).getService(ClassKeys.kotlinClass(TradingApi.class));
            default:
                return "waitAndGetPositionActionResult - step:".concat((String) this.source);
        }
    }
}
