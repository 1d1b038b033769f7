/*
 * Returns the Lazy's value, cast to LoaderInstance, from every create call, whatever the context.
 */
package com;

import android.content.Context;

public final class LazyAdapterFactory implements LoaderSingleton.Factory {
    public final Lazy lazy;

    public LazyAdapterFactory(Lazy lazy) {
        this.lazy = lazy;
    }

    @Override
    public final LoaderInstance create(Context context) {
        return (LoaderInstance) this.lazy.getValue();
    }
}
