/*
 * Exposes one source object through two callbacks. load casts it to the host type and fetches from
 * its repository, and onBundle passes the string and bundle on to another type. Each method fails
 * its cast unless source has the matching class.
 */
package com;

import android.os.Bundle;

import java.io.IOException;

public final class SumsubLoaderAdapter implements SumsubBridge.Loader, BundleCallback {
    public final Object source;

    public SumsubLoaderAdapter(Object obj) {
        this.source = obj;
    }

    @Override
    public Object load() throws IOException {
        return ((SumsubHost) this.source).repository.fetch();
    }

    @Override
    public void onBundle(Bundle bundle, String str) {
        com.ixrevan.sns.internal.features.presentation.main.g.a((com.ixrevan.sns.internal.features.presentation.main.g) this.source, str, bundle);
    }
}
