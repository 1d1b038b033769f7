/*
 * Loads the change-country status from the handler's repository, passing the given timeout in
 * milliseconds.
 */
package com

internal class StatusFetcher(val handler: ChangeCountryLoadCommandHandler, val timeoutMillis: Long) {
    suspend operator fun invoke(): Result<ChangeCountryStatus?> =
        handler.countriesRepository.loadStatus(timeoutMillis)
}
