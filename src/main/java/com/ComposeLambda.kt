/*
 * Acts as the two-argument lambda that Compose calls with a Composer and a changed-flags Int, and
 * draws one of four bodies chosen by kind. Kind 0 draws a clickable card from a CardItem, kind 1 a
 * placeholder from a modifier, and kind 2 an action icon bound to a ClickTarget. Any other kind
 * wraps a content lambda in a padded layout node. The content field holds a different type for
 * each kind, so the pair given to the constructor must match, or the cast at the start of the
 * branch throws ClassCastException.
 */
package com

import androidx.compose.runtime.Composer

class ComposeLambda(val content: Any, val kind: Int) : Function2<Any?, Any?, Any?> {

    // A modifier is always rendered by the placeholder branch; the cast selects the primary constructor.
    constructor(modifier: fyb, kind: Int) : this(modifier as Any, 1)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val item = content as CardItem
                val composer = p1 as Composer
                val changed = p2 as Int
                // The first argument is the low bit of changed, and the second is true unless the
                // low two bits equal 2. For changed = 2 this passes 0 and false; for changed = 3
                // it passes 1 and true. When r returns false, the whole group is skipped.
                if (composer.r(changed and 1, (changed and 3) != 2)) {
                    composer.C(item.groupKey)
                    val onClick = item.onClick
                    val enabled = item.enabled
                    ClickableCard(
                        null,
                        0L,
                        0L,
                        item.style,
                        enabled,
                        onClick,
                        ed3.b(-1119851124, true, CardItemContent(item), composer),
                        composer,
                        12582912,
                        23,
                    )
                    composer.x()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // This branch reads neither p2 nor a skip check, so the placeholder is emitted on
                // every call.
                val modifier = content as fyb
                val composer = p1 as Composer
                Placeholder(modifier, composer, b7d.e(7))
                return Unit
            }
            2 -> {
                val target = content as ClickTarget
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.r(changed and 1, (changed and 3) != 2)) {
                    val icon = AppIcons.actionIcon()
                    var action = composer.rememberedValue()
                    // The ClickAction is built only on first composition and stored in the slot
                    // table, so recompositions pass the same instance to the clickable modifier.
                    if (action == Composer.Empty) {
                        action = ClickAction(target, 0)
                        composer.updateRememberedValue(action)
                    }
                    val onClick = action as Function0<*>
                    icon.Draw(0, 2, 0L, composer, androidx.compose.foundation.b.c(fyb.a, false, null, onClick, 15))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = content as Function2<Any?, Any?, Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.r(changed and 1, (changed and 3) != 2)) {
                    val padding = AppDimens.screenPadding
                    val modifier = androidx.compose.foundation.layout.b.b(fyb.a, padding, 0.0f, 2)
                    val measurePolicy = wp1.d(nr.a, false)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = no3.c(composer, modifier)
                    val factory = ko3.a.b
                    if (composer.applier == null) {
                        ln3.e()
                    }
                    // A node is created from factory only while inserting; otherwise the existing
                    // node is reused. Between startReusableNode and endNode, the measure policy,
                    // locals, key hash and modifier are written, and block runs inside so that
                    // what it emits lands in this node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    wdi.h(composer, measurePolicy, ko3.a.f)
                    wdi.h(composer, localMap, ko3.a.e)
                    val setKeyHash = ko3.a.g
                    // The key hash is written only on insertion or when the remembered value
                    // differs from the current hash, which skips the write when nothing changed.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ou1.a(keyHash, composer, keyHash, setKeyHash)
                    }
                    wdi.h(composer, materializedModifier, ko3.a.d)
                    block.invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
