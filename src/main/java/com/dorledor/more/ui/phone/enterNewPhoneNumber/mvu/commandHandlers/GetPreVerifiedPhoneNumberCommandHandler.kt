/*
 * Builds the starting text of the new-phone field from the country calling code and national
 * number that a successful code request left in PhoneVerificationOtpRepo. The handler turns them
 * into a SetPreVerifiedPhoneNumber event whose field value places the caret after the last
 * character.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.commandHandlers

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberCommand
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberCommand.GetPreVerifiedPhoneNumber
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberEvent
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberEvent.SetPreVerifiedPhoneNumber
import com.dorledor.userData.repo.PhoneVerificationOtpRepo

import javax.inject.Inject

class GetPreVerifiedPhoneNumberCommandHandler @Inject constructor(
    private val phoneVerificationOtpRepo: PhoneVerificationOtpRepo
) : FilteringHandler<GetPreVerifiedPhoneNumber, EnterNewPhoneNumberCommand, EnterNewPhoneNumberEvent>(
    GetPreVerifiedPhoneNumber::class
) {
    override suspend fun handleCommand(command: GetPreVerifiedPhoneNumber): EnterNewPhoneNumberEvent {
        // RequestOtpCodeCommandHandler stores the country calling code in countryCode and the
        // national number in otp after a successful code request.
        val countryCode = phoneVerificationOtpRepo.countryCode
        // Both values are nullable, and the check below treats either one missing as no stored
        // number.
        val nationalNumber = phoneVerificationOtpRepo.otp

        // Only a fully stored number is prefilled; otherwise just the plus sign
        val text = when (countryCode == null || nationalNumber == null) {
            // A lone plus sign lets the user type the full international number straight after it.
            true -> "+"
            else -> "+$countryCode$nationalNumber"
        }

        // A collapsed selection at text.length puts the caret at the end; for example, country
        // code 44 and number 7700900123 give "+447700900123", which is 13 characters, so the
        // selection is TextRange(13).
        return SetPreVerifiedPhoneNumber(
            TextFieldValue(
                text = text,
                selection = TextRange(text.length)
            )
        )
    }
}
