/*
 * Entry point that runs a stages block and returns the stages it added, in the order they were
 * declared.
 */
package com.pellaza.coreNetwork.staging

object StagesDSL {

    fun stages(block: StagesListBuilder.() -> Unit): ArrayList<StageDescription> =
        StagesListBuilder().apply(block).stages
}
