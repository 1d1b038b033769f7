/*
 * Turns user response fields into what the personal screen shows: a one-line billing address, a
 * dialable phone string and the screen's own confirmation method type.
 */
package com.dorledor.more.ui.personal.common

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.pa.id.R
import com.dorledor.more.ui.personal.mvu.PersonalState
import com.dorledor.userData.model.UserResponse

/**
 * Uses the not-specified text only when all three parts are empty; otherwise it joins street, city
 * and country in that order, so an empty street with city Paris and country France gives ", Paris,
 * France".
 */
fun formatBillingAddress(address: UserResponse.BillingAddress, interactor: IResourcesInteractor): String =
    if (address.address.isEmpty() && address.city.isEmpty() && address.country.isEmpty()) {
        interactor.getString(R.string.fbs_2_0_profile_and_security_screen_not_specified_common_description)
    } else {
        val country = address.country
        val city = address.city
        val street = address.address
        "$street, $city, $country"
    }

fun mapConfirmationMethod(response: UserResponse): PersonalState.ConfirmationMethod? {
    // A null method returns null early; the when must cover every response value, so a new one
    // needs a branch here.
    return when (response.confirmationMethod ?: return null) {
        UserResponse.ConfirmationMethod.SMS -> PersonalState.ConfirmationMethod.SMS
        UserResponse.ConfirmationMethod.EMAIL -> PersonalState.ConfirmationMethod.EMAIL
    }
}

fun formatPhoneNumber(response: UserResponse): String {
    val code = response.phoneCode
    val phone = response.phone.orEmpty()
    // A null, empty or whitespace-only phone gives an empty string; otherwise a plus, the code and
    // the number are joined with no separator, so code 44 and 7700900123 give +447700900123.
    return if (phone.isBlank()) "" else "+$code$phone"
}
