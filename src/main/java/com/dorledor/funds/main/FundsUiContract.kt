/*
 * Declares an empty interface whose single member is an empty companion object.
 */
package com.dorledor.funds.main

interface FundsUiContract {
    companion object
}
