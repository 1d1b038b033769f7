/*
 * Declares an empty interface whose only member is an empty companion object.
 */
package com.dorledor.markets

interface MarketsUiContract {

    companion object

}
