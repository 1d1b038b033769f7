/*
 * Loads countries, then the change-country status, through the handler's repository, and maps both
 * results to a ChangeCountryLoadMvu while tracing the session. A NEW status gives RequestPending;
 * any other status builds content around the commanded country.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ChangeCountryLoadContinuation(
    val handler: ChangeCountryLoadCommandHandler,
    val command: ChangeCountryLoadCommand
) {
    suspend operator fun invoke(scope: CoroutineScope): ChangeCountryLoadMvu {
        val tracer = handler.tracer
        tracer.startTrace(SessionEvent::class, null)
        // A null timeout ends the load as failed before any fetch runs.
        val timeoutMillis = timeoutMillisOrNull(handler.config) ?: return ChangeCountryLoadMvu.LoadFailed

        // Countries are loaded first, the status only after that.
        val countriesResult = scope.async { CountriesResultFetcher(handler).invoke() }.await()
        val status = scope.async { StatusFetcher(handler, timeoutMillis).invoke() }.await()

        if (countriesResult.isSuccess && status.isSuccess) {
            // A successful but null status is not NEW, so it also builds content.
            val state = if (status.getOrNull()?.state != ChangeCountryStatus.State.NEW) {
                val countries = countriesResult.getOrThrow().countries
                val fst = countries.firstOrNull { it.name == command.countryName }
                    ?: CountryItem(name = command.countryName, order = command.countryName)
                val sortedWith = countries.sortedWith(ItemOrderComparator())
                ChangeCountryLoadState.Content("", fst, fst, sortedWith, emptyList(), false)
            } else {
                ChangeCountryLoadState.RequestPending
            }
            tracer.finishTrace(ErrorCode.OK)
            return ChangeCountryLoadMvu.Loaded(state)
        }
        // Either fetch failing gives LoadFailed.
        tracer.finishTrace(ErrorCode.INTERNAL_ERROR)
        return ChangeCountryLoadMvu.LoadFailed
    }
}
