/*
 * Loads files from the app's bundled assets for "file" URIs whose first path segment is
 * android_asset. The AssetManager is fetched lazily on the first load.
 */
package com;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

public final class AssetUriLoader extends UriLoader {
    public AssetManager assetManager;
    public final Object lock = new Object();
    public final Context context;

    public AssetUriLoader(Context context) {
        this.context = context;
    }

    @Override
    public final boolean canHandle(LoadRequest mappedData) {
        Uri uri = mappedData.uri;
        // The isEmpty check stops get(0) from running on a URI that has no path segments, so such
        // URIs are simply rejected.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public final Result load(LoadRequest mappedData, int i) throws IOException {
        if (this.assetManager == null) {
            synchronized (this.lock) {
                // The field is checked again inside the lock, so threads that race on the first
                // load assign it only once.
                if (this.assetManager == null) {
                    this.assetManager = this.context.getAssets();
                }
            }
        }
        // strip the "file:///android_asset/" prefix
        return new Result(Utf8Codec.openSource(this.assetManager.open(mappedData.uri.toString().substring(22))), 2);
    }
}
