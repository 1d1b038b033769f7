/*
 * Shows a sign-in welcome screen: a looping background video sits behind a bottom sheet with one
 * full-width and two half-width sign-in buttons and a footer supplied by the contract. Content
 * gets the view model, passes store effects to its effects handler, and wraps store.send in a
 * dispatcher through which every button click travels as an Auth2UiEvent. Auth2Content covers the
 * video with a static image and fades that image out only when the player reports that the video
 * and surface aspect ratios match and playback starts. In inspection mode no player is built and a
 * neutral box is drawn instead.
 */
package com.dorledor.auth.auth2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Size
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.auth.auth2.mvu.Auth2Event
import com.dorledor.auth.auth2.mvu.Auth2UiEvent
import com.dorledor.auth.common.Auth2UiContract
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.archBase.coroutines.observeWithLifecycle
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import kotlin.math.abs

/**
 * The welcome screen: continue with email, Google or Facebook, and the legal links.
 */
@Parcelize
class Auth2Destination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<Auth2ViewModel>()
        viewModel.store.effects.observeWithLifecycle(viewModel.effectsHandler::handleEffect)
        // Keyed on the view model, so the same dispatcher object survives recompositions and is
        // rebuilt only if a different view model instance comes back.
        val dispatcher = remember(viewModel) {
            object : UiEventDispatcher<Auth2Event> {
                override fun dispatch(event: Auth2Event) = viewModel.store.send(event)
            }
        }
        Auth2Content(viewModel.uiContract, dispatcher)
    }
}

