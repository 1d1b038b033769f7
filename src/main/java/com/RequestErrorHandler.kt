/*
 * Wraps a pipeline step so that on failure the request and error go to a handler. Whatever the
 * handler returns is rethrown, and a null result swallows the error.
 */
package com

class RequestErrorHandler(
    private val errorHandler: suspend (
        request: HttpRequest,
        cause: Throwable
    ) -> Throwable?
) {

    suspend operator fun invoke(pipelineContext: PipelineContext, subject: Any) {

        try {

            pipelineContext.proceed()

        } catch (error: Throwable) {

            val request = pipelineContext.context as HttpRequestBuilder

            val result =
                errorHandler(BuilderHttpRequest(request), error)

            result?.let { throw it }

        }

    }

}
