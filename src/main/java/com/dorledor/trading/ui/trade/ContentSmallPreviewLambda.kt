/*
 * Draws the small content preview inside a restartable Compose group. It either skips the group or
 * calls FbsPreview with the shared ContentSmallPreviewInstance content. It then closes the group
 * and registers a new instance of itself with the computed flags, so Compose can rerun this group
 * alone.
 */
package com.dorledor.trading.ui.trade

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import com.pellaza.uikit.preview.FbsPreview
import kotlin.jvm.internal.Lambda

private class ContentSmallPreviewLambda(
    private val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The flags come from the value captured at construction, with the lowest bit set; the
        // changed argument passed in is not read.
        val flags = updateChangedFlags(changedFlags or 1)
        val restartComposer = composer.startRestartGroup(1342069525)
        // Nothing changed and the group may be skipped: reuse the previous content
        if (flags == 0 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            FbsPreview(
                false,
                composableLambda(restartComposer, 311710102, false, ContentSmallPreviewInstance.instance),
                restartComposer,
                48
            )
        }
        // endRestartGroup gives a scope only when one is needed, so the safe call just skips
        // registration when it returns null.
        restartComposer.endRestartGroup()?.updateScope(ContentSmallPreviewLambda(flags))
    }
}