@Composable
private fun SocialAuthButton(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    text: String = "",
    onClick: () -> Unit,
    testTag: String,
) {
    // Modifier order matters: clip comes before background and clickable, so the accent fill and
    // the click ripple both get the 12dp rounded corners, and padding comes last, so the 16dp
    // inset lies inside the 56dp clickable area.
    Row(
        modifier = modifier
            .testTag(testTag)
            .height(56.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(FbsTheme.colors.accent)
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(id = iconRes), contentDescription = null)
        // With the default empty text the button shows only its icon, as the Facebook and email
        // buttons do, and the 8dp spacer is skipped as well.
        if (text.isNotEmpty()) {
            Spacer(Modifier.width(8.dp))
            Text(
                text = text,
                style = FbsTheme.typography.body,
                color = FbsTheme.colors.neutral
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun Auth2Content(
    contract: Auth2UiContract,
    dispatcher: UiEventDispatcher<Auth2Event>
) {
    Scaffold(
        // Exposes test tags as resource ids for UI tests
        modifier = Modifier.semantics(mergeDescendants = false) { testTagsAsResourceId = true },
        containerColor = FbsTheme.colors.background
    ) { innerPaddings ->
        Box(
            modifier = Modifier
                .padding(innerPaddings)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Starts at 1 so the image fully hides the video until the player's callback sets it
            // to 0; it is remembered, so it keeps its value across recompositions but resets when
            // this content leaves composition.
            val alpha = remember { mutableFloatStateOf(1f) }
            // In previews the ExoPlayer is never built, and a neutral box fills the area instead.
            if (LocalInspectionMode.current.not()) {
                VideoPlayer(contract = contract, onBack = { alpha.floatValue = 0f })
                // Drawn after VideoPlayer in the same Box, so it sits on top of the video until
                // alpha drops to 0.
                Image(
                    painter = painterResource(contract.authIconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(alpha.floatValue),
                    contentScale = ContentScale.Crop
                )
            } else {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(FbsTheme.colors.neutral))
            }
            // Aligned to BottomCenter, this sheet overlays the bottom of the media, with only its
            // top corners rounded.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .background(FbsTheme.colors.background)
                    .padding(horizontal = 24.dp)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                // Buttons emits its button, spacer and row straight into this Column, so they
                // stack vertically.
                Buttons(dispatcher)
                Spacer(modifier = Modifier.height(24.dp))
                contract.AuthFooter(dispatcher)
            }
        }
    }
}

@Composable
internal fun Buttons(dispatcher: UiEventDispatcher<Auth2Event>) {
    val buttonText = stringResource(R.string.pa_new_auth_continue_with_google_button)
    SocialAuthButton(
        modifier = Modifier.fillMaxWidth(),
        iconRes = R.drawable.ic_auth2_google,
        text = buttonText,
        onClick = { dispatcher.dispatch(Auth2UiEvent.ContinueWithGoogleClick) },
        testTag = "google_button"
    )
    Spacer(modifier = Modifier.height(12.dp))
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both side buttons use weight(1f), so they split the Row's width equally after the 12dp
        // spacer.
        SocialAuthButton(
            modifier = Modifier.weight(1f),
            iconRes = R.drawable.ic_auth2_facebook,
            onClick = { dispatcher.dispatch(Auth2UiEvent.ContinueWithFacebookClick) },
            testTag = "facebook_button"
        )
        Spacer(modifier = Modifier.width(12.dp))
        SocialAuthButton(
            modifier = Modifier.weight(1f),
            iconRes = R.drawable.ic_auth2_mail,
            onClick = { dispatcher.dispatch(Auth2UiEvent.ContinueWithEmailClick) },
            testTag = "email_button",
        )
    }
}

@Composable
private fun VideoPlayer(contract: Auth2UiContract, onBack: () -> Unit) {
    val context = LocalContext.current
    // Remembered without keys, so one player exists for as long as VideoPlayer stays composed,
    // built with the context from the first composition.
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            // Repeats the single media item endlessly.
            repeatMode = Player.REPEAT_MODE_ALL

            addListener(object : Player.Listener {
                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    checkAspectRatio(videoSize, surfaceSize)
                }

                // Video size and surface size can arrive in either order, so both callbacks run
                // the check, and playback starts on whichever arrives second.
                override fun onSurfaceSizeChanged(width: Int, height: Int) {
                    checkAspectRatio(videoSize, Size(width, height))
                }

                // Starts playback once the video matches the surface's aspect ratio
                private fun checkAspectRatio(videoSize: VideoSize, layoutSize: Size) {
                    val isPlayingAd = isPlayingAd
                    // A zero dimension means the size is not known yet; bailing out here also
                    // keeps the ratios below from becoming Infinity or NaN.
                    if (isPlayingAd
                        || videoSize.width == 0
                        || videoSize.height == 0
                        || layoutSize.width == 0
                        || layoutSize.height == 0) {
                        return
                    }

                    val videoRatio = videoSize.width.toFloat() / videoSize.height
                    val layoutRatio = layoutSize.width.toFloat() / layoutSize.height

                    // For example, a 1080x1920 video gives 0.5625 and a 1080x1916 surface gives
                    // about 0.5637; the difference of about 0.0012 is under 0.005, so playback
                    // starts. A 1080x2000 surface gives 0.54, which differs by 0.0225, so the
                    // cover image stays visible.
                    if (abs(videoRatio - layoutRatio) < 0.005) {
                        play()
                        // Sets the overlay image's alpha to 0, revealing the now-playing video.
                        onBack()
                    }
                }
            })
        }
    }

    // Keyed on Unit, so the media item is read from the contract only once on entry; prepare loads
    // the video, but play is called only from the aspect-ratio check.
    DisposableEffect(Unit) {
        val uri = RawResourceDataSource.buildRawResourceUri(contract.authAnimationRes)
        val mediaItem = MediaItem.fromUri(uri)
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()

        onDispose {
            // Releases the player when VideoPlayer leaves composition; the remembered instance is
            // dropped at the same time, so it is not reused.
            exoPlayer.release()
        }
    }

    // The factory runs once, binding the shared player and turning off its controls.
    // RESIZE_MODE_ZOOM scales the video to fill the view, cropping overflow instead of
    // letterboxing.
    AndroidView(
        factory = {
            PlayerView(it).apply {
                player = exoPlayer
                hideController()
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}
