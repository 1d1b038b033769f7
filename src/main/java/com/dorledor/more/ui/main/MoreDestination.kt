/*
 * Renders the More tab from an MVU store. The destination gets a Hilt view model, sends a
 * screen-shown event once, passes store effects to the effect handler, and collects the store
 * state for the stateless Content function. Content switches on the LCE state, showing a centred
 * loader, a centred error with retry, or a scrolling column. The column stacks the header, an
 * in-app content block, the contract's own composable slot and four chevron menu items. Every
 * click goes back to the store through one onEvent callback. Previews feed fixed states with an
 * empty contract.
 */
package com.dorledor.more.ui.main

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.bloomreach.BloomreachInAppContentBlock
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.pa.id.R
import com.pellaza.uikit.error.FbsErrorItem
import com.pellaza.uikit.lineItem.ShevronLineItem
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import androidx.compose.ui.tooling.preview.Preview
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.IconProvider
import com.pellaza.uikit.utils.wrapPainter
import com.pellaza.archBase.lce.LceState
import com.dorledor.more.ui.main.mvu.MoreEvent
import com.dorledor.more.ui.main.mvu.MoreState
import com.dorledor.more.ui.main.mvu.MoreState.MoreData
import com.dorledor.more.ui.main.mvu.MoreUiEvent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/** The More tab of the main screen: the user's name and email, the verification widget and the menu. */
@Parcelize
class MoreDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<MoreViewModel>()
        // Keyed on Unit, the effect runs once each time this destination enters composition, not
        // on every recomposition, so ScreenShown is not resent while the screen just redraws.
        LaunchedEffect(Unit) { viewModel.store.send(MoreUiEvent.ScreenShown) }
        // One-off effects are handled by the effect handler here rather than being turned into
        // screen state.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // The delegated read makes this composable recompose whenever the store emits a new state,
        // while collection follows the lifecycle of the current owner.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // The bound reference store::send is the single onEvent callback, so every click below
        // lands in the same store that produced the state.
        Content(state, viewModel.uiContract, viewModel.store::send)
    }
}

/**
 * Every menu icon is tinted with the theme's iconPrimary colour, so the drawables are recoloured rather than drawn
 * in their own colours.
 */
private val FbsIcons.MoreSettings: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_more_settings), FbsTheme.colors.iconPrimary)
}

private val FbsIcons.MorePersonalSecurity: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_more_personal_security), FbsTheme.colors.iconPrimary)
}

private val FbsIcons.MoreSupport: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_more_support), FbsTheme.colors.iconPrimary)
}

private val FbsIcons.MoreDocuments: FbsIcon by IconProvider {
    wrapPainter(painterResource(R.drawable.ic_more_documents), FbsTheme.colors.iconPrimary)
}

/**
 * Header has no layout of its own, so its children stack inside the Column of LceContent.
 */
