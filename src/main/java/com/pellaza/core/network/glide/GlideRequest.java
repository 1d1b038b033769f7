/*
 * Extends Glide's RequestBuilder so that builder calls return this subtype, which keeps chained
 * calls typed as GlideRequest. GlideRequests.b creates instances through the four-argument
 * constructor. Most overrides call the superclass method and cast its result, so a result of any
 * other class fails with ClassCastException. Several overrides route to differently named
 * superclass methods: a goes to w_3, c_4 and clone go to y_3, and B goes to C.
 */
package com.pellaza.core.network.glide;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.ObjectKey;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public GlideRequest() {
        super(null, null, null, null);
        throw null;
    }

    /**
     * Passes all four arguments to RequestBuilder unchanged; GlideRequests.b supplies its
     * inherited fields a and b, plus itself as the manager.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder B(@Nullable Object obj) {
        // Calls C without super, so the call dispatches virtually and would use a subclass
        // override of C, since this class is not final.
        return (GlideRequest) C(obj);
    }

    @Override
    @Deprecated
    @CheckResult
    @NonNull
    public final RequestBuilder E() {
        return (GlideRequest) super.E();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions a(@NonNull BaseRequestOptions baseRequestOptions) {
        // Routes through super.w_3, the same call that the w_3 override below makes, so a() and
        // w_3() give the same result for the same argument.
        return (GlideRequest) super.w_3(baseRequestOptions);
    }

    @Override
    @CheckResult
    public final BaseRequestOptions c_4() {
        return (GlideRequest) super.y_3();
    }

    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        // Uses super.y_3, as c_4 and y_3 do, so clone, c_4 and y_3 all take the same path through
        // the superclass.
        return (GlideRequest) super.y_3();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions d(@NonNull Class cls) {
        return (GlideRequest) super.d(cls);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions e(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.e(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions f(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.f(downsampleStrategy);
    }

    @Override
    @NonNull
    public final BaseRequestOptions i() {
        // Sets the inherited flag t and returns this same builder, without calling the superclass
        // or casting.
        this.t = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions j(int i, int i2) {
        return (GlideRequest) super.j(i, i2);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions k() {
        return (GlideRequest) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions m(@NonNull Option option, @NonNull Object obj) {
        return (GlideRequest) super.m(option, obj);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions n(@NonNull ObjectKey objectKey) {
        return (GlideRequest) super.n(objectKey);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions o(@FloatRange float f) {
        return (GlideRequest) super.o(f);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions p() {
        return (GlideRequest) super.p();
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions r(@NonNull CenterCrop centerCrop) {
        // Reaches the inherited q through normal dispatch instead of calling super.r.
        return (GlideRequest) q(centerCrop);
    }

    @Override
    @CheckResult
    @NonNull
    public final BaseRequestOptions u() {
        return (GlideRequest) super.u();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder v(@Nullable RequestListener requestListener) {
        // Its annotation allows a null listener; the superclass call determines what null does.
        return (GlideRequest) super.v(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder w_3(@NonNull BaseRequestOptions baseRequestOptions) {
        return (GlideRequest) super.w_3(baseRequestOptions);
    }

    @Override
    @CheckResult
    public final RequestBuilder y_3() {
        return (GlideRequest) super.y_3();
    }
}
