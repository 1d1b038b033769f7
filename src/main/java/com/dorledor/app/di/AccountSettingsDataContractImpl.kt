/*
 * Reports account settings data as always successful; each read of success builds a new
 * Success(Unit).
 */
package com.dorledor.app.di

import com.pellaza.archBase.common.Result
import com.dorledor.accountSettings.main.AccountSettingsDataContract

class AccountSettingsDataContractImpl : AccountSettingsDataContract {

    override val success: Result.Success<Unit>?
        get() = Result.Success(Unit)
}
