/*
 * Identity mapping: each index comes back as is, so 0 gives 0.
 */
package com.dorledor.trading.ui.instrument

private object DataIndexMapper6 : Function1<Int, Int> {
    override fun invoke(it: Int): Int {
        return it
    }
}
