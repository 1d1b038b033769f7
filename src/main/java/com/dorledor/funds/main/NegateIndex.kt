/*
 * Flips an index's sign, so 3 becomes -3 and 0 stays 0.
 */
package com.dorledor.funds.main

internal object NegateIndex : (Int) -> Int {

    override fun invoke(
        index: Int,
    ): Int =

        -index
}
