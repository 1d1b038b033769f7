package com.dorledor.more.ui.legalDocuments.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder

import javax.inject.Inject

class LegalDocumentsEffectHandler  @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
) {

}
