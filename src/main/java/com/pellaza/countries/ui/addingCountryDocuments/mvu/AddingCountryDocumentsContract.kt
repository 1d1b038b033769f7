/*
 * Declares the screen's callback for popping back to the personal destination.
 */
package com.pellaza.countries.ui.addingCountryDocuments.mvu

interface AddingCountryDocumentsContract {

    fun popToPersonalDestination()
}
