/*
 * One configured environment: its endpoints, client credentials, default flag and free-form extra
 * data, with lookups that search endpoints by code and type.
 */
package com.pellaza.coreNetwork.staging

data class StageDescription(
    val code: String,
    val endpoints: List<Endpoint>,
    val clientId: Int,
    val clientSecret: String,
    val isDefault: Boolean,
    val extraData: Map<String, Any>
) {

    /**
     * Returns the first gRPC entry with this code, or null if there is none, and skips a REST
     * entry that shares the code.
     */
    fun getGrpcEndpoint(endpointCode: String): GrpcEndpoint? {
        return endpoints
            .firstOrNull { it.code == endpointCode && it.type == EndpointType.GRPC }
            ?.grpcEndpoint
    }

    fun getRestEndpoint(endpointCode: String): RestEndpoint? {
        return endpoints
            .firstOrNull { it.code == endpointCode && it.type == EndpointType.REST }
            ?.restEndpoint
    }
}
