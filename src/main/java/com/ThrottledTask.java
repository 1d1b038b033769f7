/*
 * Runs one of two actions chosen by variant: 0 calls a(true) on an n47, and any other value passes
 * c1j.a to a v0j$c, throttled.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThrottledTask implements Function0 {
    public final int variant;
    public final Object target;

    public ThrottledTask(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 0:
                ((n47) target).a(true);
                return Unit.INSTANCE;
            default:
                v0j$c consumer = (v0j$c) target;
                // lx2.c is static, so the limit is shared by every instance; for example, with
                // lx2.c at 1000, a call at 1200 is dropped and one at 1300 fires and sets it to
                // 1300.
                long now = tr9.a_4.a().c();
                // Lets the event through at most once every 300 ms.
                if (lx2.c + 300 <= now) {
                    lx2.c = now;
                    consumer.b(c1j.a);
                }
                return Unit.INSTANCE;
        }
    }
}
