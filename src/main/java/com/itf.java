/*
 * Installs a handler: d casts the given lambda to zb8, wraps it in a jtf and registers that
 * through client.g.h under i19.h. Nested a carries an atd context; c is the shared instance.
 */
package com;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class itf implements wx2<zb8<? super itf.a, ? super vz8, ? super b14<? super Unit>, ? extends Object>> {

    @NotNull
    public static final itf c = new itf();

    public static final class a {

        @NotNull
        public final atd<Object, vz8> a;

        public a(@NotNull atd<Object, vz8> context) {
            this.a = context;
        }
    }

    @Override
    public final void d(gx8 client, nvg handlerLambda) {
        zb8 handler = (zb8) handlerLambda;
        zsd pipeline = client.g;
        jtf interceptor = new jtf(handler, null);
        pipeline.h(i19.h, interceptor);
    }
}
