/*
 * Answers the GetPhoneNumber command with OnPhoneNumberReady, built synchronously from the user
 * currently held in the user repository.
 */
package com.dorledor.more.ui.phone.changePhoneNumber.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberCommand
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberEvent
import com.dorledor.userData.repo.UserRepo
import javax.inject.Inject

internal class GetPhoneNumberCommandHandler @Inject constructor(
    private val userRepo: UserRepo,
) : FilteringHandler<ChangePhoneNumberCommand.GetPhoneNumber, ChangePhoneNumberCommand, ChangePhoneNumberEvent>(ChangePhoneNumberCommand.GetPhoneNumber::class) {

    /**
     * The number is "+" followed directly by phoneCode and phone with no separators, so phoneCode
     * 7 and phone 9171234567 give +79171234567.
     */
    override suspend fun handleCommand(command: ChangePhoneNumberCommand.GetPhoneNumber) = ChangePhoneNumberEvent.OnPhoneNumberReady(
        userRepo.user.value.run {
            "+$phoneCode$phone"
        }
    )
}
