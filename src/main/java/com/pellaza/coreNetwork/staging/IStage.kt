/*
 * Key whose code picks an endpoint entry out of a stage.
 */
package com.pellaza.coreNetwork.staging

interface IStage {

    val code: String
}
