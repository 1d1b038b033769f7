/*
 * Draws the onboarding overlay: a dimmed full-screen layer with animated transparent cutouts
 * around the highlighted components, a floating description card placed above or below the first
 * highlighted component, and a close icon with a confirmation dialog and back handling.
 * OnboardingOverlay reads the current step and the per-step map of tagged layout coordinates from
 * the manager in LocalOnboardingManager. While a step is set, it passes both to OnboardingShowcase
 * and OnboardingDescriptionDialog. Navigation goes back to the manager through nextStep,
 * previousStep and finishOnboarding, and close and continue taps are sent to the Tracker. The card
 * measures its own height during layout, and an effect keyed on that height then moves it, so its
 * placement always follows at least one layout pass.
 */
package com.dorledor.onboarding.manager.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.log.FbsLog
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.icon.ArrowLargeRight20
import com.pellaza.uikit.style.FbsIcon
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsShapes
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.IconProvider
import com.pellaza.uikit.utils.wrapPainter
import com.dorledor.onboarding.manager.OnboardingFromToCoordinates
import com.dorledor.onboarding.manager.LocalOnboardingManager
import com.dorledor.onboarding.manager.OnboardingStep
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Key that ties each appendInlineContent placeholder in the description to its entry in the
 * inlineContent map; both sides must use this same string or the icon is not drawn.
 */
private const val DescriptionInlineTextIcon = "descriptionInlineTextIcon"

/**
 * Forward arrow tinted with accentOnPrimary, for use on the primary next button.
 */
internal val FbsIcons.OnboardingNextStep: FbsIcon by IconProvider {
    wrapPainter(
        FbsIcons.ArrowLargeRight20.painter(),
        color = FbsTheme.colors.accentOnPrimary
    )
}

/**
 * The same arrow turned 180 degrees and tinted contentPrimary, used on the secondary back button.
 */
internal val FbsIcons.OnboardingPrevStep: FbsIcon by IconProvider {
    wrapPainter(
        FbsIcons.ArrowLargeRight20.painter(),
        color = FbsTheme.colors.contentPrimary,
        rotation = 180f,
    )
}

/**
 * Root of the overlay; it composes nothing while the manager's current step is null, so clearing
 * the step removes the whole overlay.
 */
@Composable
fun OnboardingOverlay(tracker: Tracker) {
    val manager = LocalOnboardingManager.current
    val currentStep by manager.currentStepState.collectAsStateWithLifecycle()
    val coordinatesByStep by manager.coordinatesByStepState.collectAsStateWithLifecycle()
    currentStep?.let { step ->
        OnboardingShowcase(
            step = step,
            coordinatesByStep = coordinatesByStep,
            tracker = tracker,
        )
        // Composed after the showcase so the card is drawn above the dimmed layer; its main button
        // advances with fromButton = true.
        OnboardingDescriptionDialog(
            step = step,
            coordinatesByStep = coordinatesByStep,
            onClick = { manager.nextStep(fromButton = true) }
        )
    }
}

/**
 * Card with title, description, step counter and navigation buttons, moved vertically next to the
 * component of the step's first tag.
 */
