/*
 * Stateless singleton () -> Unit callback whose invocation has no effect.
 */
package com.dorledor.funds.main

internal object FundsNoOp : () -> Unit {
    override fun invoke() {
        // Nothing
    }
}
