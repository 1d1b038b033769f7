/*
 * Adapts a receive hook to a pipeline interceptor. It wraps the pipeline context in a ReceiveHook
 * context and calls the hook with the pipeline's subject call, ignoring the subject argument.
 */
package com

import io.ktor.client.call.HttpClientCall
import io.ktor.util.pipeline.PipelineContext

class ReceiveHookInstallCoroutine(
    val hook: suspend ReceiveHook.Context.(HttpClientCall) -> Unit
) : suspend (PipelineContext<HttpClientCall, Unit>, Any) -> Unit {
    override suspend fun invoke(hookContext: PipelineContext<HttpClientCall, Unit>, subject: Any) {
        val receiveContext = ReceiveHook.Context(hookContext)
        val call = hookContext.subject
        hook(receiveContext, call)
    }
}
