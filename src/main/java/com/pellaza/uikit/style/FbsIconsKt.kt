package com.pellaza.uikit.style

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A [CompositionLocal] to provide overridden icons.
 * Defaults to an empty provider, which means it returns the
 * painter from [painterProvider] if not overridden.
 */
internal val LocalFbsIcons = staticCompositionLocalOf { FbsIconsProvider() }
