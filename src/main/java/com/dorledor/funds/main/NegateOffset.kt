/*
 * Flips an offset's sign, so 24 becomes -24 and 0 stays 0.
 */
package com.dorledor.funds.main

internal object NegateOffset : (Int) -> Int {

    override fun invoke(
        offset: Int,
    ): Int =

        -offset
}