@Composable
private fun OnboardingDescriptionDialog(
    step: OnboardingStep,
    coordinatesByStep: ImmutableMap<Int, ImmutableMap<String, OnboardingFromToCoordinates>>,
    onClick: () -> Unit
) {
    val manager = LocalOnboardingManager.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenHeightPx = remember(density) {
        with(density) { configuration.screenHeightDp.dp.toPx().toInt() }
    }
    // Stays 0 until the card has been measured once; the placement effect ignores tagged placement
    // until then.
    val dialogHeight = remember { mutableIntStateOf(0) }
    // Starts at the screen height so the card first sits below the visible area and slides up once
    // a target offset is computed.
    val offsetY = remember { mutableIntStateOf(screenHeightPx) }

    // Only the first tag positions the card; the step's from coordinates win over its to
    // coordinates, and detached coordinates are treated as missing.
    val tag = step.tags.firstOrNull()
    val coordinatesToPosition = tag?.let { coordinatesByStep[step.stepNumber]?.get(it) }
    val coordinates = (coordinatesToPosition?.from ?: coordinatesToPosition?.to)?.takeIf {
        it.isAttached
    }
    val padding = step.componentPadding()

    // Reruns when the target coordinates change or when the card reports a new height. If the step
    // has tags but no attached coordinates, offsetY keeps its previous value.
    LaunchedEffect(coordinates, dialogHeight.intValue) {
        if (coordinates != null && dialogHeight.intValue != 0) {
            val actualCoordinates = coordinates.boundsInRoot()
            // Below: offset = component bottom + 12dp + bottom padding, e.g. at density 2 with
            // bottom 400px and bottomDp 4 that is 400 + 24 + 8 = 432. Above: the card's bottom
            // edge ends the same gap above the component top, e.g. top 1000px, height 300px and
            // topDp 4 give 1000 - (300 + 32) = 668.
            offsetY.intValue = if (step.isDescriptionBelow) {
                // This val shadows the step padding, but its initializer still reads the outer
                // padding.bottomDp because the new name is not in scope yet.
                val padding = with(density) { 12.dp.toPx().toInt() + padding.bottomDp.dp.toPx().toInt() }
                actualCoordinates.bottom.toInt() + padding
            } else {
                val padding = with(density) { 12.dp.toPx().toInt() + padding.topDp.dp.toPx().toInt() }
                (dialogHeight.intValue + padding) * -1 + actualCoordinates.top.toInt()
            }
        } else if (step.tags.isEmpty()) {
            // A step without tags pins the card 24dp above the screen bottom, e.g. 2000 - 400 - 48
            // = 1552 for a 400px card at density 2.
            offsetY.intValue = (screenHeightPx -
                    dialogHeight.intValue -
                    with(density) { 24.dp.roundToPx() }
            )
        }
    }

    // Animates from the previous offset, so moving between steps slides the card instead of
    // jumping it.
    val animatedOffsetY by animateIntOffsetAsState(
        targetValue = IntOffset(0, offsetY.intValue),
        label = "OnboardingDescriptionDialog"
    )
    val roundedCorner = FbsShapes.medium
    val isBigMode = step.isBigMode
    // Offset comes before shadow and background so the whole card moves. Height is read after the
    // background but before the inner 20dp padding, so the measured height includes that padding.
    // Big mode uses a narrower horizontal margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (isBigMode) 16.dp else 56.dp)
            .offset { IntOffset(animatedOffsetY.x, animatedOffsetY.y) }
            .shadow(
                elevation = 6.dp,
                shape = roundedCorner
            )
            .background(FbsTheme.colors.backgroundBase, roundedCorner)
            .onGloballyPositioned { coordinates ->
                dialogHeight.intValue = coordinates.size.height
            }
            .padding(20.dp)
    ) {
        step.title?.let { title ->
            Text(text = stringResource(title), color = FbsTheme.colors.contentPrimary, style = FbsTheme.typography.title)
            Spacer(modifier = Modifier.height(12.dp))
        }
        val description = stringResource(step.description)
        val icon = step.descriptionInlineTextIcon
        val descriptionAnnotatedString = buildAnnotatedString {
            // Every "%s" in the description is replaced by the inline icon
            if (icon != null) {
                // For example, "Tap %s to go on" splits into "Tap " and " to go on", with one icon
                // placed between them.
                val parts = description.split("%s")
                parts.forEachIndexed { index, part ->
                    append(part)
                    // A placeholder goes between neighbouring parts but not after the last one;
                    // "%s" is the alternate text for it.
                    if (index != parts.lastIndex) {
                        appendInlineContent(DescriptionInlineTextIcon, "%s")
                    }
                }
                // Any other count (no "%s", or several) is only logged; the text still renders
                // with one icon per "%s".
                if (parts.size != 2) {
                    FbsLog.d("OnboardingDescriptionDialog") {
                        "Expected 2 parts, but got ${parts.size}. Step: $step. Description: $description"
                    }
                }
            } else {
                append(description)
            }
        }

        // A 24sp square placeholder, centered on the text line, in which the step's icon
        // composable is drawn.
        val inlineContent = if (icon != null) {
            mapOf(
                Pair(
                    DescriptionInlineTextIcon,
                    InlineTextContent(Placeholder(24.sp, 24.sp, PlaceholderVerticalAlign.TextCenter)) {
                        icon()
                    }
                )
            )
        } else {
            emptyMap()
        }
        Text(
            text = descriptionAnnotatedString,
            color = FbsTheme.colors.contentPrimary,
            inlineContent = inlineContent,
            style = if (isBigMode) FbsTheme.typography.bodyLarge else FbsTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            val stepNumber = step.stepNumber
            // The counter shows only for positive step numbers, formatted with the current number
            // and the manager's maximum step index.
            if (stepNumber > 0) {
                Text(
                    stringResource(R.string.fbs_2_0_onboarding_steps, stepNumber, manager.getMaxStepIndex()),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = FbsTheme.colors.contentSecondary,
                    style = FbsTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The back button appears from step 2 onward and calls previousStep(true).
            if (stepNumber > 1 && stepNumber >= 0) {
                FbsButton(
                    text = "",
                    onClick = { manager.previousStep(true) },
                    size = FbsButtonProperty.ButtonSize.MediumRound,
                    appearance = FbsButtonProperty.Appearance.secondaryAppearance,
                    icon = FbsIcons.OnboardingPrevStep.painter(),
                )
                Spacer(modifier = Modifier.width(8.dp))
            }

            // A step without buttonText gets an empty label, so its button can show only
            // buttonIcon.
            val text = step.buttonText?.let { stringResource(it) } ?: ""
            FbsButton(
                text = text,
                onClick = onClick,
                size = FbsButtonProperty.ButtonSize.MediumRound,
                icon = step.buttonIcon?.painter(),
            )
        }
    }
}

/**
 * Dims the screen, clears an animated rounded hole for each attached component of the step, and
 * handles close taps, the close dialog and the back key.
 */
@Composable
private fun OnboardingShowcase(
    step: OnboardingStep,
    coordinatesByStep: ImmutableMap<Int, ImmutableMap<String, OnboardingFromToCoordinates>>,
    tracker: Tracker,
) {
    // Local to the showcase, so a newly composed showcase starts with the close dialog hidden.
    val isCloseDialogVisible = remember { mutableStateOf(false) }

    val density = LocalDensity.current
    val padding = step.componentPadding()
    // Step padding converted to pixels; every cutout is grown by it on each side.
    val padLeft = with(density) { padding.startDp.dp.toPx() }
    val padRight = with(density) { padding.endDp.dp.toPx() }
    val padTop = with(density) { padding.topDp.dp.toPx() }
    val padBottom = with(density) { padding.bottomDp.dp.toPx() }

    // Rebuilt only when this step's coordinate map changes. Entries whose to coordinates are
    // missing or detached get no cutout.
    val animateCoordinatesList = remember(coordinatesByStep[step.stepNumber]) {
        coordinatesByStep[step.stepNumber]?.entries?.mapNotNull {
            val toCoordinates = it.value.to?.takeIf { it.isAttached } ?: return@mapNotNull null
            val bounds = toCoordinates.boundsInRoot()
            val fromCoordinates = it.value.from
            val startBounds = fromCoordinates?.boundsInRoot() ?: bounds
            // With from coordinates the cutout starts at the unpadded from bounds and grows toward
            // the padded to bounds.
            if (it.value.from != null) {
                AnimateCoordinates(
                    startBounds.width,
                    startBounds.height,
                    startBounds.left,
                    startBounds.top,
                    bounds,
                )
            } else {
                // Without from coordinates the start already equals the animation target. For
                // example, to bounds at (100, 200) sized 300x80 with 8px padding start at (92,
                // 192) sized 316x96, so nothing visibly moves.
                val animateStartWidth = startBounds.width + padLeft + padRight
                val animateStartHeight = startBounds.height + padTop + padBottom
                val animateStartOffset = Offset(startBounds.left - padLeft, startBounds.top - padTop)
                AnimateCoordinates(
                    animateStartWidth,
                    animateStartHeight,
                    animateStartOffset.x,
                    animateStartOffset.y,
                    bounds,
                )
            }
        }
    }

    // After a one-second pause, the four values of each cutout animate in parallel child
    // coroutines. A new list restarts the effect and cancels animations still running.
    LaunchedEffect(animateCoordinatesList) {
        delay(1.seconds)
        animateCoordinatesList?.forEach { animateForPart ->
            launch {
                with(animateForPart) {
                    animatedWidth.animateTo(toBounds.width + padLeft + padRight)
                }
            }
            launch {
                with(animateForPart) {
                    animatedHeight.animateTo(toBounds.height + padTop + padBottom)
                }
            }
            launch {
                with(animateForPart) {
                    animatedLeft.animateTo(toBounds.left - padLeft)
                }
            }
            launch {
                with(animateForPart) {
                    animatedTop.animateTo(toBounds.top - padTop)
                }
            }
        }
    }


    // Read as a dp value and converted to pixels inside the draw scope.
    val radius = step.cutoutCornerRadiusDp().value
    val manager = LocalOnboardingManager.current
    Box {
        // Main canvas
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                // Offscreen layer so the cleared cutouts show through
                .graphicsLayer(alpha = 0.99f)
                .background(
                    color = FbsTheme.colors.contentPrimary.copy(alpha = 0.3f),
                    shape = RectangleShape
                ),
        ) {
            // Clear blending erases the dim pixels inside the offscreen layer. The animated values
            // are read while drawing, so each animation frame redraws the cutouts.
            animateCoordinatesList?.forEach { animateForPart ->
                with(animateForPart) {
                    // Cutout
                    drawRoundRect(
                        color = Color.Transparent,
                        topLeft = Offset(animatedLeft.value, animatedTop.value),
                        size = Size(
                            width = animatedWidth.value,
                            height = animatedHeight.value
                        ),
                        cornerRadius = CornerRadius(radius.dp.toPx(), radius.dp.toPx()),
                        blendMode = BlendMode.Clear,
                    )
                }
            }
        }
        // Each tap is tracked with the step key as screen name. On the last step, or a negative
        // step number, onboarding finishes at once; otherwise a dialog-viewed event is sent and
        // the confirmation dialog opens.
        OnboardingCloseCircleIcon(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 16.dp, end = 16.dp),
            onClick = {
                val analyticsEventParams = AnalyticsEventParams()
                analyticsEventParams.putParam("context", "ondoarding")
                analyticsEventParams.putParam("object", "closeButton")
                analyticsEventParams.putParam("action", "tapped")
                analyticsEventParams.putParam("screen_name", step.stepKey())
                tracker.trackEvent(
                    "closeButton_tapped",
                    analyticsEventParams.toMap(),
                )

                val stepNumber = step.stepNumber
                if (stepNumber == manager.getMaxStepIndex() || stepNumber < 0) {
                    manager.finishOnboarding()
                } else {
                    trackCloseDialogViewed(tracker, stepNumber)
                    isCloseDialogVisible.value = true
                }
            }
        )

        // onClose gets null when the dialog closes without a button choice, and no event is sent
        // then. true is tracked as "x" and false as "continue". The dialog is hidden in every
        // case.
        OnboardingCloseDialog(
            visible = isCloseDialogVisible.value,
            step = step.stepNumber,
            tracker = tracker,
            onClose = { isYesClicked ->
                if (isYesClicked != null) {
                    val analyticsEventParams = AnalyticsEventParams()
                    analyticsEventParams.putParam("context", "ondoarding")
                    analyticsEventParams.putParam("object", "continueButton")
                    analyticsEventParams.putParam("action", "tapped")
                    analyticsEventParams.putParam("screen_name", "step${step.stepNumber}")
                    analyticsEventParams.putParam("buttonType", if (isYesClicked) "x" else "continue")
                    tracker.trackEvent(
                        "continueButton_tapped",
                        analyticsEventParams.toMap(),
                    )
                }
                isCloseDialogVisible.value = false
            },
        )

        // Back moves to the previous step with false as the argument, except on step 1, where it
        // opens the close dialog after tracking that it was viewed.
        BackHandler {
            if (step.stepNumber != 1) {
                manager.previousStep(false)
            } else {
                trackCloseDialogViewed(tracker, step.stepNumber)
                isCloseDialogVisible.value = true
            }
        }
    }
}
