/*
 * A source that is always exhausted: n1 returns -1 without touching the buffer, and close does
 * nothing.
 */
package com;

public final class EmptySource implements ufg {

    @Override
    public final void close() {
    }

    @Override // com.ufg
    public final long n1(vr1 buffer, long byteCount) {
        return -1L;
    }

    @Override // com.ufg
    public final ygh s() {
        return ygh.d;
    }
}
