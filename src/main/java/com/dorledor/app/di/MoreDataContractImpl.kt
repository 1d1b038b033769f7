/*
 * Refreshes the card verification status for the More screen and discards the fetched value.
 * Success becomes Success(Unit), while a Fail is returned unchanged so callers see the original
 * error.
 */
package com.dorledor.app.di

import com.pellaza.archBase.common.Result
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import com.dorledor.more.ui.main.MoreDataContract

class MoreDataContractImpl(
    val cardVerificationRepo: CardVerificationRepo
) : MoreDataContract {

    override suspend fun updateVerificationStatus(): Result<Unit> {
        return when (val result = cardVerificationRepo.getCardVerificationStatus()) {
            is Result.Success -> Result.Success(Unit)
            is Result.Fail -> result
        }
    }
}
