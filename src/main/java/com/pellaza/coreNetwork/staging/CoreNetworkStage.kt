/*
 * Fixed IStage whose code selects the "core" endpoints of a stage.
 */
package com.pellaza.coreNetwork.staging

object CoreNetworkStage : IStage {

    const val stageCode = "core"
    override val code = stageCode
}
