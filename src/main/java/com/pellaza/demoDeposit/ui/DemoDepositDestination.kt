/*
 * Shows the demo-account top-up bottom sheet: a title, a description, an amount field and a top-up
 * button. The destination gets the Hilt view model, routes the store's effects to the effect
 * handler and collects its state. It then passes the state and a dispatcher to the stateless
 * Content, which only renders state and sends DemoDepositEvent values back. Field edits are
 * cleaned before dispatch, and on first composition the field takes focus and the keyboard opens.
 */
package com.pellaza.demoDeposit.ui

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.archBase.helpers.LocaleHelper
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEvent
import com.pellaza.demoDeposit.ui.mvu.DemoDepositState
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.AmountVisualTransformation
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import kotlinx.coroutines.android.awaitFrame
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.BottomSheetDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize


/**
 * The demo account top-up sheet. [source] names the screen that opened it (e.g. "positions").
 */
@Parcelize
class DemoDepositDestination(val source: String = "funds") : BottomSheetDestination {

    @Composable
    override fun Content() {
        // Recompositions get the same view model instance, so the store and its state persist
        // while the sheet is shown.
        val viewModel = hiltViewModel<DemoDepositViewModel>()
        val effects = viewModel.store.effects
        effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // reading .value makes this recompose on each new state.
        val state = viewModel.store.state.collectAsStateWithLifecycle().value
        // Wrapping store.dispatch as an IEventDispatcher lets the internal Content render any
        // DemoDepositState without a view model.
        Content(state, IEventDispatcher(viewModel.store::dispatch))
    }
}

@Composable
internal fun Content(
    state: DemoDepositState,
    dispatcher: IEventDispatcher<DemoDepositEvent>
) {
    // The locale integer format drives how the amount is displayed, while state.amount holds the
    // plain digit string dispatched below.
    val integerAmountVisualTransformation = AmountVisualTransformation(LocaleHelper.integerFormat)
    val textFieldFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(modifier = Modifier.height(48.dp))

        Text(
            text = stringResource(id = R.string.fbs_2_0_funds_bottomsheet_demo_add_funds_title),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.title,
        )

        Text(
            text = stringResource(id = R.string.fbs_2_0_funds_bottomsheet_demo_add_funds_description),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.body,
        )

        Spacer(modifier = Modifier.height(26.dp))

        // Input with any non-digit character, such as a pasted "1,000", is dropped without an
        // event, so the field keeps the previous state.amount. An empty string counts as digits
        // and is dispatched.
        FbsTextField(
            value = state.amount,
            onValueChange = {
                if (TextUtils.isDigitsOnly(it)) {
                    val decimalSeparator = LocaleHelper.integerFormat.decimalFormatSymbols.decimalSeparator

                    //remove leading zeros before first significant digit
                    val regex = Regex("^0+(?!$)")
                    // For example, "007" becomes "7". "000" becomes "0" because the lookahead
                    // keeps the last zero. "0" and "" stay as they are.
                    var textAfterReplace = it.replaceFirst(regex, "")
                    val originalStringContainsSeparator = it.contains(decimalSeparator)
                    if (originalStringContainsSeparator) {
                        textAfterReplace = "0$textAfterReplace"
                    }

                    val inputStrings = textAfterReplace.split(decimalSeparator)

                    var resultStr = if (inputStrings.size > 1) {
                        inputStrings[0] + decimalSeparator + inputStrings.subList(1, inputStrings.size)
                            .joinToString("")
                    } else {
                        inputStrings.joinToString("")
                    }

                    if (resultStr.contains(decimalSeparator)) {
                        resultStr = "0$resultStr"
                    }

                    dispatcher.dispatch(DemoDepositEvent.AmountValueChanged(resultStr))
                }
            },
            modifier = Modifier
                .focusRequester(textFieldFocusRequester),
            label = stringResource(id = R.string.fbs_2_0_funds_bottomsheet_demo_add_funds_field_placeholder),
            error = state.error ?: "",
            keyboardType = KeyboardType.Number,
            visualTransformation = integerAmountVisualTransformation,
            testTag = "enter_amount_field_demo",
            errorTestTag = "enter_amount_field_demo_error"
        )

        Spacer(modifier = Modifier.height(26.dp))

        // Both flags come from buttonStatus. Enabled makes the button clickable and Loading shows
        // progress; any other status leaves it disabled without progress.
        FbsButton(
            text = stringResource(R.string.fbs_2_0_funds_bottomsheet_demo_add_funds_button),
            onClick = { dispatcher.dispatch(DemoDepositEvent.TopUpClicked) },
            modifier = Modifier
                .testTag("demo_deposit_button")
                .fillMaxWidth(),
            enabled = state.buttonStatus == DemoDepositState.ButtonStatus.Enabled,
            loading = state.buttonStatus == DemoDepositState.ButtonStatus.Loading
        )

        Spacer(modifier = Modifier.height(16.dp))
    }

    // Keyed on Unit, this runs once when Content enters composition, not on later recompositions.
    LaunchedEffect(key1 = Unit) {
        // Waiting one frame lets the focusRequester modifier attach to the field first, because
        // requesting focus on an unattached FocusRequester throws.
        awaitFrame()
        textFieldFocusRequester.requestFocus()
        // The controller can be null, in which case only focus is requested.
        keyboardController?.show()
    }
}
