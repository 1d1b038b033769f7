/*
 * Marks a request's Content-Type as JSON before sending when its method is not in
 * methodsWithoutBody and it has a declared body type. The serializer lookup takes the body's
 * Kotlin type and falls back to its class when that type is missing.
 */
package com

import kotlin.Unit

// Requests whose body type resolves to a serializer are marked as JSON.
val jsonRequestPlugin: ClientPlugin<Unit> = createClientPlugin("JsonRequestPlugin") {
    onRequest { request, _ ->
        if (request.method !in methodsWithoutBody) {
            val bodySerializer = request.bodyType?.let { typeInfo ->
                val kotlinType = typeInfo.kotlinType
                if (kotlinType != null) {
                    serializer(kotlinType)
                } else {
                    typeInfo.type.serializer()
                }
            }
            // The header is only set when the lookup returns a serializer, so requests without a
            // body type keep their own header.
            if (bodySerializer != null) {
                request.headers.set("Content-Type", ContentType.Application.Json.toString())
            }
        }
    }
}
