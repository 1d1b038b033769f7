/*
 * Collects one stage's settings inside the stages DSL. Each grpc or rest call runs its block on a
 * fresh endpoint builder. It then converts the result and appends it to endpoints right away, in
 * call order.
 */
package com.pellaza.coreNetwork.staging

@DevMenuStagesListDslMarker
class StageBuilder {

    var code: String? = null
    var isDefault: Boolean = false
    var clientId: Int? = null
    var clientSecret: String? = null
    val endpoints = arrayListOf<Endpoint>()
    val extraData = hashMapOf<String, Any>()

    fun grpc(block: GrpcEndpointBuilder.() -> Unit) {
        GrpcEndpointBuilder()
            .apply(block)
            .apply {
                // A null code, host or port throws NullPointerException at this point, so the
                // entry is never added.
                endpoints.add(
                    Endpoint(
                        EndpointType.GRPC,
                        code!!,
                        GrpcEndpoint(
                            host = host!!,
                            port = port!!,
                            mtlsKeyIndex = mtlsKeyIndex
                        ),
                        null
                    )
                )
            }
    }

    fun rest(block: RestEndpointBuilder.() -> Unit) {
        RestEndpointBuilder()
            .apply(block)
            .apply {
                // Unlike grpc, a missing code becomes an empty string here, and only apiUrl is
                // required.
                endpoints.add(
                    Endpoint(
                        EndpointType.REST,
                        code ?: "",
                        null,
                        RestEndpoint(
                            apiUrl = apiUrl!!,
                            mtlsKeyIndex = mtlsKeyIndex
                        )
                    )
                )
            }
    }
}
