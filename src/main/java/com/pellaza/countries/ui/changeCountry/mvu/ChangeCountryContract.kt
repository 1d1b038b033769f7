package com.pellaza.countries.ui.changeCountry.mvu

/**
 * isChangeEnabled is nullable, so null is a third value beside true and false.
 */
interface ChangeCountryContract {
    val isChangeEnabled: Boolean?
    suspend fun checkCountryChangeable(): Boolean
    suspend fun changeCountry()
}
