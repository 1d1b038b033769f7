/*
 * Maps an AccountData to a TradingAccountState.Loaded that wraps it; other argument types throw
 * ClassCastException.
 */
package com;

import kotlin.jvm.functions.Function1;

public final class ResultWrapperFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        AccountData it = (AccountData) obj;
        return new TradingAccountState.Loaded(it);
    }
}
