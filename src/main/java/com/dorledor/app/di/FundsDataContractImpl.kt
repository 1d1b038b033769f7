package com.dorledor.app.di

import com.dorledor.funds.common.FundsDataContract

class FundsDataContractImpl : FundsDataContract {

    /**
     * Both operations are always enabled, with no account or user state consulted.
     */
    override val depositAllowed: Boolean = true

    override val withdrawalAllowed: Boolean = true
}
