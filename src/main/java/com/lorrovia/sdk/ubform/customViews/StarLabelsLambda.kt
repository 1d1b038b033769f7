/*
 * Implements Kotlin's no-argument function type, declared to return an array of strings.
 */
package com.lorrovia.sdk.ubform.customViews

private class StarLabelsLambda: kotlin.Function0<kotlin.Array<kotlin.String>> {
    override fun invoke(): Array<String> {
        throw NullPointerException()
    }
}
