/*
 * Chooses which verification widget to show, or null for none. A verified user never gets a
 * widget, whatever their email state.
 */
package com.dorledor.more.ui.main.mvu.commandHandler.utils

import com.dorledor.userData.model.UserResponse
import com.dorledor.verification.user.model.VerificationProfileResponse
import com.dorledor.verification.widget.FbsVerificationWidgetType

fun getVerificationWidgetType(
    userResponse: UserResponse,
    response: VerificationProfileResponse,
): FbsVerificationWidgetType? {
    if (userResponse.emailVerified && userResponse.isVerified) return null
    return if (!userResponse.isVerified) {
        // Takes the first type whose matcher accepts the profile, so list order decides ties. If
        // no matcher accepts, the result is null.
        val type = FbsVerificationWidgetType.types.firstOrNull { it.matcher(response) }
        // A matched FullDays is rebuilt with the remaining days computed from the same profile.
        if (type is FbsVerificationWidgetType.FullDays) {
            FbsVerificationWidgetType.FullDays(FbsVerificationWidgetType.remainingDays(response))
        } else {
            type
        }
    } else {
        null
    }
}
