/*
 * No-argument function that returns Tariff.ServerInfo.create() on each invocation.
 */
package com;

import com.dorledor.data.createAccount.models.Tariff;

import kotlin.jvm.functions.Function0;

public final class ServerInfoFactory implements Function0 {
    @Override
    public final Object invoke() {
        return Tariff.ServerInfo.create();
    }
}
