/*
 * Function object that returns the given page index unchanged, for example 0 gives 0.
 */
package com.dorledor.markets.instrument

object IntIdentity4 : (Int) -> Int {
    override operator fun invoke(page: Int): Int = page
}
