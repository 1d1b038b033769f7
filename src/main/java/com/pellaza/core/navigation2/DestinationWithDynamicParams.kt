package com.pellaza.core.navigation2

import com.DynamicParamsHolder

/**
 * A destination whose parameters follow what it currently shows; [defaultParams] stand when it
 * shows nothing that has its own.
 */
abstract class DestinationWithDynamicParams : DynamicParamsHolder {
    open val defaultParams: Map<String, Any> = emptyMap()
}
