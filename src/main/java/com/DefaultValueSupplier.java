/*
 * Supplies a value chosen by kind. Kind 0 returns a fixed failure message string, and any other
 * kind builds a new HttpClient wrapped in an HttpClientHolder on every call.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
    public final int kind;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "Fetching FCM registration token failed";
            default:
                final HttpClient httpClient = HttpClientFactory.create();
                return new HttpClientHolder(httpClient);
        }
    }

    public DefaultValueSupplier(int adaptedInterfaceIndexNumber) {
        this.kind = adaptedInterfaceIndexNumber;
    }
}
