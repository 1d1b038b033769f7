package com.pellaza.countries.ui.addingCountryDocuments.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Carries out effects using navigation, the screen contract and the toaster.
 */
class AddingDocumentsEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val contract: AddingCountryDocumentsContract,
    private val toaster: IToaster
)
