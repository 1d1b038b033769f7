/*
 * Base for UUID factories whose bits come from a random source. The constructor takes the
 * generator from a builder, falls back to a byte-based default, and keeps it as a single IRandom.
 * Two adapters bridge the two kinds of source, so subclasses can ask either one for longs or
 * bytes: LongRandom slices longs into bytes, and ByteRandom packs bytes into a long.
 */
package com.github.f4b6a3.uuid.factory;

import com.RandomBytesFunction;
import com.RandomLongSupplier;
import com.github.f4b6a3.uuid.enums.UuidVersion;
import com.github.f4b6a3.uuid.factory.function.impl.DefaultRandomFunction;
import com.github.f4b6a3.uuid.util.internal.ByteUtil;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.IntFunction;
import java.util.function.LongSupplier;

/**
 * A skeletal implementation of a random-based UUID factory.
 *
 */
public abstract class AbstRandomBasedFactory extends UuidFactory implements NoArgsFactory {

    /**
     * Every call on a factory instance shares this source, and because it is final the source is
     * fixed at construction.
     */
    public final IRandom random;

    public AbstRandomBasedFactory(UuidVersion version, Builder<?, ?> builder) {
        super(version);

        // Use the default random function if no generator was given
        if (builder.random == null) {
            builder.random = new ByteRandom(new DefaultRandomFunction());
        }

        this.random = builder.random;
    }

    // BUILDERS AND PARAMETERS

    public interface IRandom {
        long nextLong();
        byte[] nextBytes(int len);
    }

    /**
     * This random generator always returns longs from the given LongSupplier.
     */
    public static final class LongRandom implements IRandom {

        public final LongSupplier longSupplier;

        public LongRandom(LongSupplier longSupplier) {
            this.longSupplier = longSupplier;
        }

        /**
         * The no-argument form draws its longs from a new SecureRandom.
         */
        public LongRandom() {
            this(new RandomLongSupplier(new SecureRandom(), 3));
        }

        @Override
        public long nextLong() {
            return longSupplier.getAsLong();
        }

        @Override
        public byte[] nextBytes(int len) {
            byte[] bytes = new byte[len];
            int j = 0;
            long value = 0;
            // Bytes are taken most-significant first, eight per long, and j counts the bits of
            // value not yet used. For len 10, the first long fills bytes 0 to 7 (shifts 56 down to
            // 0). Then j is 0, so a second long is drawn, only its top two bytes are used, and the
            // rest are discarded. A len of 0 draws nothing and returns an empty array.
            for (int i = 0; i < len; i++) {
                if (j < Byte.SIZE) {
                    value = nextLong();
                    j = Long.SIZE;
                }
                j -= Byte.SIZE;
                bytes[i] = (byte) (value >>> j);
            }
            return bytes;
        }
    }

    /**
     * This random generator always returns bytes from the byteSupplier.
     */
    public static final class ByteRandom implements IRandom {

        public final IntFunction<byte[]> byteSupplier;

        public ByteRandom(IntFunction<byte[]> byteSupplier) {
            this.byteSupplier = byteSupplier;
        }

        public ByteRandom() {
            this(new RandomBytesFunction(new SecureRandom()));
        }

        // Fills a new array of the given length from the given random source
        public static byte[] randomBytes(int length, Random random) {
            byte[] bytes = new byte[length];
            random.nextBytes(bytes);
            return bytes;
        }

        @Override
        public long nextLong() {
            byte[] bytes = byteSupplier.apply(Long.BYTES);
            // The supplier was asked for exactly Long.BYTES bytes, but the array's own length is
            // passed on, so the conversion spans whatever the supplier actually returned.
            return ByteUtil.a(0, bytes.length, bytes);
        }

        @Override
        public byte[] nextBytes(int len) {
            // Unlike LongRandom there is no slicing here, and each call goes straight to the
            // supplier.
            return byteSupplier.apply(len);
        }
    }

    public static abstract class Builder<T, B extends Builder<T, B>> {

        /**
         * This stays null unless it is set, in which case the factory constructor installs the
         * default.
         */
        public IRandom random;

        public static long fastRandomLong() {
            // ThreadLocalRandom gives each thread its own generator, so this is fast and free of
            // contention, but it is not a cryptographically strong source.
            return ThreadLocalRandom.current().nextLong();
        }
    }
}
