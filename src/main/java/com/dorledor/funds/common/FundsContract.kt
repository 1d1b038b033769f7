/*
 * Callbacks a funds screen handles for back, retry, refresh and dismiss.
 */
package com.dorledor.funds.common

interface FundsContract {
    fun onBackClick()
    fun onRetryClick()
    fun onRefresh()
    fun onDismiss()
}
