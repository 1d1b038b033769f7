package com.dorledor.more.ui.personal

/** The host's screens that the profile screen opens: password, country and full verification. */
interface PersonalContract {

    fun openPassword()

    fun openChangeCountry()

    fun openFullVerificationChecker()
}
