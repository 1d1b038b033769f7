/*
 * Holds the email step's screen state, plus builders that wrap it in a Next: the state, commands
 * and effects triple that CheckEmailUpdate returns.
 */
package com.dorledor.auth.checkEmail.mvu

import com.pellaza.mvucore.Next
import com.pellaza.uikit.button.ButtonStatus

/**
 * The defaults describe an untouched screen: no email, a Disabled button and no error. The update
 * rebuilds from these defaults in several branches, so any field not copied over is reset.
 */
data class CheckEmailState(
    val inputEmail: String = "",
    val buttonStatus: ButtonStatus = ButtonStatus.Disabled,
    val error: String? = null
)

/**
 * Keeps the email and error as they are and replaces only the button status.
 */
fun CheckEmailState.withButtonStatus(status: ButtonStatus): CheckEmailState = copy(buttonStatus = status)

/** The state alone, with no command and no effect. */
fun CheckEmailState.noChanges(): Next<CheckEmailState, CheckEmailCommand, CheckEmailEffect> = Next(this, emptyList(), emptyList())

/**
 * Copies the vararg into a list of effects and pairs it with an empty command list.
 */
fun CheckEmailState.withEffects(vararg effects: CheckEmailEffect): Next<CheckEmailState, CheckEmailCommand, CheckEmailEffect> =
    Next(this, emptyList(), effects.toList())

/**
 * The mirror of withEffects: the given commands and no effects.
 */
fun CheckEmailState.withCommands(vararg commands: CheckEmailCommand): Next<CheckEmailState, CheckEmailCommand, CheckEmailEffect> =
    Next(this, commands.toList(), emptyList())
