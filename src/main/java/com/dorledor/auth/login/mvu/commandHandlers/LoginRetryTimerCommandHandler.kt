/*
 * Runs the retry countdown for StartTimer as a flow. It emits the text for 30 seconds, then one
 * update per second from 29 down to 0, then EndTimer, which LoginUpdate uses to clear the timer.
 */
package com.dorledor.auth.login.mvu.commandHandlers

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.auth.login.mvu.LoginCommand
import com.dorledor.auth.login.mvu.LoginEvent
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginRetryTimerCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandlerToFlow<LoginCommand.StartTimer, LoginCommand, LoginEvent>(LoginCommand.StartTimer::class) {

    private val timerTemplate by lazy {
        resourcesInteractor.getString(R.string.pa_new_auth_max_login_attempts_toast_description)
    }

    /**
     * Written only by the flow and readable from outside; it holds the last emitted second and is
     * set back to 30 when the countdown ends.
     */
    var remainingSeconds: Long = 0
        private set

    override suspend fun handleCommand(command: LoginCommand.StartTimer): Flow<LoginEvent> = flow {
        val initialSeconds = 30L
        // If formatting throws, the raw template is shown so the countdown keeps going.
        val initialText = try {
            timerTemplate.format(initialSeconds.toString())
        } catch (e: Exception) {
            timerTemplate
        }
        emit(LoginEvent.UpdateTimerText(initialText))
        
        // With the delay placed before each emit, the 31 text updates span about 30 seconds.
        for (seconds in (initialSeconds - 1) downTo 0) {
            delay(1000)
            remainingSeconds = seconds
            val text = try {
                timerTemplate.format(seconds.toString())
            } catch (e: Exception) {
                timerTemplate
            }
            emit(LoginEvent.UpdateTimerText(text))
        }
        // Reset and end
        remainingSeconds = 30L
        emit(LoginEvent.EndTimer)
    }
}
