/*
 * Handles an attach-partner command and returns one event saying whether it worked. It parses the
 * partner id, asks the partner repository to attach that partner to the login of the currently
 * selected account, and maps the repository Result to PartnerAttached or AttachPartnerError. For a
 * validation error with a known mnemonic, the message is a localized string from the resources
 * interactor; otherwise it is the text taken from the network error.
 */
package com.dorledor.accountSettings.attachPartner.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.error.MnemonicError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentCommand
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentCommand.AttachPartner
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentEvent
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.userData.repo.PartnerRepo
import javax.inject.Inject

/**
 * Built with AttachPartner::class, so handleCommand receives only AttachPartner commands out of
 * the PartnerAttachmentCommand family.
 */
internal class AttachPartnerCommandHandler @Inject constructor(
    private val partnerRepo: PartnerRepo,
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor
) : FilteringHandler<AttachPartner, PartnerAttachmentCommand, PartnerAttachmentEvent>(AttachPartner::class) {

    override suspend fun handleCommand(command: AttachPartner): PartnerAttachmentEvent {
        // A partner id that is not a valid Long ends here with a null message, and the repository
        // is never called. For example, "12a", an empty string, or a number past Long.MAX_VALUE
        // such as "99999999999999999999" all give null from toLongOrNull.
        val partnerId = command.partnerId.toLongOrNull() ?: return PartnerAttachmentEvent.AttachPartnerError(null)
        // The login is read from the selected-account flow's current value at call time, so the
        // partner is attached to whichever account is selected right now.
        val result = partnerRepo.attachPartner(
            partnerUserId = partnerId,
            accountLogin = accountsRepo.selectedAccountFlow.value.login
        )
        return when (result) {
            is Result.Success -> PartnerAttachmentEvent.PartnerAttached()

            is Result.Fail -> {
                // The message is chosen in this order: a mapped mnemonic string first, then the
                // network error's own extracted message, for validation and non-validation
                // failures alike.
                val failMessage = when (val cause = result.cause) {
                    is CoreNetworkError.ValidationError -> {
                        // This when is an expression over the enum with no else branch, so adding
                        // a MnemonicError constant stops compilation until it is mapped here. NONE
                        // gives null, so let skips getString for it.
                        val mnemonicRes = when (cause.error.mnemonicError) {
                            MnemonicError.NONE -> null
                            MnemonicError.INVALID_PARTNER_ATTACHING_ERROR -> R.string.fbs_2_0_account_settings_partner_attachment_field_error_id_not_found
                            MnemonicError.PARTNER_BLACKLISTED_REFERRAL_ATTACHMENTS_ERROR -> R.string.fbs_2_0_account_settings_partner_attachment_error_restricted_partner
                            MnemonicError.PARTNER_NOT_AVAILABLE_BECAUSE_PARTNERSHIP_ERROR -> R.string.fbs_2_0_account_settings_partner_attachment_error_ib_attached_as_client
                            MnemonicError.PERIOD_OVER_ATTACHING_ERROR -> R.string.fbs_2_0_account_settings_partner_attachment_error_trading_history
                            MnemonicError.ATTEMPTS_REACHED_ATTACHING_ERROR -> R.string.fbs_2_0_account_settings_partner_attachment_error_cannot_attach_general
                            MnemonicError.SELF_ATTACH_ATTACHING_ERROR -> R.string.fbs_2_0_account_settings_partner_attachment_error_to_oneselft
                            MnemonicError.CARD_VERIFICATION_ATTACHING_ERROR -> R.string.fbs_2_0_account_settings_partner_attachment_error_card_unverified
                        }?.let(resourcesInteractor::getString)
                        // A null here (mnemonic NONE) falls back to the server-side message. For
                        // example, NONE leads to extractMessage(), while
                        // SELF_ATTACH_ATTACHING_ERROR leads to the localized self-attach text.
                        mnemonicRes ?: result.cause.extractMessage()
                    }
                    else -> result.cause.extractMessage()
                }

                PartnerAttachmentEvent.AttachPartnerError(failMessage)
            }
        }
    }
}
