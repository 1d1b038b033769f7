package com.pellaza.bloomreach

import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * In-app Content Blocks specific information to store in a singleton. In particular, reusable views
 * ([cache]). Cache holds weak references to the views so that a view can be garbage collected when it is no longer
 * referenced by any other live object.
 */
@Singleton
class InAppContentBlockViewsHolder @Inject constructor() {
    /**
     * A set of placeholder names.
     */
    val placeholders = mutableSetOf<String>()

    /**
     * Content views accessible by placeholder name.
     */
    val cache = mutableMapOf<String, WeakReference<InAppContentBlockView>>()

    /**
     * Last measured heights of the content views, in pixels, by placeholder name.
     */
    val heights = mutableMapOf<String, Int>()
}
