/*
 * Fixed IStage whose code selects the "api_gateway" endpoints of a stage.
 */
package com.pellaza.coreNetwork.staging

object ApiGatewayStage : IStage {

    const val stageCode = "api_gateway"

    override val code: String
        get() = stageCode
}
