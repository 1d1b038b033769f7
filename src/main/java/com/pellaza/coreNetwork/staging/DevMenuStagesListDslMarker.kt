package com.pellaza.coreNetwork.staging

@DslMarker
annotation class DevMenuStagesListDslMarker
