/*
 * Loads user info from the injected flow and maps it to a state. Factory builds a new loader on
 * each invoke, asking its provider for a fresh data source each time.
 */
package com

class DataLoader(
    val dataSource: UserInfoFlow
) : UseCase<UserInfoParams, Any, UserInfoState>(UserInfoParams::class, false) {

    override suspend fun handle(param: UserInfoParams) = loadData()

    suspend fun loadData(): UserInfoState {
        val result = dataSource.fetchUserInfo()
        // Any failure becomes Unavailable and the error is dropped; on success only userName and
        // accountNumber are kept.
        return result.fold(
            onSuccess = { userInfo -> UserInfoState.Available(userInfo.userName, userInfo.accountNumber) },
            onFailure = { UserInfoState.Unavailable },
        )
    }

    @Keep2
    class Factory(
        provider: ProviderSupplier<UserInfoFlow>
    ) : Provider<DataLoader> {
        val provider: Provider<UserInfoFlow> = provider

        override operator fun invoke() = DataLoader(
            dataSource = provider.invoke(),
        )
    }
}
