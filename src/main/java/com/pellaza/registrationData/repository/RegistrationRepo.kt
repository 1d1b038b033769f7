/*
 * Holds an injected registration API and declares no operations of its own.
 */
package com.pellaza.registrationData.repository

import com.pellaza.registrationData.api.IRegistrationApi
import javax.inject.Inject

class RegistrationRepo @Inject constructor(
    val api: IRegistrationApi
 ) {
}
