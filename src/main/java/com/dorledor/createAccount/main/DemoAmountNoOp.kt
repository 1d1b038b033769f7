/*
 * A single shared callback that ignores every call and dispatches nothing.
 */
package com.dorledor.createAccount.main

internal object DemoAmountNoOp : () -> Unit {
    override fun invoke() = Unit
}
