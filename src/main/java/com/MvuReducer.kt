/*
 * Turns each screen event into the next state plus effects and commands, as a pure function of the
 * previous state and the event. Loading events swap the whole Resource (Empty, Loading, Success).
 * Every other state change copies the Success value with a few fields altered, so fields the event
 * does not name carry over unchanged. Paired events form flows: a click sets a busy flag such as
 * isSwitchingChannel or isSubmitting and returns an effect, and a later result event clears it.
 * Most detail events expect content to be loaded and fail a check otherwise.
 */
package com

class MvuReducer : Reducer<State, Event, Effect, Command> {
    /**
     * Packages already-built state, effects and commands into a ReduceResult without changing
     * them.
     */
    override fun createResult(
        state: State,
        effects: List<Effect>,
        commands: List<Command>,
    ): ReduceResult<State, Effect, Command> {
        return ReduceResult(state, effects, commands)
    }

    override fun reduce(
        state: State,
        event: Event,
    ): ReduceResult<State, Effect, Command> {
        // The when is used as an expression, so it must cover every Event; adding an event type
        // without a branch here fails to compile.
        return when (event) {
            // Failure discards any loaded content by returning to Empty instead of keeping the old
            // Success.
            Event.LoadFailed -> {
                ReduceResult(
                    state = State(Resource.Empty),
                    effect = LoadErrorEffect,
                )
            }
            is Event.Loaded -> {
                // The loaded content replaces the state wholesale, so every flag takes the value
                // carried in event.content.
                ReduceResult(
                    state = State(Resource.Success(event.content)),
                    effect = LoadedEffect,
                )
            }
            Event.Reload -> {
                ReduceResult(
                    state = State(Resource.Loading()),
                )
            }
            is Event.ContentUpdated -> {
                // Applies only the fields the event carries. UI flags such as isDialogShown,
                // isSwitchingChannel, isSubmitting, isCheckingStatus, isFinishing and
                // isOptionChecked keep their current values.
                val detailsResource = state.positionDetailsResourceStack
                // check throws IllegalStateException when content is not Success; the same guard
                // protects the other detail branches below.
                check(detailsResource is Resource.Success)
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = detailsResource.value.copy(
                                profile = event.profile,
                                isConfirmed = event.isConfirmed,
                                phone = event.phone,
                                email = event.email,
                                isEmailConfirmed = event.isEmailConfirmed,
                                isPhoneConfirmed = event.isPhoneConfirmed,
                                channel = event.channel,
                                isCompleted = event.isCompleted,
                                details = event.details,
                            ),
                        ),
                    ),
                )
            }
            is Event.ChannelSwitched -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                // Ends the switch started by SwitchChannelClicked and stores the channel the event
                // reports.
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = detailsResource.value.copy(
                                channel = event.channel,
                                isSwitchingChannel = false,
                            ),
                        ),
                    ),
                )
            }
            Event.DialogDismissed -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = detailsResource.value.copy(isDialogShown = false),
                        ),
                    ),
                )
            }
            // Dialog visibility is a plain flag toggle; OptionChanged can also set it from
            // event.isDialogShown.
            Event.DialogRequested -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = detailsResource.value.copy(isDialogShown = true),
                        ),
                    ),
                )
            }
            is Event.OptionChanged -> {
                // Unlike the other detail events, this one is ignored when content is not Success,
                // instead of failing a check.
                val detailsResource = state.positionDetailsResourceStack as? Resource.Success
                if (detailsResource == null) {
                    ReduceResult(state = state)
                } else {
                    ReduceResult(
                        state = State(
                            detailsResource.copy(
                                value = detailsResource.value.copy(
                                    isOptionChecked = event.isChecked,
                                    isDialogShown = event.isDialogShown,
                                ),
                            ),
                        ),
                    )
                }
            }
            is Event.SwitchChannelClicked -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                val newState = State(
                    detailsResource.copy(
                        value = detailsResource.value.copy(isSwitchingChannel = true),
                    ),
                )
                // The code is requested over the channel that is not selected now
                val otherChannel = if (detailsResource.value.channel == State.Channel.SMS) {
                    // Example: with channel SMS, the effect asks for EMAIL; with EMAIL, or with no
                    // channel set, it asks for SMS.
                    State.Channel.EMAIL
                } else {
                    State.Channel.SMS
                }
                // newState already has isSwitchingChannel = true, which stays set until
                // ChannelSwitched or SwitchChannelFailed clears it.
                ReduceResult(
                    state = newState,
                    effect = SwitchChannelEffect(event.value, otherChannel),
                )
            }
            Event.SwitchChannelFailed -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                // Clears the busy flag and reports the failure through a command rather than an
                // effect.
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = detailsResource.value.copy(isSwitchingChannel = false),
                        ),
                    ),
                    command = Command.ShowSwitchChannelError,
                )
            }
            is Event.SubmitClicked -> {
                // isSubmitting stays true until SubmitFailed or Submitted arrives; both clear it
                // and show event.message.
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = detailsResource.value.copy(isSubmitting = true),
                        ),
                    ),
                    effect = SubmitEffect(event.value),
                )
            }
            is Event.SubmitFailed -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = detailsResource.value.copy(isSubmitting = false),
                        ),
                    ),
                    command = Command.ShowMessage(event.message),
                )
            }
            is Event.Submitted -> {
                // Besides ending the submit, records the isCompleted value from the event, which
                // FinishClicked later passes to FinishEffect.
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = detailsResource.value.copy(
                                isCompleted = event.isCompleted,
                                isSubmitting = false,
                            ),
                        ),
                    ),
                    command = Command.ShowMessage(event.message),
                )
            }
            is Event.StatusReceived -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                val content = detailsResource.value
                val status = event.status
                // Only a CANCELLED status stops the status check. Any other status keeps
                // isCheckingStatus as it was, so a check started by CheckStatusClicked stays in
                // progress.
                val isCheckingStatus = if (status == VerificationStatus.CANCELLED) false else content.isCheckingStatus
                val newState = State(
                    detailsResource.copy(
                        value = content.copy(
                            isCheckingStatus = isCheckingStatus,
                            isFinishing = if (!status.isOneOf(VerificationStatus.ERROR, VerificationStatus.SUCCESS)) {
                                content.isFinishing
                            } else {
                                false
                            },
                        ),
                    ),
                )
                ReduceResult(
                    state = newState,
                    commands = buildList {
                        val message = event.message
                        if (message != null) {
                            add(Command.ShowMessage(message))
                        }
                        // The channel is mapped by its enum name, so each State.Channel constant
                        // in use needs a VerificationChannel constant with the same name for
                        // valueOf to succeed.
                        add(Command.TrackStatus(VerificationChannel.valueOf(content.channel?.name ?: ""), status))
                    },
                )
            }
            is Event.StatusFailed -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                val content = detailsResource.value
                val status = event.status
                // Follows the same flag rules as StatusReceived, but always shows a message and
                // tracks no status.
                val isCheckingStatus = if (status == VerificationStatus.CANCELLED) false else content.isCheckingStatus
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = content.copy(
                                isCheckingStatus = isCheckingStatus,
                                isFinishing = if (!status.isOneOf(VerificationStatus.ERROR, VerificationStatus.SUCCESS)) {
                                    content.isFinishing
                                } else {
                                    false
                                },
                            ),
                        ),
                    ),
                    command = Command.ShowMessage(event.message),
                )
            }
            // Lifecycle events leave state untouched and return no effect or command.
            Started, Stopped -> {
                ReduceResult(state = state)
            }
            CloseClicked -> {
                ReduceResult(
                    state = state,
                    effect = CloseEffect,
                )
            }
            SettingsClicked -> {
                ReduceResult(
                    state = state,
                    command = Command.OpenSettings,
                )
            }
            EditClicked -> {
                // State is not changed; the check only asserts that content is Success before
                // OpenEdit is returned.
                check(state.positionDetailsResourceStack is Resource.Success)
                ReduceResult(
                    state = state,
                    command = Command.OpenEdit,
                )
            }
            ChangePhoneClicked -> {
                ReduceResult(
                    state = state,
                    command = Command.OpenChangePhone,
                )
            }
            EmailClicked -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                val content = detailsResource.value
                // An unconfirmed email leads to the confirmation command, and a confirmed one to
                // OpenEmail.
                val command = if (!content.isEmailConfirmed) {
                    val email = content.email
                    Command.OpenEmailConfirmation()
                } else {
                    Command.OpenEmail
                }
                ReduceResult(
                    state = state,
                    command = command,
                )
            }
            PrivacyClicked -> {
                ReduceResult(
                    state = state,
                    command = Command.OpenPrivacy,
                )
            }
            TermsClicked -> {
                ReduceResult(
                    state = state,
                    command = Command.OpenTerms,
                )
            }
            is CheckStatusClicked -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                // The isCheckingStatus flag set here is cleared only by a CANCELLED status in the
                // status branches above.
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = detailsResource.value.copy(isCheckingStatus = true),
                        ),
                    ),
                    effect = CheckStatusEffect,
                )
            }
            is FinishClicked -> {
                val detailsResource = state.positionDetailsResourceStack
                check(detailsResource is Resource.Success)
                // FinishEffect receives isCompleted from the current content; setting isFinishing
                // does not change that value.
                ReduceResult(
                    state = State(
                        detailsResource.copy(
                            value = detailsResource.value.copy(isFinishing = true),
                        ),
                    ),
                    effect = FinishEffect(detailsResource.value.isCompleted),
                )
            }
            is ResendClicked -> {
                // ResendClicked's fields are not read; only the Resend command is returned.
                ReduceResult(
                    state = state,
                    command = Command.Resend,
                )
            }
            is PermissionResult -> {
                // A granted permission continues through a command, and a denial is reported
                // through an effect; state is unchanged either way.
                if (event.isGranted) {
                    ReduceResult(
                        state = state,
                        command = Command.Continue,
                    )
                } else {
                    ReduceResult(
                        state = state,
                        effect = PermissionDeniedEffect,
                    )
                }
            }
            SupportClicked -> {
                ReduceResult(
                    state = state,
                    command = Command.OpenSupport,
                )
            }
            HelpClicked -> {
                ReduceResult(
                    state = state,
                    command = Command.OpenHelp,
                )
            }
        }
    }

    @FactoryBinding
    object Factory : InstanceFactory {
        /**
         * Each call builds a new MvuReducer, which holds no fields, so any instance behaves the
         * same.
         */
        override fun invoke(): Any {
            return MvuReducer()
        }
    }
}
