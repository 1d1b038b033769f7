/*
 * Dagger qualifier that selects the trading gRPC ManagedChannel binding.
 */
package com.dorledor.data.trading.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class TradingChannel
