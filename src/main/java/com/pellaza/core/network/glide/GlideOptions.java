/*
 * Extends Glide's RequestOptions so that option-setting calls keep producing this subtype. Most
 * overrides call the superclass version and cast its result to GlideOptions, and that cast throws
 * ClassCastException whenever the superclass returns an object of another class. GlideRequests.p
 * relies on applyOptions to turn a plain RequestOptions into this type before passing it on to its
 * superclass.
 */
package com.pellaza.core.network.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions a(@NonNull BaseRequestOptions baseRequestOptions) {
        // The result is only the cast of super.a; applyOptions below makes the same call but
        // declares GlideOptions as its return type.
        return (GlideOptions) super.a(baseRequestOptions);
    }

    @Override
    @NonNull
    public final BaseRequestOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    @CheckResult
    public final BaseRequestOptions c_4() {
        return (GlideOptions) super.c_4();
    }

    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        // Delegates to super.c_4 rather than super.clone, so clone() and c_4() take the identical
        // path through the superclass.
        return (GlideOptions) super.c_4();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions d(@NonNull Class cls) {
        return (GlideOptions) super.d(cls);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions e(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.e(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions f(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.f(downsampleStrategy);
    }

    @Override
    @NonNull
    public final BaseRequestOptions i() {
        // Sets the inherited flag t directly and returns this same instance, with no superclass
        // call, no cast and no new object.
        this.t = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions j(int i, int i2) {
        return (GlideOptions) super.j(i, i2);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions k() {
        return (GlideOptions) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions m(@NonNull Option option, @NonNull Object obj) {
        return (GlideOptions) super.m(option, obj);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions n(@NonNull ObjectKey objectKey) {
        return (GlideOptions) super.n(objectKey);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions o(@FloatRange float f) {
        return (GlideOptions) super.o(f);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions p() {
        return (GlideOptions) super.p();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions r(@NonNull CenterCrop centerCrop) {
        // Reaches the inherited q through normal dispatch instead of calling super.r, and casts
        // q's result.
        return (GlideOptions) q(centerCrop);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions u() {
        return (GlideOptions) super.u();
    }

    @CheckResult
    @NonNull
    public final GlideOptions applyOptions(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        // Not an override: it makes the same call as a(), but its declared GlideOptions return
        // type lets GlideRequests.p use the result without a cast.
        return (GlideOptions) super.a(baseRequestOptions);
    }
}
