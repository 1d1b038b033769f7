/*
 * Provider that turns a long into floats. Its default methods build an IntPair and create a
 * Resolver named from Utils.nameOf(this) in DEFAULT mode.
 */
package com;

import android.content.Context;

public interface SizeProvider extends BaseSizeProvider {
    float[] toFloats(long j);

    default IntPair createPair(int i, int i2) {
        return new IntPair(i, i2);
    }

    @Override
    default Resolver resolve(boolean z, Context context) throws ResolveException {
        return Resolver.create(context, Utils.nameOf(this), ResolveMode.DEFAULT, z);
    }
}
