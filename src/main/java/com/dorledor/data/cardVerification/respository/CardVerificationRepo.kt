/*
 * Fetches the current user's card verification status through the API and keeps the latest
 * successful reply in a state flow for observers.
 */
package com.dorledor.data.cardVerification.respository

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenHolder.getUserId
import com.dorledor.data.cardVerification.api.ICardVerificationApi
import com.dorledor.data.cardVerification.models.CardVerificationStatusResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CardVerificationRepo(
    val api: ICardVerificationApi,
    val tokenHolder: ITokenHolder
) {

    /**
     * Starts from a default response, so collectors get a value before any fetch succeeds.
     */
    private val statusFlow =
        MutableStateFlow<CardVerificationStatusResponse>(
            CardVerificationStatusResponse()
        )

    val status: StateFlow<CardVerificationStatusResponse> =
        statusFlow.asStateFlow()

    suspend fun getCardVerificationStatus(): Result<CardVerificationStatusResponse> {
        val result = api.getCardVerificationStatus(
            tokenHolder.getUserId()
        )

        // A failed result skips the emit, which leaves the last good status in place.
        if (result is Result.Success) {
            statusFlow.emit(
                result.value
            )
        }

        return result
    }
}
