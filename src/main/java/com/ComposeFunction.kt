/*
 * Adapts three behaviours to one two-argument function, chosen by id: 0 tests the two arguments
 * for equality, 1 takes an IntentBus and StateHolder and returns Unit, and any other id renders
 * TabContent through the given Composer.
 */
package com

import androidx.compose.runtime.Composer

class ComposeFunction(val id: Int, marker: Byte): Function2<Any?, Any?, Any?> {

    // The single-argument form always selects the default branch.
    constructor(i: Int) : this(2, 0)

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // In the default branch p2 must be a non-null Int, or the cast throws.
        return when(id) {
            0 -> p1 == p2
            1 -> eventInfoScreenLambda(p1 as IntentBus?, p2 as StateHolder<*, *, *>?)
            else -> tabLambda(p1 as Composer?, p2 as Int)
        }
    }

    private companion object {

        private fun eventInfoScreenLambda(
            intentBus: IntentBus?,
            state: StateHolder<*, *, *>?,
        ): Unit {
            return Unit
        }

        private fun tabLambda(p1: Composer?, p2: Int): Unit {
            TabContent.render(BitFlags.update(7), p1)
            return Unit
        }
    }
}
