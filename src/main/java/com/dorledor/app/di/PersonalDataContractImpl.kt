/*
 * Supplies the personal screen with the user's country name and every PersonalItem entry, in
 * declaration order.
 */
package com.dorledor.app.di

import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.countries.data.repository.CountriesRepo
import com.dorledor.more.ui.personal.PersonalDataContract
import com.dorledor.userData.repo.UserRepo
import com.dorledor.userData.repo.getUserOrFetch

class PersonalDataContractImpl(
    val userRepo: UserRepo,
    val countriesRepo: CountriesRepo
) : PersonalDataContract {

    /**
     * Calls getUserOrFetch before reading the user's ISO country code. If the lookup fails or has
     * no name, an empty string is returned rather than an error.
     */
    override suspend fun getUserCountryName(): String {
        userRepo.getUserOrFetch()
        val userCountryIsoCode = userRepo.user.value.country

        return countriesRepo.getCountryByLocation(userCountryIsoCode)
            .successValueOrNull()?.name ?: ""
    }

    override fun getPersonalItems(): List<PersonalDataContract.PersonalItem> {
        return PersonalDataContract.PersonalItem.entries
    }
}
