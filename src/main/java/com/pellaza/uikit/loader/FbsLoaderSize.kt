/*
 * Fixed loader size variants, each pairing a box edge length with a stroke width, both read as dp
 * by FbsLoader.
 */
package com.pellaza.uikit.loader

import androidx.compose.runtime.Immutable

@Immutable
sealed class FbsLoaderSize(
    val size: Float,
    val strokeWidth: Float,
) {
    data object Size16 : FbsLoaderSize(16f, 1f)

    data object Size20 : FbsLoaderSize(20f, 1.5f)

    data object Size24 : FbsLoaderSize(24f, 2f)

    data object Size40 : FbsLoaderSize(40f, 2.5f)
}
