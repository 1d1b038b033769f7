package com;

import java.util.UUID;

public abstract class UuidFactory {

    /**
     * Integers.bits(8) shifted left by 12 lands in the version nibble's position.
     */
    public final long versionBits = (long) Integers.bits(8) << 12;

    /**
     * Puts the version nibble into the high half and the IETF variant bits into the low half.
     */
    public final UUID makeUuid(long mostSigBits, long leastSigBits) {
        // Only bits 12 to 15 are cleared, so everything else comes from mostSigBits.
        long high = mostSigBits & ~0xf000L | this.versionBits;
        // The low half keeps its lower 62 bits and gets the top bits 10.
        return new UUID(
            high,
            leastSigBits & 0x3fffffffffffffffL | 0x8000000000000000L
        );
    }
}
