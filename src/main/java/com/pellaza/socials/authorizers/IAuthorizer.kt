/*
 * Social login contract: a suspending token request, plus activity results forwarded by the host.
 */
package com.pellaza.socials.authorizers

import android.content.Intent
import com.pellaza.socials.models.SocialAuthTokenResult

interface IAuthorizer {

    suspend fun loginSocial(): SocialAuthTokenResult

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
