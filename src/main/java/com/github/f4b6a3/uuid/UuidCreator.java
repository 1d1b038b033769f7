/*
 * Produces time-ordered UUIDs whose top 48 bits hold a millisecond clock reading, through one
 * static method driving the shared factory in TimeOrderedEpochHolder. The factory's field e keeps
 * the last UUID, and the method locks the factory so reading and replacing e happen as one step.
 * When the clock reading equals the last timestamp or trails it by under 10000 ms, the next value
 * is derived from the last one with carries handled by hand; otherwise it is rebuilt from the
 * clock and fresh bits. The other nested holders build factories from their builders in static
 * initializers.
 */
package com.github.f4b6a3.uuid;

import com.SeedRandom;
import com.github.f4b6a3.uuid.factory.AbstRandomBasedFactory;
import com.github.f4b6a3.uuid.factory.function.impl.HashNodeIdFunction;
import com.github.f4b6a3.uuid.factory.function.impl.MacNodeIdFunction;
import com.github.f4b6a3.uuid.factory.function.impl.RandomNodeIdFunction;
import com.github.f4b6a3.uuid.factory.nonstandard.PrefixCombFactory;
import com.github.f4b6a3.uuid.factory.nonstandard.ShortPrefixCombFactory;
import com.github.f4b6a3.uuid.factory.nonstandard.ShortSuffixCombFactory;
import com.github.f4b6a3.uuid.factory.nonstandard.SuffixCombFactory;
import com.github.f4b6a3.uuid.factory.rfc4122.DceSecurityFactory;
import com.github.f4b6a3.uuid.factory.rfc4122.NameBasedMd5Factory;
import com.github.f4b6a3.uuid.factory.rfc4122.NameBasedSha1Factory;
import com.github.f4b6a3.uuid.factory.rfc4122.RandomBasedFactory;
import com.github.f4b6a3.uuid.factory.rfc4122.TimeBasedFactory;
import com.github.f4b6a3.uuid.factory.rfc4122.TimeOrderedEpochFactory;
import com.github.f4b6a3.uuid.factory.rfc4122.TimeOrderedFactory;
import com.github.f4b6a3.uuid.util.internal.ByteUtil;

import java.util.UUID;

/** A facade for UUID factories. */
public final class UuidCreator {

    static {
        new UUID(0L, 0L);
        new UUID(-1L, -1L);
    }

    /**
     * Create a time-ordered UUID.
     *
     * @return a time-ordered UUID
     */
    public static UUID timeOrderedEpoch() {
        // The holder's INSTANCE is created on first access through JVM class initialization;
        // locking on it then makes reading e, deriving the next value and storing it a single step
        // for concurrent callers.
        TimeOrderedEpochFactory factory = TimeOrderedEpochHolder.INSTANCE;
        synchronized (factory) {
            long millis = factory.c.millis();
            // The top 48 bits of msb hold the timestamp, so shifting right by 16 recovers it; for
            // example msb 0x0186A0B4C2D17123 gives 0x0186A0B4C2D1.
            long lastMillis = factory.e.getMostSignificantBits() >>> 16;
            // Derive from the last UUID while the clock is at most 10 seconds behind it
            if (millis > lastMillis - 10000L && millis <= lastMillis) {
                UUID last = factory.e;
                // Setting the four bits under 0xf000 to one lets a carry out of the low 12 bits
                // pass straight into bit 16; for example low 16 bits 0xffff plus 1 become 0x0000
                // and the timestamp grows by one.
                long msb = last.getMostSignificantBits() | 0xf000L;
                // Forcing the top two bits of lsb to one means a carry out of the lower 62 bits
                // runs off the top of the long, as in 0xffffffffffffffff plus 1 giving 0.
                long lsb = (last.getLeastSignificantBits() | 0xc000000000000000L) + factory.g.getAsLong();
                // When f is zero, only bits 48 to 63 of the sum are kept, a zero upper part is
                // moved into msb as a carry, and the low 48 bits are rebuilt from six bytes taken
                // from b.
                if (factory.f == 0) {
                    long upper = lsb & ~0xffffffffffffL;
                    if (upper == 0L) {
                        msb += 1L;
                    }
                    byte[] bytes = factory.b.a(6);
                    lsb = upper | ByteUtil.a(0, bytes.length, bytes);
                } else if (lsb == 0L) {
                    msb += 1L;
                }
                factory.e = factory.a(msb, lsb);
            } else {
                AbstRandomBasedFactory.IRandom random = factory.b;
                if (random instanceof AbstRandomBasedFactory.ByteRandom) {
                    byte[] bytes = ((AbstRandomBasedFactory.ByteRandom) random).a(10);
                    // Since & binds tighter than |, only the masked 16 bits are ORed under millis
                    // << 16, leaving the timestamp bits untouched.
                    factory.e = factory.a(millis << 16 | ByteUtil.a(0, 2, bytes) & 0xffffL, ByteUtil.a(2, 10, bytes));
                } else {
                    // Other IRandom kinds fill the low 16 bits of msb and all of lsb through two
                    // separate b() calls.
                    factory.e = factory.a(millis << 16 | random.b() & 0xffffL, factory.b.b());
                }
            }
            UUID last = factory.e;
            // The result is built by factory.a from the two halves of e while the lock is still
            // held, so it reflects this call's update.
            return factory.a(last.getMostSignificantBits(), last.getLeastSignificantBits());
        }
    }

