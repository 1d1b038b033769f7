package com

// A send started on the main thread is logged and moved to the IO dispatcher.
internal suspend fun Sender.proceedOffMainThread(request: HttpRequestBuilder): HttpClientCall {
    // Main.immediate needs no dispatch only when already on the main thread, so this branch is the
    // main-thread case.
    if (!Dispatchers.Main.immediate.isDispatchNeeded(currentCoroutineContext())) {
        return withContext(Dispatchers.IO) {
            AppLog.i("HttpSendChecker") { "Request sent from the main thread: ${request.url.buildString()}" }
            proceed(request)
        }
    }
    return proceed(request)
}
