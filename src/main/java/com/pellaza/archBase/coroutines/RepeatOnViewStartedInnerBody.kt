/*
 * Holds a private suspending block that runs with a CoroutineScope receiver and returns nothing.
 */
package com.pellaza.archBase.coroutines

import kotlinx.coroutines.CoroutineScope

private val RepeatOnViewStartedInnerBody: suspend CoroutineScope.() -> Unit = { TODO() }
