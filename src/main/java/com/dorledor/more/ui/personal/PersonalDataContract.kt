package com.dorledor.more.ui.personal

/** What the host tells the profile screen: the user's country name and the rows it offers. */
interface PersonalDataContract {

    enum class PersonalItem { COUNTRY, ADDRESS, PHONE, PASSWORD, PIN, CONFIRM_METHOD }

    suspend fun getUserCountryName(): String

    fun getPersonalItems(): List<PersonalItem>
}
