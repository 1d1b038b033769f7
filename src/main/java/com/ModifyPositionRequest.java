/*
 * Sets up a request builder as a POST to the modify-position path under the configured base URL,
 * with the captured body as content, or EmptyBody when the body is null. It then records the
 * body's class reference on the builder through BodyTypes.setTypeInfo, along with its type
 * reference when typeOf succeeds.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModifyPositionRequest implements Function1 {
    public final ModifyPositionBody $body;
    public final PositionsApiConfig $config;

    public ModifyPositionRequest(ModifyPositionBody body, PositionsApiConfig config) {
        this.$body = body;
        this.$config = config;
    }

    @Override
    public final Object invoke(Object obj) {
        RequestBuilder builder = (RequestBuilder) obj;
        HttpMethod post = HttpMethod.POST;
        builder.method = post;
        UrlBuilder url = builder.url;
        UrlPaths.appendPath(this.$config.baseUrl, "secure/trading/orderx/v1/modify-position", url);
        Unit unit = Unit.INSTANCE;
        ModifyPositionBody body = this.$body;
        TypeRef type = null;
        ClassRef classRef;
        // Both branches use the ModifyPositionBody class, so the recorded class is the same
        // whether or not a body was given; only the content differs.
        if (body == null) {
            builder.body = EmptyBody.INSTANCE;
            classRef = ClassReferences.classOf(ModifyPositionBody.class);
        } else {
            builder.body = body;
            classRef = ClassReferences.classOf(ModifyPositionBody.class);
        }
        try {
            // If typeOf throws, type stays null and setTypeInfo gets the class reference alone.
            type = ClassReferences.typeOf(ModifyPositionBody.class);
        } catch (Throwable e) {
            // the type is optional; the class reference alone is used
        }
        BodyTypes.setTypeInfo(classRef, type, builder);
        return Unit.INSTANCE;
    }
}