@Composable
private fun Header(
    data: MoreData,
) {
    Spacer(Modifier.size(44.dp))

    // An empty name is skipped entirely, with no placeholder, and the spacer above still keeps the
    // 44dp gap.
    if (data.userName.isNotEmpty()) {
        Text(
            text = data.userName,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.headline,
        )
    }

    // The email block, including its 4dp spacer, is emitted only for a non-empty email, so a
    // missing email leaves no gap.
    if (data.userEmail.isNotEmpty()) {
        Spacer(modifier = Modifier.size(4.dp))

        val textColor = FbsTheme.colors.textSecondary.toArgb()
        val textStyle = FbsTheme.typography.body
        val fontFamilyResolver = LocalFontFamilyResolver.current
        // The classic TextView needs the platform typeface of the compose text style
        val typeface = remember(fontFamilyResolver, textStyle) {
            fontFamilyResolver.resolve(
                fontFamily = textStyle.fontFamily,
                fontWeight = textStyle.fontWeight ?: FontWeight.Normal,
                fontStyle = textStyle.fontStyle ?: FontStyle.Normal,
                fontSynthesis = textStyle.fontSynthesis ?: FontSynthesis.All,
            )
        }.value as? Typeface

        // A platform TextView shows the email so a long address is shortened in the middle,
        // keeping both its start and its domain visible. Typeface and colour are set only in
        // factory, when the view is created; update sets just the text on each recomposition.
        AndroidView(
            factory = {
                TextView(it).apply {
                    this.setTypeface(typeface)
                    this.setTextColor(textColor)
                    // Middle ellipsizing needs a single line, which both settings enforce.
                    this.setSingleLine(true)
                    this.maxLines = 1
                    this.ellipsize = TextUtils.TruncateAt.MIDDLE
                }
            },
            modifier = Modifier.padding(horizontal = 20.dp),
            update = {
                it.text = data.userEmail
            },
        )
    }
    // The outer padding places the badge, the clip rounds the green background drawn after it, and
    // the inner padding is the space inside the coloured area around the label.
    if (data.isVerified) {
        Text(
            text = stringResource(R.string.fbs_2_more_verified_label),
            modifier = Modifier
                .padding(start = 20.dp, top = 8.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(
                    color = FbsTheme.colors.backgroundPositive,
                    shape = RectangleShape,
                )
                .padding(
                    horizontal = 8.dp,
                    vertical = 4.dp,
                ),
            color = FbsTheme.colors.accentPositive,
            style = FbsTheme.typography.label,
        )
    }
}

/**
 * The four menu entries are separated by 12dp spacers, with one more before the first and after
 * the last. Each entry sends its own MoreUiEvent.
 */
@Composable
private fun Items(
    onEvent: (MoreEvent) -> Unit,
) {
    Spacer(modifier = Modifier.size(12.dp))

    ShevronLineItem(
        title = stringResource(R.string.fbs_2_0_more_screen_trading_account_title),
        icon = FbsIcons.MoreSettings,
        onClick = {
            onEvent(MoreUiEvent.AccountSettingsClick)
        },
        subtitle = stringResource(R.string.fbs_2_0_more_screen_trading_account_description),
    )

    Spacer(modifier = Modifier.size(12.dp))

    ShevronLineItem(
        title = stringResource(R.string.fbs_2_0_more_screen_profile_and_security_title),
        icon = FbsIcons.MorePersonalSecurity,
        onClick = {
            onEvent(MoreUiEvent.PersonalSecurityClick)
        },
        subtitle = stringResource(R.string.fbs_2_0_more_screen_profile_and_security_description),
    )

    Spacer(modifier = Modifier.size(12.dp))

    ShevronLineItem(
        title = stringResource(R.string.fbs_2_0_more_screen_live_chat_title),
        icon = FbsIcons.MoreSupport,
        onClick = {
            onEvent(MoreUiEvent.ChatClick)
        },
        subtitle = stringResource(R.string.fbs_2_0_more_screen_live_chat_description),
    )

    Spacer(modifier = Modifier.size(12.dp))

    // The legal documents entry has no subtitle, unlike the other three.
    ShevronLineItem(
        title = stringResource(R.string.fbs_2_0_more_screen_legal_documents_title),
        icon = FbsIcons.MoreDocuments,
        onClick = {
            onEvent(MoreUiEvent.LegalDocumentsClick)
        },
    )

    Spacer(modifier = Modifier.size(12.dp))
}

@Composable
private fun LceContent(
    content: LceState.Content<MoreData>,
    contract: MoreUiContract,
    onEvent: (MoreEvent) -> Unit,
) {
    val data = content.value

    // Scrolling is applied before padding and size, so the horizontal padding moves with the
    // content as it scrolls.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Header(
            data = data,
        )
        // The block is looked up by this fixed id. Each link it reports is passed on unchanged
        // inside InAppContentWebViewLinkClick.
        BloomreachInAppContentBlock(
            blockId = "more_content_block",
            paddingValues = PaddingValues(
                top = 22.dp,
            ),
            onAction = {
                onEvent(
                    MoreUiEvent.InAppContentWebViewLinkClick(
                        it
                    )
                )
            }
        )
        Spacer(modifier = Modifier.size(22.dp))
        // The contract's composable fills the slot between the content block and the menu; the
        // previews pass an empty one.
        contract.Content()
        Items(
            onEvent = onEvent,
        )
    }
}

@Composable
private fun BoxScope.LceError(
    onEvent: (MoreEvent) -> Unit,
) {
    // Retry is a MoreEvent rather than a MoreUiEvent, and it goes through the same callback as the
    // menu clicks.
    FbsErrorItem(
        modifier = Modifier.align(Alignment.Center),
        onClick = {
            onEvent(MoreEvent.Retry)
        },
    )
}

@Composable
private fun BoxScope.LceLoading() {
    FbsLoader(
        modifier = Modifier.align(Alignment.Center),
    )
}

@Composable
fun Content(
    state: MoreState,
    contract: MoreUiContract,
    onEvent: (MoreEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Any other LceState subtype falls into the else branch and leaves the box empty.
        when (state.moreLce) {
            is LceState.Loading -> LceLoading()
            is LceState.Content -> {
                // The is-check has already narrowed moreLce to LceState.Content, so it can be
                // passed on without a cast.
                LceContent(
                    content = state.moreLce,
                    contract = contract,
                    onEvent = onEvent,
                )
            }
            is LceState.Error -> LceError(onEvent)
            else -> Unit
        }
    }
}

/**
 * Shows the content branch with a name, an email and the verified badge, so every part of the
 * header is visible.
 */
@Preview
@Composable
private fun Preview() {
    FbsPreview(false) {
        Content(
            state = MoreState(
                moreLce = LceState.Content(
                    MoreData(
                        userName = "Sample User",
                        userEmail = "user@example.com",
                        isVerified = true,
                    )
                )
            ),
            contract = object : MoreUiContract {
                @Composable
                override fun Content() {
                }
            },
            onEvent = {},
        )
    }
}

/**
 * Shows how Content renders the state LceState.Loading.Initial.
 */
@Preview
@Composable
private fun PreviewLoading() {
    FbsPreview(false) {
        Content(
            state = MoreState(
                moreLce = LceState.Loading.Initial
            ),
            contract = object : MoreUiContract {
                @Composable
                override fun Content() {
                }
            },
            onEvent = {},
        )
    }
}
