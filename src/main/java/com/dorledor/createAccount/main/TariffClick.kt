/*
 * Callback wrapper whose invoke only forwards to the wrapped onClick.
 */
package com.dorledor.createAccount.main

private class TariffClick(
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
