/*
 * Modifier extensions that add system bar and IME padding. Only the IME variant reads the
 * consumer: it skips the padding when the consumer reports that it handles those insets itself.
 */
@file:JvmName("IInsetsConsumerKt")

package com.pellaza.core.navigation2

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

fun Modifier.navigationBarsPadding(insetsConsumer: IInsetsConsumer?): Modifier =
    then(Modifier.navigationBarsPadding())

fun Modifier.statusBarsPadding(insetsConsumer: IInsetsConsumer?): Modifier =
    then(Modifier.statusBarsPadding())

fun Modifier.imePadding(insetsConsumer: IInsetsConsumer?): Modifier =
    then(
        if (insetsConsumer?.isConsumingInsets == true) {
            // The consumer handles the IME insets itself, so no padding is added.
            Modifier
        } else {
            // Used when the consumer is null or reports false.
            Modifier.imePadding()
        }
    )
