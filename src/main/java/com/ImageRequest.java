/*
 * Low-priority request that decodes the response body into an ARGB_8888 bitmap and hands it to a
 * badge image listener. parseResponse runs decoding under a static lock shared by all instances
 * and turns an OutOfMemoryError into a parse failure. decodeBitmap attaches cache metadata on
 * success. deliverResult reads the listener under the per-instance lock, then calls the handler's
 * onImageLoaded with the listener's badge and the bitmap.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageRequest extends BaseRequest {
    /**
     * Static, so at most one bitmap decode runs at a time across every ImageRequest.
     */
    public static final Object LOCK = new Object();
    public final BadgeImageListener listener;
    public final Bitmap.Config config;
    public final Object lock;

    public ImageRequest(String url, BadgeImageListener listener, RequestErrorListener errorListener) {
        super(0, url, errorListener);

        this.lock = new Object();
        this.retryPolicy = new Slot(1000, 2.0f, 2);
        this.listener = listener;
        this.config = Bitmap.Config.ARGB_8888;
    }

    @Override
    public final void deliverResult(Object obj) {
        Bitmap result = (Bitmap) obj;
        BadgeImageListener listener;
        // The listener is read under the instance lock but invoked outside it, so the callback
        // never runs while that lock is held.
        synchronized (this.lock) {
            listener = this.listener;
        }
        if (listener != null) {
            BadgeImageHandler.Badge badge = listener.badge;
            listener.handler.onImageLoaded.invoke(badge, result);
        }
    }

    @Override
    public final BaseRequest.Priority getRequestPriority() {
        return BaseRequest.Priority.LOW;
    }

    @Override
    public final RequestResult<Bitmap> parseResponse(HttpResponse response) {
        RequestResult<Bitmap> result;
        // Only OutOfMemoryError is caught here; other exceptions from decoding propagate to the
        // caller.
        synchronized (LOCK) {
            try {
                result = decodeBitmap(response);
            } catch (OutOfMemoryError e) {
                // The log records the body length and URL, and the error is wrapped in a
                // ParseFailure instead of being rethrown.
                RequestLog.logError("Caught OOM for %d byte image, url=%s", Integer.valueOf(response.body.length), this.url);
                ParseFailure parseError2 = new ParseFailure(e);
                return new RequestResult<>(parseError2);
            }
        }
        return result;
    }

    public final RequestResult<Bitmap> decodeBitmap(HttpResponse response) {
        byte[] bArr = response.body;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = this.config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);

        // decodeByteArray returns null for bytes it cannot decode; that becomes a ParseFailure
        // carrying the whole response.
        if (bitmap == null) {
            ParseFailure parseError = new ParseFailure(response);
            return new RequestResult<>(parseError);
        }
        // Cache metadata comes from the response headers, so successful results can be cached
        // alongside the bitmap.
        ResponseCache.Entry cacheEntry = CacheHeaders.parseCacheEntry(response);
        return new RequestResult<>(bitmap, cacheEntry);
    }
}
