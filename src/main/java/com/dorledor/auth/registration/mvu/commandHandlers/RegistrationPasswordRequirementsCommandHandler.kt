/*
 * Fetches the password requirements and scores the typed password against each one, for a
 * checklist display. Every requirement gets a CheckmarkState keyed by its text, plus a flag
 * telling whether all of them are met. A failed fetch becomes InitError.
 */
package com.dorledor.auth.registration.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.CheckmarkState
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.auth.registration.mvu.RegistrationCommand
import com.dorledor.auth.registration.mvu.RegistrationEvent
import com.dorledor.data.password.repository.PasswordRepo
import javax.inject.Inject

internal class RegistrationPasswordRequirementsCommandHandler @Inject constructor(
    private val passwordRepo: PasswordRepo
) :
    FilteringHandler<RegistrationCommand.PasswordRequirements, RegistrationCommand, RegistrationEvent>(
        RegistrationCommand.PasswordRequirements::class
    ) {
    override suspend fun handleCommand(command: RegistrationCommand.PasswordRequirements) = command.handle()

    private suspend fun RegistrationCommand.PasswordRequirements.handle(): RegistrationEvent {

        var allCriteriaMet = true

        val passwordRequirementResult = passwordRepo.getPasswordRequirements()

        return when (passwordRequirementResult) {
            is Result.Success -> {

                val requirements = passwordRequirementResult.value.items

                // An empty or null password marks every item NONE, which later makes
                // allCriteriaMet false whenever any requirement exists.
                val statuses = requirements.map { item ->
                    if (password.isNullOrEmpty()) {
                        CheckmarkState.NONE
                    } else {

                        // An item starts as SUCCESS, and any present validator can set it to FAIL;
                        // a missing validator imposes no constraint.
                        var status = CheckmarkState.SUCCESS

                        item.validators.regexp?.let {

                            // containsMatchIn accepts a match anywhere in the password, so a
                            // pattern such as [0-9] passes "abc1" without matching the whole
                            // string.
                            val isValid = it.toRegex().containsMatchIn(password)

                            if (!isValid) {
                                status = CheckmarkState.FAIL
                            }
                        }

                        item.validators.max?.let {
                            // The bounds are inclusive: with max 8 and min 6, a length of 8
                            // passes, while lengths of 9 and 5 fail.
                            if (password.length > it.toInt()) {
                                status = CheckmarkState.FAIL
                            }
                        }

                        item.validators.min?.let {
                            if (password.length < it.toInt()) {
                                status = CheckmarkState.FAIL
                            }
                        }

                        status
                    }
                }

                // Texts are paired with statuses by position; if two requirements share a text,
                // toMap keeps the later one.
                val map =
                    passwordRequirementResult.value.items.map { it.text }.zip(statuses).toMap()

                // Any status other than SUCCESS, including NONE, clears the flag; an empty
                // requirement list leaves it true.
                if (statuses.isEmpty().not()) {
                    statuses.forEach {
                        if (it != CheckmarkState.SUCCESS) {
                            allCriteriaMet = false
                            return@forEach
                        }
                    }
                }

                RegistrationEvent.PasswordRequirements(map, allCriteriaMet)
            }
            is Result.Fail -> {
                RegistrationEvent.InitError
            }
        }
    }
}
