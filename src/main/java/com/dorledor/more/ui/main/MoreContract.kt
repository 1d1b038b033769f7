/*
 * Contract with a single parameterless render call.
 */
package com.dorledor.more.ui.main

interface MoreContract {
    fun render()
}
