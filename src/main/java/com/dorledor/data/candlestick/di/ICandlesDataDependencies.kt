package com.dorledor.data.candlestick.di

/**
 * What the candles data part asks of the app; it asks nothing yet (the app's implementation
 * overrides nothing).
 */
interface ICandlesDataDependencies