    // ===============================================================================================
    // FACTORY HOLDERS

    public static class TimeBasedHolder {
        static {
            new TimeBasedFactory();
        }
    }

    public static class TimeBasedWithRandomHolder {
        static {
            TimeBasedFactory.Builder builder = new TimeBasedFactory.Builder();
            builder.b = new RandomNodeIdFunction();
            new TimeBasedFactory(builder);
        }
    }

    public static class TimeBasedWithMacHolder {
        static {
            TimeBasedFactory.Builder builder = new TimeBasedFactory.Builder();
            builder.b = new MacNodeIdFunction();
            new TimeBasedFactory(builder);
        }
    }

    public static class TimeBasedWithHashHolder {
        static {
            TimeBasedFactory.Builder builder = new TimeBasedFactory.Builder();
            builder.b = new HashNodeIdFunction();
            new TimeBasedFactory(builder);
        }
    }

    public static class TimeOrderedHolder {
        static {
            new TimeOrderedFactory();
        }
    }

    public static class TimeOrderedWithRandomHolder {
        static {
            TimeOrderedFactory.Builder builder = new TimeOrderedFactory.Builder();
            builder.b = new RandomNodeIdFunction();
            new TimeOrderedFactory(builder);
        }
    }

    public static class TimeOrderedWithMacHolder {
        static {
            TimeOrderedFactory.Builder builder = new TimeOrderedFactory.Builder();
            builder.b = new MacNodeIdFunction();
            new TimeOrderedFactory(builder);
        }
    }

    public static class TimeOrderedWithHashHolder {
        static {
            TimeOrderedFactory.Builder builder = new TimeOrderedFactory.Builder();
            builder.b = new HashNodeIdFunction();
            new TimeOrderedFactory(builder);
        }
    }

    public static class TimeOrderedEpochHolder {
        public static final TimeOrderedEpochFactory INSTANCE = new TimeOrderedEpochFactory();
    }

    public static class TimeOrderedEpochPlusNHolder {
        static {
            TimeOrderedEpochFactory.Builder builder = new TimeOrderedEpochFactory.Builder();
            builder.c = 2;
            new TimeOrderedEpochFactory(builder);
        }
    }

    public static class TimeOrderedEpochPlus1Holder {
        static {
            TimeOrderedEpochFactory.Builder builder = new TimeOrderedEpochFactory.Builder();
            builder.c = 1;
            new TimeOrderedEpochFactory(builder);
        }
    }

    public static class NameBasedMd5Holder {
        static {
            new NameBasedMd5Factory();
        }
    }

    public static class NameBasedSha1Holder {
        static {
            new NameBasedSha1Factory();
        }
    }

    public static class RandomBasedHolder {
        static {
            new RandomBasedFactory();
        }
    }

    // Generates random based UUIDs faster
    public static class RandomBasedFastHolder {
        static {
            RandomBasedFactory.Builder builder = new RandomBasedFactory.Builder();
            builder.a = new AbstRandomBasedFactory.LongRandom(new SeedRandom(0));
            new RandomBasedFactory(builder);
        }
    }

    public static class DceSecurityHolder {
        static {
            new DceSecurityFactory();
        }
    }

    public static class DceSecurityWithRandomHolder {
        static {
            DceSecurityFactory.Builder builder = new DceSecurityFactory.Builder();
            builder.b = new RandomNodeIdFunction();
            new DceSecurityFactory(builder);
        }
    }

    public static class DceSecurityWithMacHolder {
        static {
            DceSecurityFactory.Builder builder = new DceSecurityFactory.Builder();
            builder.b = new MacNodeIdFunction();
            new DceSecurityFactory(builder);
        }
    }

    public static class DceSecurityWithHashHolder {
        static {
            DceSecurityFactory.Builder builder = new DceSecurityFactory.Builder();
            builder.b = new HashNodeIdFunction();
            new DceSecurityFactory(builder);
        }
    }

    public static class SuffixCombHolder {
        static {
            new SuffixCombFactory();
        }
    }

    public static class PrefixCombHolder {
        static {
            new PrefixCombFactory();
        }
    }

    public static class ShortPrefixCombHolder {
        static {
            new ShortPrefixCombFactory();
        }
    }

    public static class ShortSuffixCombHolder {
        static {
            new ShortSuffixCombFactory();
        }
    }
}
