package com.pellaza.bloomreach

import java.lang.ref.WeakReference

/**
 * Log message describing the cached view of a placeholder.
 */
private class CacheContentDescription(
    private val placeholderId: String,
    private val viewRef: WeakReference<InAppContentBlockView>?
) : Function0<String> {
    /**
     * Built only when the message is needed; a null or cleared reference prints as null.
     */
    override fun invoke(): String {
        return "Cache content for placeholder '$placeholderId': $viewRef | ${viewRef?.get()}"
    }
}
