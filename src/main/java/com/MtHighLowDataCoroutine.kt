/*
 * Fetches high rates for a symbol under the current account's type.
 */
package com

suspend fun mtHighLowDataCoroutine(
    repo: MtHighLowRepo,
    symbol: String,
): Any? {
    // The provider's result is cast to Account, so any other type throws ClassCastException here.
    var accountType = (repo.api.accountSource.provider.invoke() as Account).accountType
    var ratesHigh: Any? = repo.ratesLazy.value.getRatesHigh(
        symbol,
        accountType
    )
    return ratesHigh
}
