/*
 * One day in seconds, 86,400, used as the page-visit throttle window.
 */
package com.pellaza.bloomreach

import kotlin.time.Duration.Companion.days
import kotlin.time.DurationUnit

val throttleSeconds = (1).days.toLong(DurationUnit.SECONDS)
