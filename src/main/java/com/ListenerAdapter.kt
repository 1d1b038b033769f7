/*
 * Wraps a Kotlin lambda as a Compose link listener.
 */
package com

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import kotlin.jvm.internal.FunctionAdapter

class ListenerAdapter(
    val block: (LinkAnnotation) -> Unit
) : LinkInteractionListener, FunctionAdapter {
    override fun onClick(link: LinkAnnotation) {
        block(link)
    }

    override val functionDelegate: Function<*>
        get() = block

    /**
     * Equal to any function-backed link listener wrapping the same function, so re-created
     * adapters around one lambda compare equal. hashCode follows the same function.
     */
    override fun equals(other: Any?): Boolean {
        return other is LinkInteractionListener &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
