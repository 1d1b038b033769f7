/*
 * Implements ICandlesDataDependencies without adding any members of its own.
 */
package com.dorledor.app.di

import com.dorledor.data.candlestick.di.ICandlesDataDependencies

class CandlesDataDependenciesImpl : ICandlesDataDependencies
