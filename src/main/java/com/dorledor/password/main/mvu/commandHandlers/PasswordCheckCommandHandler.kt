/*
 * Fetches the password requirements and grades the typed password against each one, giving one
 * checkmark per requirement text. Each requirement's regexp, max and min validators are applied in
 * that order. The overall flag is true only when every checkmark is SUCCESS. A failed fetch gives
 * InitError and no checkmarks.
 */
package com.dorledor.password.main.mvu.commandHandlers

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.CheckmarkState
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.data.password.repository.PasswordRepo
import com.dorledor.password.main.mvu.PasswordCommand
import com.dorledor.password.main.mvu.PasswordEvent
import javax.inject.Inject

class PasswordCheckCommandHandler @Inject constructor(
    private val passwordRepo: PasswordRepo,
) : FilteringHandler<PasswordCommand.CheckPassword,
    PasswordCommand, PasswordEvent>(PasswordCommand.CheckPassword::class) {

    override suspend fun handleCommand(command: PasswordCommand.CheckPassword): PasswordEvent {
        val result = passwordRepo.getPasswordRequirements()

        return when (result) {
            is Result.Fail ->  {
                PasswordEvent.InitError
            }
            is Result.Success -> {
                // A null or empty password marks every item NONE, so isPasswordCorrect is false
                // unless the item list is empty. With no items, all() returns true.
                val checkmarkStateList = result.value.items.map { passwordClient ->
                    if (command.password.isNullOrEmpty()) {
                        CheckmarkState.NONE
                    } else {
                        // The starting value is SUCCESS, so an item with no validators passes. The
                        // regexp sets the value, and max and min can only lower it to FAIL.
                        // Example: the regexp matches, min is 8 and the password is "abc1" (length
                        // 4), so the result is FAIL.
                        var result = CheckmarkState.SUCCESS

                        passwordClient.validators.regexp?.let { regexp ->
                            result = if (regexp.toRegex().matches(command.password)) {
                                CheckmarkState.SUCCESS
                            } else {
                                CheckmarkState.FAIL
                            }
                        }

                        // Length is counted in chars and compared with the bound after toInt().
                        passwordClient.validators.max?.let { max ->
                            if (command.password.length > max.toInt()) {
                                result = CheckmarkState.FAIL
                            }
                        }

                        passwordClient.validators.min?.let { min ->
                            if (command.password.length < min.toInt()) {
                                result = CheckmarkState.FAIL
                            }
                        }

                        result
                    }

                }

                // zip pairs texts with states by index. toMap keeps the last state when two
                // requirements share a text.
                val requirements = result.value.items.map { passwordClient ->
                    passwordClient.text
                }

                PasswordEvent.PasswordChecked(
                    checkmarks = requirements.zip(checkmarkStateList).toMap(),
                    isPasswordCorrect = checkmarkStateList.all { it == CheckmarkState.SUCCESS }
                )
            }
        }
    }
}
