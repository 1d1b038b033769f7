package com

/**
 * Function that triggers a content block refresh on the Bloomreach in-app SDK.
 *
 * Calling this function marks the holder as refreshing and reloads its placeholder view, if any.
 */
class RefreshContentFunction(private val receiver: ContentBlockHolder) : () -> Unit {
    /**
     * Triggers a refresh of the associated content block.
     */
    override operator fun invoke() {
        val holder = receiver
        val scope = holder.scope
        // The flag is set even when there is no view to reload.
        scope.value = true
        holder.view?.refreshContent()
    }
}
