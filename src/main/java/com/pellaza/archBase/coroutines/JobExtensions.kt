/*
 * Job helpers that treat a null Job as inactive and never cancel it.
 */
package com.pellaza.archBase.coroutines

import kotlinx.coroutines.Job

fun Job?.isJobActive(): Boolean = this?.isActive == true

fun Job?.cancelIfActive() {
    if (isJobActive()) this?.cancel()
}
