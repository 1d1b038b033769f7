/*
 * Embeds in-app content block views in Compose and keeps per-block state in a holder owned by the
 * view model, so it outlives a single composition. The block composable skips closed ids, creates
 * the Android view once, caches a weak reference to it and saves its measured height. Later
 * compositions reserve that height. A collector on the view's shown flow drives the padding and
 * onShown. The warm-up composable renders a list of blocks until each one reports shown, then
 * drops them.
 */
package com.pellaza.bloomreach

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

@Composable
fun BloomreachInAppContentBlock(
    blockId: String,
    paddingValues: PaddingValues = PaddingValues(0.dp),
    onShown: () -> Unit = {},
    onAction: (String) -> Unit
) {
    val viewModel = hiltViewModel<InAppContentBlockViewModel>()
    val viewsHolder = viewModel.viewsHolder

    // onCloseClick adds the id to placeholders, so a closed block renders nothing from then on.
    if (viewsHolder.placeholders.contains(blockId)) return

    val scope = rememberCoroutineScope()

    val showState = remember {
        mutableStateOf(false)
    }

    val layoutDirection = LocalLayoutDirection.current
    val density = LocalDensity.current

    val height = viewsHolder.heights[blockId] ?: 0
    val visibility = showState.value
    // Vertical padding is dropped while the block is neither shown nor measured
    val paddings = remember(visibility, height) {
        derivedStateOf {
            if (!showState.value && height == 0) {
                PaddingValues(
                    start = paddingValues.calculateStartPadding(layoutDirection),
                    end = paddingValues.calculateEndPadding(layoutDirection),
                    top = 0.dp,
                    bottom = 0.dp
                )
            } else {
                paddingValues
            }
        }
    }

    AndroidView(
        factory = {
            val view = InAppContentBlockView(it, blockId).also {
                it.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // With a weak reference, the holder can reach the view without keeping it alive
                // once the composition drops it.
                viewsHolder.cache[blockId] = WeakReference(it)
            }.apply {
                onActionClick = onAction
                onCloseClick = {
                    viewsHolder.placeholders += blockId
                }
            }

            (view.parent as? ViewGroup)?.removeAllViews()

            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                view.shown.collect {
                    showState.value = it

                    if (it) {
                        onShown()
                    }
                }
            }

            view
        },
        modifier = Modifier
            .padding(paddings.value)
            // Keeps the last measured height reserved for this block
            .defaultMinSize(minHeight = with(density){
                // The stored height is in pixels, and toDp converts it with the current density. A
                // height of 0 sets no minimum.
                height.toDp()
            })
            .onGloballyPositioned {
                // This runs after every layout, so the stored height follows the latest size.
                viewsHolder.heights[blockId] = it.size.height
            },
        update = {
        }
    )
}

@Composable
fun BloomreachInAppContentBlocksWarmUp(blocks: PersistentList<String>) {
    // The count is keyed on blocks, so a new list restarts it from 0.
    val count = remember(blocks) {
        mutableIntStateOf(0)
    }
    val isLoaded = remember(blocks) {
        derivedStateOf {
            // Each onShown call adds one to the count. An empty list counts as loaded at once and
            // composes nothing.
            count.intValue == blocks.size
        }
    }
    if (!isLoaded.value) {
        Box(modifier = Modifier.alpha(1f)) {
            blocks.forEach { blockId ->
                BloomreachInAppContentBlock(
                    blockId = blockId,
                    onShown = {
                        count.intValue++
                    },
                    onAction = {
                    }
                )
            }
        }
    }
}
