/*
 * Function object that returns the given page index unchanged, for example 2 gives 2.
 */
package com.dorledor.markets.instrument

object IntIdentity7 : (Int) -> Int {
    override operator fun invoke(page: Int): Int = page
}
