/*
 * Sets up a request builder as a POST to v1/ibp/referral-link/{id}/following under the configured
 * base URL, with the id passed through PathFormat.encode. The captured body, or EmptyBody when it
 * is null, becomes the content. The body's class, and its type when typeOf succeeds, are recorded
 * on the builder.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReferralFollowingRequest implements Function1 {
    /**
     * Holds the request body despite the field name; null leads to EmptyBody being sent.
     */
    public final FollowingRequestBody $api;
    public final ReferralApiConfig $config;
    public final long $id;

    public ReferralFollowingRequest(FollowingRequestBody body, ReferralApiConfig config, long id) {
        this.$api = body;
        this.$config = config;
        this.$id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        RequestBuilder builder = (RequestBuilder) obj;
        HttpMethod post = HttpMethod.POST;
        builder.method = post;
        UrlBuilder url = builder.url;
        // The id becomes its decimal string before encoding, so id 42 produces the segment between
        // referral-link/ and /following.
        PathBuilder.appendPath(this.$config.baseUrl, "v1/ibp/referral-link/",
                PathFormat.encode(3, String.valueOf(this.$id)), "/following", url);
        Unit unit = Unit.INSTANCE;
        FollowingRequestBody body = this.$api;
        TypeRef type = null;
        ClassRef classRef;
        // The class recorded is FollowingRequestBody in both branches; only the content differs.
        if (body == null) {
            builder.body = EmptyBody.INSTANCE;
            classRef = ClassReferences.classOf(FollowingRequestBody.class);
        } else {
            builder.body = body;
            classRef = ClassReferences.classOf(FollowingRequestBody.class);
        }
        try {
            type = ClassReferences.typeOf(FollowingRequestBody.class);
        } catch (Throwable e) {
            // the type is optional; the class reference alone is used
        }
        BodyTypes.setTypeInfo(classRef, type, builder);
        return Unit.INSTANCE;
    }
}
