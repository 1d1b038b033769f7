/*
 * Sends the command's address as the new billing address for the user whose id is in the held
 * token, then turns the API result into one event. On success it asks the user repo for a forced
 * re-fetch of the user before reporting ChangeSuccess. On failure, validation errors on the
 * zipcode, city or address fields become per-field messages. Every other failure becomes a toast.
 */
package com.pellaza.address.ui.mvu.commandHandlers

import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.address.api.model.request.ChangeAddressRequest
import com.pellaza.address.repo.AddressRepo
import com.pellaza.address.ui.mvu.AddressCommand
import com.pellaza.address.ui.mvu.AddressEvent
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.coreNetwork.findValidationMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.userData.repo.UserRepo
import javax.inject.Inject

@StabilityInferred(parameters = 0)
internal class AddressChangeCommandHandler @Inject constructor(
    private val addressRepo: AddressRepo,
    private val tokenHolder: ITokenHolder,
    private val resourcesInteractor: IResourcesInteractor,
    private val userRepo: UserRepo
) : FilteringHandler<AddressCommand.Change, AddressCommand, AddressEvent>(
    AddressCommand.Change::class
) {
    override suspend fun handleCommand(command: AddressCommand.Change): AddressEvent {
        // With no token there is no user id to send, so no request is made and a generic toast is
        // returned.
        val token = tokenHolder.token ?: return AddressEvent.ChangeFailToast(
            resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
        )
        val result = addressRepo.api.changeAddress(
            userId = token.userId,
            data = ChangeAddressRequest(
                billingAddress = command.address
            )
        )
        return when (result) {
            is Result.Success -> {
                // The forced refresh is requested before ChangeSuccess is produced, so the event
                // comes after the refresh call.
                userRepo.fetchUser(forceRefresh = true)
                AddressEvent.ChangeSuccess
            }
            is Result.Fail -> extractValidationAndMessageAboveInputs(result.cause)
        }
    }

    // Field validation messages are shown above the inputs; anything else becomes a toast.
    private fun extractValidationAndMessageAboveInputs(error: Throwable): AddressEvent {
        // Only validation errors can carry field messages; any other error type goes straight to
        // the toast path below.
        if (error is CoreNetworkError.ValidationError) {
            val zipcodeMessage = findValidationMessage(error, "billingAddress.Zipcode")
            val cityMessage = findValidationMessage(error, "billingAddress.City")
            val addressMessage = findValidationMessage(error, "billingAddress.Address")

            // One non-empty field message is enough to return ChangeFail, and all three are passed
            // as they are. For example, if only the city is rejected, you get ChangeFail with the
            // zipcode message null or empty, the city message, and the address message null or
            // empty. A validation error that names none of these three keys falls through to the
            // toast.
            if (
                !zipcodeMessage.isNullOrEmpty()
                || !cityMessage.isNullOrEmpty()
                || !addressMessage.isNullOrEmpty()
            ) {
                return AddressEvent.ChangeFail(zipcodeMessage, cityMessage, addressMessage)
            }
        }
        var errorMessage = extractMessage(error)
        // An error with no readable message still shows the generic text instead of an empty
        // toast.
        if (errorMessage.isEmpty())
            errorMessage =
                resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
        return AddressEvent.ChangeFailToast(errorMessage)
    }

    companion object
}
