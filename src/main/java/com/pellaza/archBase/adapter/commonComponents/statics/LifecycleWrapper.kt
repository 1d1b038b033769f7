package com.pellaza.archBase.adapter.commonComponents.statics

/**
 * When ViewModel is attached to view, its lifecycle may goes through adapter's lifecycle or be changed manually;
 * This object represent that behaviour;
 */
sealed class LifecycleWrapper {
    object None : LifecycleWrapper()

    object Auto : LifecycleWrapper()

    /**
     * A class, not an object, so each Manual instance is distinct.
     */
    class Manual : LifecycleWrapper()
}
