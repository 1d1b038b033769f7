/*
 * Logs a call's status. It builds a map of the status code name, description, an isOk flag and the
 * cause text, encodes it as a JSON object whose values are strings or null, and writes it through
 * StatusLogs.log with the captured request and the prefix "status  ". The headers argument is cast
 * but not otherwise used.
 */
package com;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusLogger implements Function2 {
    public final ChainedRequest $logger;

    public StatusLogger(StatusLogs owner, ChainedRequest chainedRequest) {
        this.$logger = chainedRequest;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CallStatus status = (CallStatus) obj;
        CallHeaders headers = (CallHeaders) obj2;
        JsonFormat json = JsonFormat.DEFAULT;
        String code = status.code.name();
        Throwable cause = status.cause;
        // When there is no cause, both the class name and the message are null before they are
        // concatenated.
        String causeName = cause != null ? KClasses.of(cause.getClass()).getSimpleName() : null;
        String message = cause != null ? cause.getMessage() : null;
        // isOk is "true" only when the code is exactly CallStatus.Code.OK, and "false" for every
        // other code.
        Pair[] pairArr = {new Pair("code", code), new Pair("description", status.description), new Pair("isOk", String.valueOf(status.code == CallStatus.Code.OK)), new Pair("cause", StringConcat.concat(causeName, ": ", message))};
        Map map = MapBuilders.mapOf(pairArr);
        json.getClass();
        StringValueSerializer stringSerializer = StringValueSerializer.INSTANCE;
        StatusLogs.log(this.$logger, "status  ", json.encode(new StringMapSerializer(stringSerializer, Serializers.nullable(stringSerializer)), map));
        return Unit.INSTANCE;
    }
}
