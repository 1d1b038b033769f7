/*
 * Declares an enabled check, a suspending country change and a suspending manual-processing query.
 */
package com.pellaza.countries.ui.changeCountry.mvu

interface ChangeCountryContract {
    fun isChangeEnabled(): Boolean?
    suspend fun changeCountry()
    suspend fun isRequestBeingProcessedManually(): Boolean
}
