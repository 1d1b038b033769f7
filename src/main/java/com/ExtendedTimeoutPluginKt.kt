package com

import kotlin.Unit

// Requests carrying the marker header get the extended timeout; the header itself is not sent.
val extendedTimeoutPlugin: ClientPlugin<Unit> = createClientPlugin("ExtendedTimeoutPlugin") {
    onRequest { request, _ ->
        if (request.headers.contains("X-Extended-Timeout")) {
            // Only the marker's presence matters, so it is stripped before sending.
            request.headers.remove("X-Extended-Timeout")
            request.timeout {
                requestTimeoutMillis = extendedRequestTimeout.inWholeMilliseconds
            }
        }
    }
}
