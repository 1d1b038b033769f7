/*
 * StageBuilder fills only the value that matches type and leaves the other null.
 */
package com.pellaza.coreNetwork.staging

data class Endpoint(
    val type: EndpointType,
    val code: String,
    val grpcEndpoint: GrpcEndpoint?,
    val restEndpoint: RestEndpoint?
)
