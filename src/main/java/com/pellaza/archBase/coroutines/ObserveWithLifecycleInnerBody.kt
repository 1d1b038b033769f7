/*
 * Declares a private suspending block type with a CoroutineScope receiver, plus a private value of
 * it under the same name.
 */
package com.pellaza.archBase.coroutines

import kotlinx.coroutines.CoroutineScope

private typealias ObserveWithLifecycleInnerBody = suspend CoroutineScope.() -> Unit
private val ObserveWithLifecycleInnerBody: ObserveWithLifecycleInnerBody = { TODO() }
