package com.dorledor.utils.validation

import android.util.Patterns

/**
 * Input checks shared by the sign-in and verification forms.
 */
object Validation {

    /** An address of the form name@domain.tld, spaces around it ignored. */
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
