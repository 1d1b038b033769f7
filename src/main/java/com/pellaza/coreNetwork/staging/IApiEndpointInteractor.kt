/*
 * Source of the stage whose endpoints and credentials the provider serves.
 */
package com.pellaza.coreNetwork.staging

interface IApiEndpointInteractor {
    val currentStage: StageDescription
}
