/*
 * Stateless singleton callback whose invoke does nothing and returns Unit.
 */
package com.dorledor.createAccount.main

private object ServerSelectionNoOp : () -> Unit {

    override fun invoke() = Unit
}
