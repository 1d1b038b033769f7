/*
 * Builds the MVU store for the confirmation-code screen from its navigation arguments and the
 * injected update, analytics observer and command handlers. The store starts with the phone and
 * type from the arguments. It is bound to the ViewModel's coroutine scope and then receives Init,
 * so work started by Init runs in that scope and stops when the ViewModel is cleared. The
 * file-level suppressions allow the cast to the lifecycle library's internal
 * CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.more.ui.phone.enterConfirmationCode

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeCommand
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeEffect
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeEffectHandler
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeEvent
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeState
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeUpdate
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers.CheckAddCodeCommandHandler
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers.CheckCancelCodeCommandHandler
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers.GetNewCodeCommandHandler
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers.UpdateGetNewCodeTimerCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class EnterConfirmationCodeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    checkCancelCodeCommandHandler: CheckCancelCodeCommandHandler,
    updateGetNewCodeTimerCommandHandler: UpdateGetNewCodeTimerCommandHandler,
    getNewCodeCommandHandler: GetNewCodeCommandHandler,
    checkAddCodeCommandHandler: CheckAddCodeCommandHandler,
    update: EnterConfirmationCodeUpdate,
    observer: EnterConfirmationCodeAnalyticsObserver,
    val effectHandler: EnterConfirmationCodeEffectHandler,
) : ViewModel() {

    /**
     * The store is created once, when the ViewModel is constructed, and is exposed for the screen
     * to read state and send events.
     */
    val store = run {
        // Construction throws if nothing is stored under "Enter_confirmation_code_args", so
        // navigation must always supply these arguments.
        val args = requireNotNull(
            savedStateHandle.get<EnterConfirmationCodeArgs>("Enter_confirmation_code_args")
        )
        Store<EnterConfirmationCodeState, EnterConfirmationCodeEvent, EnterConfirmationCodeEvent, EnterConfirmationCodeCommand, EnterConfirmationCodeEffect>(
            initialState = EnterConfirmationCodeState(
                number = args.phone,
                type = args.type,
                step = if (args.type == EnterConfirmationCodeType.REMOVE_NUMBER) "1" else "3",
            ),
            update = Update.withObserver(update, observer),
            commandHandlers = listOf(
                checkCancelCodeCommandHandler,
                updateGetNewCodeTimerCommandHandler,
                getNewCodeCommandHandler,
                checkAddCodeCommandHandler,
            ),
        ).apply {
            // This cast throws if viewModelScope is not a CloseableCoroutineScope. Binding comes
            // before send so that Init has a scope to run its commands in.
            bindScope(viewModelScope as CloseableCoroutineScope)
            send(EnterConfirmationCodeEvent.Init)
        }
    }

    companion object

}
