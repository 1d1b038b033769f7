/*
 * Runs the owner's optional pre-show callback with the offset, then lets the handler show the
 * menu.
 */
package com

class TryShowContextMenuAction(
    val owner: ContextMenuGestureNode,
    val offset: Long,
    val handler: ContextMenuHandler,
    val gestureState: ContextMenuGestureNode.GestureState
) {
    suspend operator fun invoke() {
        owner.preShowCallback?.invoke(PointerOffset(offset))

        handler
            .show(gestureState)
    }

}
