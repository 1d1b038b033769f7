/*
 * Renders registration content with a default state, a new ActionCallback and an empty string.
 */
package com.dorledor.auth.registration

import androidx.compose.runtime.Composable

import com.dorledor.auth.registration.mvu.RegistrationState

val registrationLambda = @Composable {
    registrationContent(RegistrationState(), ActionCallback(), "")
}
