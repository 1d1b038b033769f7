/*
 * Holds two fixed composable slots for a Glide image load. The first shows a full-screen loader
 * while the image loads. The second centers a document icon over the whole box when loading fails.
 */
package com.pellaza.documents.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pellaza.uikit.icon.docs_28
import com.pellaza.uikit.loader.FbsFullScreenLoader
import com.pellaza.uikit.style.FbsIcons
import com.skydoves.landscapist.glide.GlideImageState

object ComposableSingletonsPickDocumentComposablesKt {
    val `loadingLambda`: @Composable BoxScope.(GlideImageState.Loading) -> Unit = {
        FbsFullScreenLoader()
    }
    /**
     * Ignores the failure details passed in, so every failure shows the same icon.
     */
    val `failureLambda`: @Composable BoxScope.(GlideImageState.Failure) -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
            content = {
                FbsIcons.docs_28.ComposeIcon()
            },
        )
    }
}
