/*
 * Turns PIN screen actions into a new PinState2 plus commands or effects. The flow runs through
 * first entry, repeated entry, validation and a blocked stage driven by a timer command. Each
 * branch copies the state and pairs it with at most one command or a list of effects, which the
 * caller must carry out. The reducer itself has no fields. PinReducerFactory builds a fresh
 * instance on each call.
 */
package com

import com.PinAction.Blocked
import com.PinAction.Clear
import com.PinAction.Delete
import com.PinAction.Failure
import com.PinAction.Pause
import com.PinAction.Resume
import com.PinAction.StopTimer
import com.PinAction.Timeout
import com.PinAction.Validate
import com.PinState2.Stage.PIN_CHANGE_BLOCKED
import com.PinState2.Stage.SETUP_NEW_PIN_FIRST
import com.PinState2.Stage.SETUP_NEW_PIN_REPEAT
import com.PinState2.Stage.VALIDATE_PIN
import java.util.Arrays

class PinReducer: StateReducer<PinState2, PinAction> {
    override fun reduce(state: PinState2, action: PinAction): ReduceResult<PinState2, PinAction, PinCommand, PinEffect> =
        when (action) {
            is Input -> {
                val digits = action.value
                val digitsEmpty = digits.isEmpty()

                state.copy(
                    digits = action.value,
                    isDonePressed = digitsEmpty && state.isDonePressed
                ).withoutCommands()
            }

            is Digit -> {
                when (state.stage) {
                    // While blocked, digits are ignored and no command is issued.
                    PIN_CHANGE_BLOCKED -> ReduceResult(state)
                    // During validation the entered PIN is kept and passed on in a PinActionStart
                    // command to be checked.
                    VALIDATE_PIN -> state.copy(digits = action.value)
                        .withCommand(PinActionStart(action.value))
                    // The first setup entry is stored in temp, the visible digits are cleared, and
                    // the user is asked to repeat it.
                    SETUP_NEW_PIN_FIRST -> state.copy(
                        digits = "",
                        hint = PinHint.Valid,
                        temp = action.value,
                        stage = SETUP_NEW_PIN_REPEAT
                    ).withoutCommands()
                    SETUP_NEW_PIN_REPEAT -> {
                        // A match finishes setup with a PinSuccess command carrying the PIN.
                        if (state.temp == action.value) {
                            state.copy(digits = action.value).withCommand(PinSuccess(action.value))
                        } else {
                            // After three mismatches the setup starts over with the first PIN
                            val newAttempts = state.repeatAttempts + 1
                            val maxAttempts = 3
                            // Example: with repeatAttempts 2, a mismatch gives 3, which returns to
                            // SETUP_NEW_PIN_FIRST and resets the counter to 0; with repeatAttempts
                            // 1 it becomes 2 and the stage stays.
                            val newState = when (newAttempts == maxAttempts) {
                                true -> PinState2.Stage.SETUP_NEW_PIN_FIRST
                                false -> state.stage
                            }
                            state.copy(
                                repeatAttempts = if (newAttempts == maxAttempts) 0 else newAttempts,
                                stage = newState,
                                hint = PinHint.Empty
                            ).withoutCommands()
                        }
                    }
                }
            }

            is ResetInput -> {
                // Clears the entered digits; an error while validating restarts the new PIN setup
                when (state.stage) {
                    VALIDATE_PIN -> if (state.hint == PinHint.Error) {
                        state.copy(
                            digits = "",
                            hint = PinHint.Valid,
                            stage = SETUP_NEW_PIN_FIRST
                        ).withoutCommands()
                    } else {
                        state.copy(digits = "", hint = PinHint.Valid).withoutCommands()
                    }
                    SETUP_NEW_PIN_FIRST -> state.copy(digits = "", hint = PinHint.Valid).withoutCommands()
                    // In the repeat stage, an error hint also triggers shake and error effects
                    // while the stage stays the same.
                    SETUP_NEW_PIN_REPEAT -> if (state.hint == PinHint.Error) {
                        ReduceResult(
                            state.copy(digits = "", hint = PinHint.Valid),
                            effects = Arrays.asList(PinEffect.Shake, PinEffect.Error)
                        )
                    } else {
                        state.copy(digits = "", hint = PinHint.Valid).withoutCommands()
                    }
                    PIN_CHANGE_BLOCKED -> ReduceResult(state)
                }
            }

            is Delete -> state.copy(hint = PinHint.Empty, isCancelled = false).withoutCommands()
            is Clear -> state.copy(hint = PinHint.Error, isCancelled = false).withoutCommands()

            is Timeout -> {
                val time = 0L
                if (time > 0) {
                    state.copy(
                        digits = "",
                        hint = PinHint.Valid,
                        isCancelled = false,
                        stage = PIN_CHANGE_BLOCKED,
                        dialogOpeningTimestamp = null
                    ) withCommand TimerCommand(time)
                } else {
                    // Timeout leaves no attempts and marks the state done and cancelled, with an
                    // empty hint.
                    state.copy(
                        hint = PinHint.Empty,
                        remainingAttempts = 0,
                        isDonePressed = true,
                        isCancelled = true
                    ).withoutCommands()
                }
            }

            is Blocked -> {
                // A positive block time enters the blocked stage and starts a timer for that
                // duration; zero or a negative time leaves the state unchanged.
                if (action.blockTime > 0) {
                    state.copy(
                        stage = PIN_CHANGE_BLOCKED,
                        dialogOpeningTimestamp = action.dialogOpeningTimestamp
                    ) withCommand TimerCommand(action.blockTime)
                } else {
                    state.withoutCommands()
                }
            }
            is Failure -> {
                // A failed validation only records its timestamp as the dialog opening time.
                val newState = state.copy(
                    dialogOpeningTimestamp = action.validationTimestamp
                )
                newState.withoutCommands()
            }
            // Pause and Resume switch the hint between Error and Empty and leave the digits and
            // stage as they are.
            Pause -> state.copy(hint = PinHint.Error).withoutCommands()
            Resume -> state.copy(hint = PinHint.Empty).withoutCommands()

            is Validate -> {
                // Validate restarts validation with cleared digits and five remaining attempts.
                state.copy(
                    digits = "",
                    hint = PinHint.Valid,
                    stage = VALIDATE_PIN,
                    remainingAttempts = 5,
                    isCancelled = false,
                    dialogOpeningTimestamp = ""
                ).withoutCommands()
            }

            is Submit -> state.withEffect(PinEffect.Shake)
            is Cancel -> state.withEffect(PinEffect.Shake)
            is StopTimer -> state.withCommand(PinTimerStop)
        }

    /**
     * Builds a ReduceResult directly from the given command and effect lists.
     */
    override fun withCommands(state: PinState2, commands: List<PinAction>, commands2: List<PinEffect>) =
        ReduceResult(state, commands, commands2)

    /**
     * This factory, marked Keep2, creates a new PinReducer on each call.
     */
    @Keep2
    object PinReducerFactory : Factory0<PinReducer> {
        override fun invoke() = PinReducer()
    }
}
