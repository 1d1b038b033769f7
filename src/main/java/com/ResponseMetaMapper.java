/*
 * Function1 whose mode is fixed by the constructor used. Kind 0 wraps each ResponseData with the
 * stored function into a MappedResponse. Kind 1 logs response headers against the stored
 * ChainedRequest.
 */
package com;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResponseMetaMapper implements Function1 {
    public final int kind;
    public final Object payload;

    public ResponseMetaMapper(Function1 function1) {
        this.kind = 0;
        this.payload = function1;
    }

    public ResponseMetaMapper(GrpcLoggingInterceptor grpcLoggingInterceptor, ChainedRequest chainedRequest) {
        this.kind = 1;
        this.payload = chainedRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return new MappedResponse((ResponseData) obj, (Function1) this.payload);
            default:
                ChainedRequest chainedRequest = (ChainedRequest) this.payload;
                Headers headers = (Headers) obj;
                JSON json = JSON.INSTANCE;
                // Headers are grouped by name into a map of string lists and encoded to JSON with
                // a string-key, string-list codec. The result is logged under the label respmeta,
                // and the call returns Unit.
                LinkedHashMap headersByName = GrpcLoggingInterceptor.headersByName(headers);
                json.getClass();
                StringCodec stringCodec;
                GrpcLoggingInterceptor.logMetadata(chainedRequest, "respmeta", json.encodeToString(new MapCodec<>(stringCodec = StringCodec.INSTANCE, Codecs.wrap(new ListCodec<>(stringCodec))), headersByName));
                return Unit.INSTANCE;
        }
    }
}
