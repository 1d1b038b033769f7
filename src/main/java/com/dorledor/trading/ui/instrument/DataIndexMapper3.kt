/*
 * Maps an index to itself, so for example 2 gives 2.
 */
package com.dorledor.trading.ui.instrument

private object DataIndexMapper3 : Function1<Int, Int> {
    override fun invoke(it: Int): Int {
        return it
    }
}
