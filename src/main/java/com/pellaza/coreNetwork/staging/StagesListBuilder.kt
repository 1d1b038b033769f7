package com.pellaza.coreNetwork.staging

@DevMenuStagesListDslMarker
class StagesListBuilder {

    /**
     * Stages are kept in the order they were added.
     */
    val stages = arrayListOf<StageDescription>()

    /**
     * Throws NullPointerException if code, clientId or clientSecret was not set in the block.
     */
    fun stage(block: StageBuilder.() -> Unit) {
        StageBuilder()
            .apply(block)
            .apply {
                stages.add(StageDescription(code!!, endpoints, clientId!!, clientSecret!!, isDefault, extraData))
            }
    }
}
