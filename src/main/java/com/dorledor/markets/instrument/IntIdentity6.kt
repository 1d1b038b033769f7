/*
 * Function object that returns the given page index unchanged, for example 1 gives 1.
 */
package com.dorledor.markets.instrument

object IntIdentity6 : (Int) -> Int {
    override operator fun invoke(page: Int): Int = page
}
