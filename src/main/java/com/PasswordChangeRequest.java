/*
 * Configures an HTTP request as a PUT to the user's password endpoint under the account. The
 * payload becomes the body, and Unit is recorded as the body type.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PasswordChangeRequest implements Function1 {
    public final ApiConfig $config;
    public final long $accountId;
    public final long $userId;
    public final Unit payload;

    public PasswordChangeRequest(Unit p0, ApiConfig p1, long p2, long p3) {
        this.payload = p0;
        this.$config = p1;
        this.$accountId = p2;
        this.$userId = p3;
    }

    @Override
    public final Object invoke(Object p0) {
        RequestBuilder builder = (RequestBuilder) p0;
        RequestMethod defaultMethod = RequestMethod.DEFAULT;
        builder.method = ((RequestMethod.Companion) null).parse("PUT");
        // Both ids are path-encoded before they are joined. Account 7 and user 42 give baseUrl +
        // v1/accounts/users/7/42/password, and because no slash is added here, baseUrl must end
        // with one.
        UrlBuilders.takeFrom(builder.url,
                this.$config.baseUrl + "v1/accounts/users/" + UrlEncoding.encodePathPart(3, String.valueOf(this.$accountId)) + "/"
                + UrlEncoding.encodePathPart(3, String.valueOf(this.$userId)) + "/password");
        Unit unit = Unit.INSTANCE;
        Unit payload = this.payload;
        TypeRef typeRef = null;
        ClassRef classRef;
        // A null payload is sent as EmptyBody rather than as a null body.
        if (payload == null) {
            builder.body = EmptyBody.INSTANCE;
            classRef = TypeReflection.classOf(Unit.class);
        } else {
            builder.body = payload;
            classRef = TypeReflection.classOf(Unit.class);
        }
        // If the type lookup fails, typeRef stays null and only classRef describes the body.
        try {
            typeRef = TypeReflection.typeOf(Unit.class);
        } catch (Throwable unused) {
        }
        BodyTypes.setTypeInfo(classRef, typeRef, builder);
        return Unit.INSTANCE;
    }
}
