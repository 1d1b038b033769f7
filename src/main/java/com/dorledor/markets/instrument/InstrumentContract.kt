/*
 * Requires implementers to provide a single release method and nothing else.
 */
package com.dorledor.markets.instrument

interface InstrumentContract {
    fun release()
}
