package com

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch

/**
 * Composable content block that displays a Bloomreach content template inside a Compose layout.
 *
 * Wraps a platform view in a `Box` and handles visibility, caching, and action callbacks.
 *
 * @param placementId placement identifier used to look up the content template
 * @param modifier padding applied around the content view
 * @param refreshHolder state that receives the function triggering a content refresh
 * @param cacheDisabled whether to bypass the cached content view
 */
@Composable
fun BloomreachInAppContentBlock(
    placementId: String,
    modifier: ContentModifier = ContentModifier(),
    onClicked: () -> Unit = {},
    onClose: () -> Unit = {},
    onLoaded: ((String) -> Unit)?,
    refreshHolder: ContentState = remember { ContentState() },
    cacheDisabled: Boolean = false,
    afterVisible: () -> Unit = {},
) {
    // Nothing is rendered in previews.
    if (LocalInspectionMode.current) {
        // Inspection mode has no running SDK, so previews render nothing.
        return
    }

    val viewModel = viewModel<ContentBlockViewModel>()
    // Collected as state so the block recomposes and appears once the SDK reports it is
    // initialized; until then nothing is composed.
    if (!viewModel.sdk.isInitialized.collectAsState().value) {
        return
    }

    val cache = viewModel.cache
    val coroutineScope = rememberCoroutineScope()
    // Skipped placements get no view. Their refresh function only pulses the visible flag on and
    // off.
    if (placementId in cache.skippedPlacements) {
        // Keyed on scope and holder so recomposition keeps the same function.
        refreshHolder.value = remember(coroutineScope, refreshHolder) {
            { coroutineScope.launch { TimedVisibilityJob(refreshHolder).run(this) } }
        }
        return
    }

    val isVisible = remember { mutableStateOf(false) }
    val layoutDirection = LocalLayoutDirection.current
    val isLoaded = remember { mutableStateOf(false) }
    // Height measured for this placement earlier, 0 if its view is gone.
    val cachedHeight = remember(isLoaded.value, placementId) {
        // If the cached holder's view is gone, a stale height would reserve empty space, so it
        // falls back to 0.
        if (cache.holders[placementId]?.get() != null) cache.heights[placementId] ?: 0 else 0
    }
    val padding = remember(isVisible.value, cachedHeight) {
        derivedStateOf {
            // Until the block is visible or has a measured height, only the start padding is
            // applied, so a hidden block does not take the full padding.
            if (isVisible.value || cachedHeight > 0) {
                modifier
            } else {
                ContentModifier(horizontal = modifier.calculateStartPadding(layoutDirection))
            }
        }
    }
    val density = LocalDensity.current

    Box(
        modifier = Modifier
            .blockContainer()
            .defaultMinSize(minHeight = with(density) { cachedHeight.toDp() })
    ) {
        AndroidView(
            factory = { context ->
                val holder = cache.obtain(context, placementId, cacheDisabled, onLoaded, onClicked, onClose)
                refreshHolder.value = RefreshContentFunction(holder)
                coroutineScope.launch { ObserveVisibilityJob(holder, afterVisible, isVisible).run(this) }
                coroutineScope.launch { ObserveTriggerJob(holder, afterVisible).run(this) }
                coroutineScope.launch { ObserveHideJob(holder, refreshHolder).run(this) }
                isLoaded.value = true
                holder.layout
            },
            modifier = Modifier
                .padding(padding.value)
                .onSizeChanged { cache.heights[placementId] = it.height },
            onReset = {},
        )
    }
}

/**
 * Composable that renders a list of Bloomreach in-app content blocks, revealing them one after another.
 *
 * @param placementIds list of placement IDs identifying the content blocks to render
 */
@Composable
fun BloomreachInAppContentBlockList(placementIds: List<String>) {
    val viewModel = viewModel<ContentBlockViewModel>()
    if (!viewModel.sdk.isInitialized.collectAsState().value) {
        return
    }

    // Counters start again at zero whenever the list of ids changes.
    val skipCount = remember(placementIds) { mutableIntStateOf(0) }
    val processedCount = remember(placementIds) { mutableIntStateOf(0) }
    val allSkipped = remember(placementIds) {
        // An empty list gives 0 >= 0, so nothing is rendered at all.
        derivedStateOf { skipCount.intValue >= placementIds.size }
    }

    if (!allSkipped.value) {
        Box(
            modifier = androidx.compose.foundation.layout.b.h(
                androidx.compose.foundation.layout.b.e(Modifier.fillMaxWidth(), 0f),
                0f
            ).listContainer()
        ) {
            // Each processed id reveals the next one. With three ids and processedCount 1, only
            // the first two are composed.
            placementIds.take(processedCount.intValue + 1).forEach { id ->
                val blockVisible = remember { mutableStateOf(false) }
                if (blockVisible.value) {
                    BloomreachInAppContentBlock(
                        id,
                        onClicked = { skipCount.intValue++ },
                        onClose = { skipCount.intValue++ },
                        onLoaded = {},
                        cacheDisabled = true,
                        afterVisible = { processedCount.intValue++ },
                    )
                } else {
                    // Runs once per slot to decide whether the block is shown.
                    LaunchedEffect(Unit) {
                        if (viewModel.hasContent(id)) {
                            blockVisible.value = true
                        } else {
                            // An id without content counts as both processed and skipped, so the
                            // next id is revealed.
                            processedCount.intValue++
                            skipCount.intValue++
                        }
                    }
                }
            }
        }
    }
}
