/*
 * Returns its input unchanged, so for example index 5 stays 5.
 */
package com.dorledor.trading.ui.instrument

private object DataIndexMapper4 : Function1<Int, Int> {
    override fun invoke(it: Int): Int {
        return it
    }
}
