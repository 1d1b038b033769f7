/*
 * Item decoration that acts only when the adapter is a CompositeAdapter. With any other adapter it
 * returns at once and leaves outRect unchanged.
 */
package com.pellaza.archBase.adapter.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pellaza.archBase.adapter.base.CompositeAdapter

class OverlapDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? CompositeAdapter ?: return
        // getChildAdapterPosition can return NO_POSITION (-1), and for that value getOrNull yields
        // null.
        val path = parent.getChildAdapterPosition(view)
        // Any item found at this position ends in a failure
        if (adapter.items.getOrNull(path) != null) {
            throw NullPointerException()
        }
    }

    companion object {
    }
}
