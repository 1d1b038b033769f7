/*
 * Renders the scaffold by driving the composer by hand: it sets up a column node, nests a row node
 * holding the slots inside it, then appends the divider to the column. Column and row are
 * configured the same way, with NodeUpdater setting the measure policy, local map, composite key
 * hash and modifier on each node. When composer.r rejects the changed bits, none of this runs and
 * composer.G is called instead.
 */
package com

import androidx.compose.foundation.layout.FillElement

// Lays out a full-width column: a row with the two optional slots, then a divider when any slot is present.
class TwoSlotScaffoldContent(
    val primaryContent: Function2<androidx.compose.runtime.a, Int, Unit>?,
    val secondaryContent: Function2<androidx.compose.runtime.a, Int, Unit>?,
    val footerContent: Function2<androidx.compose.runtime.a, Int, Unit>?,
    val loadingState: PaletteColors,
    val overlayState: TitleTextStyle,
) : Function2<androidx.compose.runtime.a, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.a, changed: Int) {
        if (composer.r(changed and 1, (changed and 3) != 2)) {
            // Both the column and the row use this same FillElement modifier.
            val modifier: FillElement = androidx.compose.foundation.layout.b.a_4
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.Defaults.start, composer, 0)
            val columnKeyHash = composer.I()
            val columnLocalMap = composer.p()
            val columnModifier = ModifierMaterializer.materialize(composer, modifier)
            val nodeFactory = UiNode.Setters.factory
            if (composer.m() == null) {
                ApplierChecks.invalidApplier()
            }
            composer.E()
            if (composer.i()) {
                composer.F(nodeFactory)
            } else {
                composer.q()
            }
            val setMeasurePolicy = UiNode.Setters.setMeasurePolicy
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = UiNode.Setters.setLocalMap
            NodeUpdater.set(composer, columnLocalMap, setLocalMap)
            val setCompositeKeyHash = UiNode.Setters.setCompositeKeyHash
            // The composite key hash is applied only when composer.i() is true or composer.z()
            // differs from the hash read above. The row repeats this check with its own hash.
            if (composer.i() || composer.z() != columnKeyHash) {
                KeyHashUpdater.apply(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = UiNode.Setters.setModifier
            NodeUpdater.set(composer, columnModifier, setModifier)
            val primary = primaryContent
            val secondary = secondaryContent
            // Arrangement depends on which slots are present: both gives spaceBetween, only
            // primary gives start, and only secondary or neither gives end, which pushes a lone
            // secondary to the far side.
            val rowPolicy = RowLayout.measurePolicy(
                if (primary != null && secondary != null) Arrangements.spaceBetween else if (primary != null) Arrangements.start else Arrangements.end,
                Alignments.Defaults.centerVertically,
                composer,
                48
            )
            val rowKeyHash = composer.I()
            val rowLocalMap = composer.p()
            val rowModifier = ModifierMaterializer.materialize(composer, modifier)
            if (composer.m() == null) {
                ApplierChecks.invalidApplier()
            }
            composer.E()
            if (composer.i()) {
                composer.F(nodeFactory)
            } else {
                composer.q()
            }
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, rowLocalMap, setLocalMap)
            if (composer.i() || composer.z() != rowKeyHash) {
                KeyHashUpdater.apply(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
            }
            NodeUpdater.set(composer, rowModifier, setModifier)
            if (primary != null) {
                composer.N(-516028300)
                // The primary slot is wrapped in PrimaryContentSlot, remembered through
                // ComposableLambdas and rendered via StyleProvider with overlayState. The
                // secondary slot below is invoked directly, with no such style.
                val styledPrimary = ComposableLambdas.remember(-738208900, true, PrimaryContentSlot(primary), composer)
                StyleProvider.provide(overlayState, styledPrimary, composer, 48)
            } else {
                composer.N(-580866598)
            }
            composer.H()
            if (secondary == null) {
                composer.N(-515799087)
            } else {
                composer.N(260455984)
                secondary.invoke(composer, 0)
            }
            composer.H()
            composer.t()
            // The divider is drawn in loadingState.dividerColor and follows the row block, so it
            // sits below the slots. It is left out only when all three content values are null.
            if (footerContent == null && primary == null && secondary == null) {
                composer.N(-315631882)
            } else {
                composer.N(-250360576)
                Dividers.horizontal(null, 0f, loadingState.dividerColor, composer, 0, 3)
            }
            composer.H()
            composer.t()
        } else {
            composer.G()
        }
    }
}
