/*
 * Connects the change-country feature to verification state, a user refresh and account data.
 */
package com.dorledor.app.di

import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.countries.ui.changeCountry.mvu.ChangeCountryContract
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.common.repo.IVerificationRepo
import com.dorledor.verification.common.repo.VerificationTarget

class ChangeCountryContractImpl(
    private val verificationRepo: IVerificationRepo,
    private val userRepo: UserRepo,
    private val accountsRepo: AccountsRepo,
) : ChangeCountryContract {

    /**
     * Passes the verification repo's nullable answer through unchanged, including null.
     */
    override fun isChangeEnabled(): Boolean? = verificationRepo.isVerified(VerificationTarget.COUNTRY_CHANGING)

    override suspend fun changeCountry() {
        // Changing country here amounts to a user fetch with true passed in, and nothing else is
        // sent. For isRequestBeingProcessedManually below, one account with a zero balance gives
        // false, while two accounts, or one account with a positive balance, gives true.
        userRepo.fetchUser(true)
    }

    // Unknown accounts count as a manual review too
    override suspend fun isRequestBeingProcessedManually(): Boolean = accountsRepo.getAccounts(forced = true)
        .successValueOrNull()?.let { accounts -> accounts.size > 1 || accounts.any { it.balance > 0L } } ?: true
}
