/*
 * Image-request interceptor that rewrites two kinds of request data before passing the request on.
 * Cleared data loses its extra key and its data value. Fallback data is replaced with a URL from
 * the lazily obtained LogoUrlBuilder. Any other data passes through unchanged.
 */
package com;

public final class SessionStateProcessor implements RequestInterceptor {
    public final Lazy<LogoUrlBuilder> stateFlow;

    public SessionStateProcessor(Lazy<LogoUrlBuilder> stateFlow) {
        this.stateFlow = stateFlow;
    }

    @Override
    public final Object intercept(InterceptorChain context, Continuation continuation) {
        ImageLoadRequest request = context.request;
        Object data = request.data;
        if (data instanceof ClearedData) {
            ImageLoadRequest.Builder builder = ImageLoadRequest.newBuilder(request);
            // The extra key is removed along with the data, so the rebuilt request carries
            // neither.
            builder.extras().entries.remove(RequestKeys.extraKey);
            builder.data = null;
            return context.withRequest(builder.build()).proceed((ContinuationImpl) continuation);
        }
        if (data instanceof FallbackData) {
            ImageLoadRequest.Builder builder = ImageLoadRequest.newBuilder(request);
            // getValue resolves the lazy builder only on this path, and a request without fallback
            // data never creates it.
            builder.data = this.stateFlow.getValue().build("nullnull");
            return context.withRequest(builder.build()).proceed((ContinuationImpl) continuation);
        }
        return context.proceed((ContinuationImpl) continuation);
    }
}
