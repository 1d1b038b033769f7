/*
 * Declares a Dagger qualifier annotation with no members, used to tell bindings apart.
 */
package com.dorledor.data.transactions.di

import javax.inject.Qualifier

@Qualifier
annotation class TransactionsApiPrefix
