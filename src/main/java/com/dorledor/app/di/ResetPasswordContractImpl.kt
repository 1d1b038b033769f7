/*
 * Supplies the reset-password flow with two localized strings.
 */
package com.dorledor.app.di

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.pa.id.R
import com.dorledor.forgotPassword.common.ResetPasswordContract

class ResetPasswordContractImpl(
    private val resourcesInteractor: IResourcesInteractor,
) : ResetPasswordContract {

    /**
     * Returns the resource string exactly as resolved.
     */
    override fun getResetToken(): String = resourcesInteractor.getString(R.string.pa_new_auth_try_again_button)

    /**
     * The email is substituted into the description resource through formatString.
     */
    override fun buildResetLink(email: String): String =
        resourcesInteractor.formatString(R.string.pa_new_auth_password_reset_description, email)

}
