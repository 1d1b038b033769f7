package com.dorledor.accountSettings.metaTraderPassword.mvu

import android.content.Context
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accounts.repository.AccountsRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Performs MetaTraderPasswordEffect values, using the application Context rather than an Activity
 * one.
 */
class MetaTraderPasswordEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val toaster: IToaster,
    private val accountsRepo: AccountsRepo,
    @ApplicationContext private val context: Context
)
