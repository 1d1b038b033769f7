package com.dorledor.createAccount.confirm

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.BottomSheetDestination
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmState
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize requires accountData to be parcelable too, so the destination can be saved and
 * restored.
 */
@Parcelize
class CreateAccountConfirmDestination(private val accountData: CreateAccountConfirmState.CreateAccountConfirmData) : BottomSheetDestination {

    @Composable
    override fun Content() {
        // The account data reaches the view model only through these default arguments, stored
        // under KEY_CREATE_ACCOUNT_DATA.
        val viewModel: CreateAccountConfirmViewModel = hiltViewModel(defaultArguments = bundleOf(KEY_CREATE_ACCOUNT_DATA to accountData))
        with(viewModel) {
            // Effects are handled only while the lifecycle is at least STARTED
            store.effects.observeWithLifecycle(effectHandler::handleEffect)
            ConfirmContent(store.state.collectAsStateWithLifecycle().value, store::dispatch)
        }
    }

    companion object {
        /**
         * Key under which the account data is put into the view model's default arguments.
         */
        const val KEY_CREATE_ACCOUNT_DATA = "key_create_account_data"
    }
}

@Preview
@Composable
private fun CreateAccountConfirmPreview() {
    ConfirmContent(
        CreateAccountConfirmState(
            CreateAccountConfirmState.CreateAccountConfirmData(description = "Standard MT5, USD, Leverage 1:200"),
        ),
        {},
    )
}
