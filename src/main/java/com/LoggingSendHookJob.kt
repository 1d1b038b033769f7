package com

/**
 * Send-pipeline interceptor that hands each outgoing body to the logging handler.
 */
class LoggingSendHookJob(
    private val handler: suspend (LoggingSendHook.Context, OutgoingBody) -> Unit,
) {
    suspend fun invokeSuspend(context: SendPipelineContext) {
        // The handler is awaited, so this step ends only when logging returns.
        handler(LoggingSendHook.Context(context), context.subject)
    }
}
