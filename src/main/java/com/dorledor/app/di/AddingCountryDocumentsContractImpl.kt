/*
 * Gives the country-documents flow a way back to the personal screen through the shared regular
 * navigation controller.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingCountryDocumentsContract
import com.dorledor.more.ui.personal.PersonalDestination
import dev.olshevski.navigation.reimagined.popUpTo

class AddingCountryDocumentsContractImpl(
    private val navControllersHolder: NavControllersHolder,
) : AddingCountryDocumentsContract {

    override fun popToPersonalDestination() {
        // Pops entries until a PersonalDestination is on top, so every screen opened above it is
        // discarded.
        navControllersHolder.regularNavController.popUpTo { it is PersonalDestination }
    }
}
