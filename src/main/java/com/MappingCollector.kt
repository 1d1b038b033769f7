package com

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(
    val downstream: FlowCollector<CommandResult.AccountChanged>,
    val transform: AccountChangedCommandHandler,
) : FlowCollector<T> {

    // Resets the account-bound state, refreshes the account data and reports the change.
    override suspend fun emit(value: T) {
        // The emitted value is ignored; state is cleared before the refresh, and the change is
        // reported only after refresh returns.
        val state = transform.state
        state.items.value = emptyList()
        state.index.value = 0
        transform.accountRepository.refresh(true)
        downstream.emit(CommandResult.AccountChanged)
    }
}
