package com.pellaza.coreNetwork.staging

@DevMenuStagesListDslMarker
class StagesListBuilder {

    /**
     * Stages are kept in the order they were added.
     */
    val stages = arrayListOf<StageDescription>()

}
