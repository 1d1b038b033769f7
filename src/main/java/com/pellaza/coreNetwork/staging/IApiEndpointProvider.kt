/*
 * Reads the current stage's endpoints, extra data and client credentials, with each endpoint
 * selected by an IStage's code.
 */
package com.pellaza.coreNetwork.staging

interface IApiEndpointProvider {
    fun getRestEndpoint(stage: IStage): RestEndpoint
    fun getRestEndpoints(): ArrayList<RestEndpoint>
    fun getGrpcEndpoint(stage: IStage): GrpcEndpoint
    fun getExtraData(): Map<String, Any>
    fun getClientId(): Int
    fun getClientSecret(): String
}
