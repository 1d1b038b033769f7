package com

import android.view.View
import com.pellaza.pa.id.R

class UnsetJobCoroutine(
    val recomposer: pqe,
    val view: View,
) : suspend (k64) -> Unit {

    /**
     * Clearing happens in finally, so the tag is reset even if the call is cancelled or throws.
     */
    override suspend fun invoke(scope: k64) {
        try {
            jo3.q(recomposer.u, qqe(2, null))
        } finally {
            // Only clear the view's composition context while it still points at this recomposer.
            if (h6j.b(view) === recomposer) {
                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
            }
        }
    }
}
