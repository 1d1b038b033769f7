package com

import kotlin.Unit

val jsonEnumFixPlugin: ClientPlugin<Unit> = createClientPlugin("JsonEnumFixPlugin") {
    // Drops the Accept header before the request is sent.
    on(Send) { request ->
        request.headers.remove("Accept")
        proceed(request)
    }
    // A send started on the main thread continues on IO.
    on(Send) { request ->
        proceedOffMainThread(request)
    }
}
