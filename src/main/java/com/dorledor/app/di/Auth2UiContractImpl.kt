/*
 * Supplies this app's resources and Compose pieces to the auth screens through Auth2UiContract.
 * The footer formats a disclaimer sentence that contains two link titles. It then makes those same
 * title strings clickable, and each click becomes an Auth2UiEvent sent to the dispatcher the
 * caller passed in.
 */
package com.dorledor.app.di

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.link.FbsLink
import com.pellaza.uikit.link.FbsTextWithLinks
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.auth.auth2.mvu.Auth2UiEvent
import com.dorledor.auth.common.Auth2UiContract

class Auth2UiContractImpl : Auth2UiContract {

    /**
     * Resource ids come from this app module's R, so the auth feature shows this module's icon and
     * animation.
     */
    override val authIconRes: Int = R.drawable.ic_fbs2_auth
    override val authAnimationRes: Int = R.raw.auth_animation

    @Composable
    override fun BoxScope.splashLogo(isVisible: Boolean) {
        Image(
            painter = painterResource(R.drawable.ic_splash_fbs2_logo),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }

    @Composable
    override fun BoxScope.splashBottomImage() {
    }

    @Composable
    override fun AuthFooter(dispatcher: UiEventDispatcher<Auth2UiEvent>) {
        // Each title is read once and used twice: as a format argument in the sentence and as a
        // link text. This keeps each link text identical to the words that appear in the sentence.
        val customerAgreementTitle = stringResource(id = R.string.pa_new_auth_customer_agreement)
        val privacyPolicyTitle = stringResource(id = R.string.pa_new_auth_privacy_policy)
        val localizedText = stringResource(
            id = R.string.pa_new_auth_disclaimer_customer_agreement_and_privacy_policy,
            customerAgreementTitle,
            privacyPolicyTitle,
        )
        // Copies the theme's body style and changes only the colour and the centring; every other
        // attribute stays as the theme defines it.
        val textStyle = FbsTheme.typography.bodyTextStyle.copy(
            color = FbsTheme.colors.textColor,
            textAlign = TextAlign.Center,
        )
        // Each lambda captures the dispatcher from this call, so a click dispatches its event to
        // whichever dispatcher was passed most recently.
        val resultLinks = listOf(
            FbsLink(text = customerAgreementTitle, onClick = {
                dispatcher.dispatch(Auth2UiEvent.CustomerAgreementClick)
            }),
            FbsLink(text = privacyPolicyTitle, onClick = {
                dispatcher.dispatch(Auth2UiEvent.PrivacyPolicyClick)
            }),
        )

        // The third argument is the plain Modifier.
        FbsTextWithLinks(
            localizedText,
            resultLinks,
            Modifier,
            textStyle,
        )

        // Adds 24dp of spacing after the disclaimer, inside the caller's layout.
        Spacer(modifier = Modifier.size(24.dp))
    }
}
