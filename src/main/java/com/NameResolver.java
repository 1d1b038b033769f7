/*
 * Defines the contract for resolvers that are started, refreshed, shut down and given a listener,
 * together with the value types around it. Args is built from the mutable builder b: it validates
 * four required settings and keeps the rest optional. Factory turns a target into a URI and asks
 * the subclass for a resolver. A resolver reports ResolutionResult values to its d listener. Each
 * result carries addresses, attributes and a ConfigOrError, which holds either a parsed config or
 * a non-OK status.
 */
package com;

import java.net.URI;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;

public abstract class NameResolver {
    /**
     * An attribute key under which a backend service name can be attached to resolution
     * attributes.
     */
    public static final in0.b<String> ATTR_BACKEND_SERVICE = new in0.b<>("io.grpc.NameResolver.ATTR_BACKEND_SERVICE");

    public static final class Args {
        public final int a;
        public final oje b;
        public final axg c;
        public final pff d;
        public final io.grpc.internal.h0.q e;
        public final ok2 f;
        public final io.grpc.internal.h0.j g;
        public final dtb h;
        public final fbc i;
        public final IdentityHashMap<Object, Object> j;

        /**
         * Every field may stay null here. Args decides which ones are required when it copies
         * them.
         */
        public static final class b {
            public Integer a;
            public oje b;
            public axg c;
            public pff d;
            public io.grpc.internal.h0.q e;
            public ok2 f;
            public io.grpc.internal.h0.j g;
            public dtb h;
            public fbc i;
        }

        /**
         * Default port, proxy detector, sync context and service config parser must all be set, or
         * i11.l fails with the given message. Executor, scheduled executor, channel logger and
         * registry may be null.
         */
        public Args(b builder) {
            Integer defaultPort = builder.a;
            i11.l(defaultPort, "defaultPort not set");
            this.a = defaultPort.intValue();
            oje proxyDetector = builder.b;
            i11.l(proxyDetector, "proxyDetector not set");
            this.b = proxyDetector;
            axg syncContext = builder.c;
            i11.l(syncContext, "syncContext not set");
            this.c = syncContext;
            pff serviceConfigParser = builder.d;
            i11.l(serviceConfigParser, "serviceConfigParser not set");
            this.d = serviceConfigParser;
            this.e = builder.e;
            this.f = builder.f;
            this.g = builder.g;
            dtb metricRecorder = builder.h;
            // Falls back to a fresh DefaultMetricRecorder, so h is never null after construction.
            this.h = metricRecorder == null ? new DefaultMetricRecorder() : metricRecorder;
            this.i = builder.i;
            // The customArgs map is always null for instances built through this constructor.
            this.j = null;
        }

        public final String toString() {
            s0c.a helper = s0c.a(this);
            helper.d("defaultPort", String.valueOf(this.a));
            helper.b(this.b, "proxyDetector");
            helper.b(this.c, "syncContext");
            helper.b(this.d, "serviceConfigParser");
            helper.b(this.j, "customArgs");
            helper.b(this.e, "scheduledExecutorService");
            helper.b(this.f, "channelLogger");
            helper.b(this.g, "executor");
            // The overrideAuthority entry always prints as null because Args has no field for it.
            helper.b(null, "overrideAuthority");
            helper.b(this.h, "metricRecorder");
            helper.b(this.i, "nameResolverRegistry");
            return helper.toString();
        }
    }

    public static abstract class Factory {
        public NameResolver a(kei target, Args args) {
            // The target is round-tripped through its string form. URI.create throws
            // IllegalArgumentException if that string is not valid URI syntax.
            return b(URI.create(target.toString()), args);
        }

        public abstract NameResolver b(URI uri, Args args);
    }

    public static abstract class d {
        public abstract zlg a(ResolutionResult resolutionResult);
    }

    public static abstract class f {
    }

    /**
     * Exactly one of config (b) and status (a) is non-null, depending on which constructor ran.
     */
    public static final class ConfigOrError {
        public final Object b;
        public final zlg a;

        public ConfigOrError(zlg status) {
            this.b = null;
            i11.l(status, "status");
            this.a = status;
            // Rejects any status whose f() returns true, so only error statuses can be stored.
            i11.e(status, "cannot use OK status: %s", !status.f());
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Requires the exact class rather than instanceof, and compares both fields
            // null-safely.
            if (obj == null || ConfigOrError.class != obj.getClass()) {
                return false;
            }
            ConfigOrError configOrError = (ConfigOrError) obj;
            return Objects.equals(this.a, configOrError.a) && Objects.equals(this.b, configOrError.b);
        }

        public final int hashCode() {
            return Objects.hash(this.a, this.b);
        }

        public final String toString() {
            // Prints the config when present, otherwise the error status.
            if (this.b != null) {
                s0c.a helper = s0c.a(this);
                helper.b(this.b, "config");
                return helper.toString();
            }
            s0c.a errorHelper = s0c.a(this);
            errorHelper.b(this.a, "error");
            return errorHelper.toString();
        }

        public ConfigOrError(Object config) {
            this.b = config;
            this.a = null;
        }
    }

    public static final class ResolutionResult {
        public final dmg<List<ye6>> a;
        public final in0 b;
        public final ConfigOrError c;

        public static final class Builder {
            public dmg<List<ye6>> a;
            public in0 b;
            public ConfigOrError c;
        }

        public ResolutionResult(dmg<List<ye6>> addresses, in0 attributes, ConfigOrError serviceConfig) {
            this.a = addresses;
            // Attributes are mandatory. Addresses and service config may be null.
            i11.l(attributes, "attributes");
            this.b = attributes;
            this.c = serviceConfig;
        }

        /**
         * Returns a builder with addresses preset to a dmg over an empty list and attributes set
         * to in0.b. The service config is left null.
         */
        public static Builder a() {
            Builder builder = new Builder();
            List emptyList = Collections.EMPTY_LIST;
            builder.a = new dmg<>(null, emptyList);
            builder.b = in0.b;
            return builder;
        }

        public final boolean equals(Object obj) {
            // Uses instanceof and compares all three fields null-safely, which matches hashCode's
            // field set.
            if (!(obj instanceof ResolutionResult)) {
                return false;
            }
            ResolutionResult resolutionResult = (ResolutionResult) obj;
            return Objects.equals(this.a, resolutionResult.a) && Objects.equals(this.b, resolutionResult.b) && Objects.equals(this.c, resolutionResult.c);
        }

        public final int hashCode() {
            return Objects.hash(this.a, this.b, this.c);
        }

        public final String toString() {
            s0c.a helper = s0c.a(this);
            // Calls toString on the addresses directly, so a result with null addresses throws
            // NullPointerException here.
            helper.b(this.a.toString(), "addressesOrError");
            helper.b(this.b, "attributes");
            helper.b(this.c, "serviceConfigOrError");
            return helper.toString();
        }
    }

    public abstract String a();

    public abstract void b();

    public abstract void c();

    /**
     * Registers the listener that receives each ResolutionResult and returns a zlg status for it.
     */
    public abstract void d(d listener);
}
