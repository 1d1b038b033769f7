/*
 * Declares a public suspending block type with a CoroutineScope receiver, plus a public value of
 * it under the same name.
 */
package com.pellaza.archBase.coroutines

import kotlinx.coroutines.CoroutineScope

typealias ObserveWithLifecycleBody = suspend CoroutineScope.() -> Unit
val ObserveWithLifecycleBody: ObserveWithLifecycleBody = { TODO() }
