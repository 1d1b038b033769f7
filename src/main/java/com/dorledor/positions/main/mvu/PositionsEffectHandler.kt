package com.dorledor.positions.main.mvu

import android.content.Context
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.positions.PositionsContract
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Hilt injects the application context, which lives for the whole process rather than a single
 * screen.
 */
class PositionsEffectHandler @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val navControllers: NavControllersHolder,
    private val accountsRepo: AccountsRepo,
    private val toaster: IToaster,
    private val positionsContract: PositionsContract,
)
