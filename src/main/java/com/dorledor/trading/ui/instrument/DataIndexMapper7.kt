/*
 * Passes every index through unchanged, so for example 3 gives 3.
 */
package com.dorledor.trading.ui.instrument

private object DataIndexMapper7 : Function1<Int, Int> {
    override fun invoke(it: Int): Int {
        return it
    }
}
