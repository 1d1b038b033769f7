/*
 * Tests AccountsRepo against a reflective proxy of IAccountsApi that serves three accounts for
 * user 42, tracks which one is primary and logs every call. The repo is filtered to accounts with
 * a non-negative balance, so a forced load keeps accounts 1 and 2. The test checks that the
 * selected account follows the primary id after loading and after switching, that a local update
 * reaches the selected-account flow, and that neither the switch, the update nor a non-forced load
 * makes an extra getAccounts call.
 */
package com.dorledor.accounts

import com.dorledor.accounts.api.IAccountsApi
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.AccountsResponse
import com.dorledor.accounts.models.SelectPrimaryAccountBody
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.accounts.repository.AccountsFilter
import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.models.TokenModel
import com.pellaza.authData.token.tokenHolder.AuthTokenHolder
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountsRepoTest {

    /** The accounts endpoints of user 42: the list with its primary account, and the primary switch. */
    private class Server {
        /**
         * The primary id starts as account 2; a selectPrimaryAccount call overwrites it with the
         * body's accountId.
         */
        var primary = 2L
        /**
         * Each call is logged as its method name and first argument, which is the user id, for
         * example "getAccounts:42".
         */
        val requests = mutableListOf<String>()
        /**
         * Account 3 has a balance of -1, so the repo's filter drops it.
         */
        val accounts = listOf(Account(id = 1L, isDemo = true), Account(id = 2L), Account(id = 3L, isDemo = true, balance = -1))
        /**
         * The proxy answers only the two methods it knows; any other call throws with that
         * method's name.
         */
        val api = Proxy.newProxyInstance(IAccountsApi::class.java.classLoader, arrayOf(IAccountsApi::class.java)) { _, method, args ->
            requests += "${method.name}:${args[0]}"
            when (method.name) {
                "getAccounts" -> Result.Success(AccountsResponse(accounts, primary))
                "selectPrimaryAccount" -> Result.Success(Unit).also { primary = (args[1] as SelectPrimaryAccountBody).accountId }
                else -> error(method.name)
            }
        } as IAccountsApi
    }

    @Test
    fun theSelectedAccountIsThePrimaryOneAmongTheAccountsTheFilterKeeps() = runBlocking {
        val server = Server()
        val holder = AuthTokenHolder().apply { setToken(TokenModel(userId = 42)) }
        // The filter keeps an account only if its balance is 0 or more.
        val repo = AccountsRepo(server.api, holder, AccountsFilter { it.balance >= 0 })

        val loaded = (repo.getAccounts(forced = true) as Result.Success).value
        assertEquals(listOf(1L, 2L), loaded.map { it.id })
        // Primary id 2 is among the kept accounts, so it becomes the selected account.
        assertEquals(2L, repo.selectedAccountFlow.value.id)

        // After the switch the selected account is 1, and the proxy makes no new getAccounts call.
        repo.selectPrimaryAccount(1L)
        assertEquals(1L, repo.selectedAccountFlow.value.id)
        // The balance is changed in memory only, yet the selected-account flow shows 500 without
        // any request.
        repo.updateAccount(1L) { it.copy(balance = 500L) }
        assertEquals(500L, repo.selectedAccountFlow.value.balance)
        // a non-forced load is served from memory
        repo.getAccounts(forced = false)
        // Exactly two calls were made, so neither the switch, the update nor the non-forced load
        // fetched the list again.
        assertEquals(listOf("getAccounts:42", "selectPrimaryAccount:42"), server.requests)
    }
}
