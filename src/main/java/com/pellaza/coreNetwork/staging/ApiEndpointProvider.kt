/*
 * Serves endpoints and client credentials from the interactor's current stage, which is read on
 * first use and then cached. A lookup by stage code that finds nothing returns a default-valued
 * endpoint rather than null.
 */
package com.pellaza.coreNetwork.staging

class ApiEndpointProvider(
    private val interactor: IApiEndpointInteractor
) : IApiEndpointProvider {

    private val stageLazy = lazy { interactor.currentStage }

    override fun getRestEndpoint(stage: IStage): RestEndpoint {
        return stageDescription.getRestEndpoint(stage.code) ?: RestEndpoint()
    }

    override fun getGrpcEndpoint(stage: IStage): GrpcEndpoint {
        return stageDescription.getGrpcEndpoint(stage.code) ?: GrpcEndpoint()
    }

    override fun getClientSecret(): String = stageDescription.clientSecret

    override fun getClientId(): Int = stageDescription.clientId

    /**
     * Keeps only entries that carry a REST value, in list order, so gRPC entries are dropped.
     */
    override fun getRestEndpoints(): ArrayList<RestEndpoint> {
        return stageDescription.endpoints
            .mapNotNull { endpoint ->
                endpoint.restEndpoint
            }
            .toCollection(ArrayList())
    }

    override fun getExtraData(): Map<String, Any> {
        return stageDescription.extraData
    }

    private val stageDescription: StageDescription
        get() = stageLazy.value
}
