/*
 * Each get call builds a new androidx.media3.exoplayer.trackselection.b from the Context given at
 * construction; nothing is kept between calls.
 */
package com;

import android.content.Context;

public final class MediaTrackSelectorProvider implements ThrowingSupplierBase {

    public final Context context;

    public MediaTrackSelectorProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return new androidx.media3.exoplayer.trackselection.b(this.context);
    }
}
