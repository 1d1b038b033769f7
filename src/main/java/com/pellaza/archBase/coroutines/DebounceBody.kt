/*
 * Declares an internal suspending block type with a CoroutineScope receiver, plus a private value
 * of it.
 */
package com.pellaza.archBase.coroutines

import kotlinx.coroutines.CoroutineScope

internal typealias DebounceBody = suspend CoroutineScope.() -> Unit

private val DebounceBody: DebounceBody = { TODO() }
