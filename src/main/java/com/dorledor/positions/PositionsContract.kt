/*
 * This is the callback through which the positions screen asks for a refresh.
 */
package com.dorledor.positions

interface PositionsContract {

    fun onRefresh()
}
