/*
 * Answers a load command with an event: countries come from the repository with false as argument,
 * success becomes Loaded carrying the command's first and second values and the sorted items, and
 * failure is logged and becomes LoadFailed. The nested provider builds a handler per call.
 */
package com

public class CountrySocialRegLoadCommandHandler(
    val repository: CountriesRepository,
) : AbstractMapper<CountrySocialRegLoadCommand, Any, CountrySocialRegEvent>(CountrySocialRegLoadCommand::class, false) {
    override suspend fun handleCommand(command: CountrySocialRegLoadCommand): CountrySocialRegEvent =
        repository.getCountries(false)
            .fold(
                {
                    // sortedBy is stable, so items with equal dates keep the repository's order.
                    val sortedItems =
                        it.items.sortedBy { item -> item.date }
                    CountrySocialRegEvent.Loaded(command.first, command.second, sortedItems)
                },
                { error ->
                    error.logError()
                    CountrySocialRegEvent.LoadFailed()
                },
            )

    @GeneratedCode
    public class CommandHandlerProvider(
        provider: ProviderSupplier<CountriesRepository>,
    ) : InstanceProvider<CountrySocialRegLoadCommandHandler> {
        public val provider: InstanceProvider<CountriesRepository> = provider

        override fun invoke(): CountrySocialRegLoadCommandHandler = CountrySocialRegLoadCommandHandler(provider.invoke())
    }
}
