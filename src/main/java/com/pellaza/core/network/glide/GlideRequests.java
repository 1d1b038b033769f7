/*
 * Extends Glide's RequestManager so that the builders it creates are GlideRequest instances and
 * the options it receives are GlideOptions. In this class, b is the only place that constructs a
 * GlideRequest, and k reuses it.
 */
package com.pellaza.core.network.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder b(@NonNull Class cls) {
        // Inherited a fills the Glide parameter and b fills the Context parameter, with this
        // manager as the RequestManager.
        return new GlideRequest(this.a, this, cls, this.b);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder d() {
        return (GlideRequest) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder k() {
        // Goes through b by normal dispatch, so it yields a GlideRequest for Drawable.class.
        return (GlideRequest) b(Drawable.class);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder l() {
        return (GlideRequest) super.l();
    }

    @Override
    public final void p(@NonNull RequestOptions requestOptions) {
        // A GlideOptions is passed on as given. Any other RequestOptions, for example a plain new
        // RequestOptions(), is first run through applyOptions on a fresh GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.p(requestOptions);
        } else {
            super.p(new GlideOptions().applyOptions(requestOptions));
        }
    }
}
