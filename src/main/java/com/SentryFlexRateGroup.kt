/*
 * Serializable sampling group with matcher lists, a sample rate and an optional name; every field
 * has a default, so any can be omitted from input.
 */
package com

import kotlin.random.Random
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.pellaza.archBase.sentry.rate.SentryFlexRateGroup")
data class SentryFlexRateGroup(
    val rules: List<FlexRateMatcher> = emptyList(),
    val userIds: List<StringMatcher> = emptyList(),
    val userEmails: List<StringMatcher> = emptyList(),
    val sampleRate: Double = 1.0,
    val calculateSampledOnce: Boolean = false,
    val name: String? = null,
) {
    /**
     * Drawn once per instance on first read; nextDouble is in [0,1), so a rate of 1.0 always
     * samples and 0.0 never does.
     */
    val isSampled: Boolean by lazy { Random.nextDouble() < sampleRate }
}
