/*
 * Logs the user out for the sheet. It sends the token's user id and refresh token to the auth
 * repository. On success it clears local auth, empties the bottom-sheet back stack and navigates
 * the regular controller to the destination from ExitContract. A loading flag, exposed as a
 * read-only StateFlow, stays true for the request so the sheet can disable its button. One
 * screen_view analytics event is sent when the view model is created.
 */
package com.dorledor.more.ui.exit

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.repository.IAuthRepository
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.pa.id.R
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams

import dagger.hilt.android.lifecycle.HiltViewModel

import dev.olshevski.navigation.reimagined.NavAction
import dev.olshevski.navigation.reimagined.navigate

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

@HiltViewModel
internal class ExitViewModel @Inject constructor(
    private val authInteractor: IAuthInteractor,
    private val navControllersHolder: NavControllersHolder,
    private val exitContract: ExitContract,
    private val authRepository: IAuthRepository,
    val tokenHolder: ITokenHolder,
    private val toaster: IToaster,
    tracker: Tracker
) : ViewModel() {

    private val loadingState = MutableStateFlow(false)
    internal val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    init {
        val params = AnalyticsEventParams()
        params.putParam("context", "security")
        params.putParam("object", "logoutDialog")
        params.putParam("action", "viewed")
        params.putParam("screen_name", "logout")
        tracker.trackEvent("screen_view", params.toMap())
    }

    internal fun onLogOut(token: TokenModel) {
        viewModelScope.launch {
            // The flag is raised before the suspending call and lowered after the when, so it is
            // cleared after both the failure and the success branch.
            loadingState.value = true

            val userId = token.userId
            val refreshToken = token.refreshToken

            when (val result = authRepository.logout(userId,refreshToken)) {
                is Result.Fail -> {
                    val defaultMessage = result.cause.extractMessage()

                    // If the extracted message is empty, a generic short toast is shown; otherwise
                    // the extracted text is shown as a long toast.
                    if (defaultMessage.isEmpty()) {
                        toaster.showShortRes(R.string.fbs_2_0_toast_general_something_went_wrong)
                    } else {
                        toaster.showLongText(defaultMessage)
                    }
                }
                is Result.Success -> {
                    // Local auth is cleared only after the repository reports success; on failure
                    // the user stays signed in.
                    authInteractor.clearAuth()
                    // Setting an empty back stack with a Pop action closes this sheet before the
                    // regular screen changes.
                    navControllersHolder.bottomSheetNavController.setNewBackstack(
                        entries = emptyList(),
                        action = NavAction.Pop
                    )
                    navControllersHolder.regularNavController.navigate(exitContract.getDestination())
                }
            }

            loadingState.value = false
        }
    }

}
