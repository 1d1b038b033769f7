/*
 * Serves account, tariff, leverage, password, certificate and demop-deposit routes, plus
 * instrument, folder and favourites routes under both path families, from the shared BackendState
 * reached through each Call. Accounts are rendered by accountJson and returned or changed in that
 * state. Several changes also push a front-events event through state.event. Limits are enforced
 * here: three accounts per tariff and kind, the fixed leverage list, USD or EUR only, and demo
 * top-ups up to 100_000_000 hundredths. A tariff reaching its limit shows as unavailable in
 * v1/tariffs, and an instruments request whose updatedAt is not older than the market's gets an
 * empty list.
 */
package backend

import frontevents.GrpcPublic

// Accounts and instruments of the backend stand-in (money in cents).

private val LEVERAGES = listOf(1L, 10L, 50L, 100L, 200L, 500L, 1000L)
private val TARIFFS = listOf("stand", "cent", "professional")

/** A tariff's name on the wire: a demo one is "demo" before the capitalised name ("demoStand"). */
private fun tariffName(tariff: String, isDemo: Boolean) = if (isDemo) "demo" + tariff.replaceFirstChar { it.uppercase() } else tariff
private const val ACCOUNTS_PER_TARIFF = 3

private fun BackendState.tariffTaken(u: User, tariff: String, isDemo: Boolean) =
    accountsOf(u.id).count { it.tariff == tariff && it.isDemo == isDemo } >= ACCOUNTS_PER_TARIFF

internal fun accountJson(s: BackendState, a: Account) = obj(
    "id" to a.id, "userId" to a.userId, "login" to a.login, "isDemo" to a.isDemo, "type" to a.serverType,
    "serverType" to a.platform.uppercase(), "platform" to a.platform, "serverId" to a.serverId, "server" to a.serverId,
    "currency" to a.currency, "depositCurrency" to a.currency, "tariffType" to tariffName(a.tariff, a.isDemo), "groupName" to a.groupName, "leverage" to a.leverage,
    "balance" to a.balance, "equity" to s.equity(a), "status" to a.status, "isArchived" to (a.status != "active"),
    "swapFree" to a.swapFree, "isSwapFree" to a.swapFree, "actions" to listOfNotNull("swap_free".takeIf { !a.isDemo }), "displayName" to a.login.toString(),
    "extras" to obj("isSwapFree" to a.swapFree, "isPrimary" to (s.users[a.userId]?.primaryAccountId == a.id),
        "server" to obj("serverType" to a.platform, "name" to a.serverType, "address" to "localhost"), "balance" to a.balance,
        "equity" to s.equity(a).movePointRight(2).toLong(), "margin" to s.usedMargin(a).movePointRight(2).toLong()),
    "creationDate" to java.time.Instant.ofEpochMilli(a.createdAt).toString(),
    "dateTail" to a.openedAt / 1000,
)

internal fun Router.accountRoutes() {
    get("v1/users/{userId}/accounts") { c ->
        val u = c.user("userId")
        val types = c.q("types")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        val items = c.state.accountsOf(u.id).filter { types.isEmpty() || it.serverType in types }
        obj("items" to items.map { accountJson(c.state, it) }, "primaryAccountId" to u.primaryAccountId)
    }
    post("v2/users/{userId}/accounts") { c ->
        val u = c.user("userId")
        val b = c.body
        val isDemo = (b.str("server", "type", "serverType") ?: "demo").let { it == "demo" || it == "2" } || b.str("tariff").orEmpty().startsWith("demo")
        val tariff = b.str("tariff")?.removePrefix("demo")?.replaceFirstChar { it.lowercase() }?.takeIf { it in TARIFFS } ?: throw validationError("tariff", "Unknown tariff")
        val leverage = b.long("leverage") ?: 100L
        if (leverage !in LEVERAGES) throw validationError("leverage", "Leverage is not available")
        val currency = b.str("currency")?.uppercase() ?: "USD"
        if (currency !in listOf("USD", "EUR")) throw validationError("currency", "Currency is not available")
        if (c.state.tariffTaken(u, tariff, isDemo)) throw logicError(400, 12, "accounts_limit", "You cannot create any more accounts of this type")
        val deposit = if (isDemo) (b.long("depositAmount", "amount") ?: 1_000_000L) else 0L
        val account = c.state.createAccount(u, isDemo, currency, tariff, leverage, b.bool("swapFree") == true, deposit)
        accountJson(c.state, account)
    }
    // the tariffs a new account can be opened on, each closed once the user holds its limit of accounts
    get("v1/tariffs") { c ->
        val u = c.user()
        obj("items" to listOf(false, true).flatMap { isDemo -> TARIFFS.mapIndexed { i, t ->
            val taken = c.state.tariffTaken(u, t, isDemo)
            obj("type" to tariffName(t, isDemo), "isDemo" to isDemo, "sort" to i + (if (isDemo) TARIFFS.size else 0),
                "name" to t.replaceFirstChar { it.uppercase() }, "availability" to obj("isAvailable" to !taken, "reason" to (if (taken) "You cannot create any more accounts of this type" else null)),
                "currencies" to listOf("USD", "EUR"),
                "servers" to listOf("mt5", "mt4").map { obj("type" to it, "leverages" to LEVERAGES, "isEnabled" to true, "isSwapFreeAvailable" to !isDemo, "comment" to it.uppercase()) })
        } })
    }
    put("v1/users/{userId}/accounts/primary") { c ->
        val u = c.user("userId")
        val a = c.account(u, c.body.long("accountId"))
        if (a.status != "active") throw validationError("accountId", "Restore the account first")
        u.primaryAccountId = a.id
    }
    post("v1/users/{userId}/accounts/{accountId}/restore") { c ->
        val a = c.account(c.user("userId"), c.pLong("accountId"))
        a.status = "active"
        c.state.event(a.userId, GrpcPublic.EventType.EventAccountUpdated) { setAccountUpdated(GrpcPublic.AccountUpdated.newBuilder().setAccountId(a.id).setStatus(a.status)) }
    }
    get("2/v1/leverage/{accountId}") { c ->
        val a = c.account(c.user(), c.pLong("accountId"))
        val max = LEVERAGES.last()
        obj(
            "current" to a.leverage, "isAvailableChange" to !c.state.positions.values.any { it.accountId == a.id },
            // each leverage with the reason it can't be chosen; the app offers those with an empty one
            "max" to max, "nextChangeTime" to "", "availables" to LEVERAGES.associate { it.toString() to "" },
        )
    }
    put("2/v1/leverage/{accountId}") { c ->
        val a = c.account(c.user(), c.pLong("accountId"))
        val leverage = c.body.long("leverage")
        if (leverage !in LEVERAGES) throw validationError("leverage", "Leverage is not available")
        if (c.state.positions.values.any { it.accountId == a.id }) throw logicError(400, 9, "open_positions", "Close the open positions first")
        a.leverage = leverage!!
        c.state.event(a.userId, GrpcPublic.EventType.EventAccountLeverageUpdated) { setAccountLeverageUpdated(GrpcPublic.AccountLeverageUpdated.newBuilder().setAccountId(a.id).setLeverage(a.leverage.toInt())) }
    }
    put("v1/users/{userId}/accounts/{accountId}/swapfree") { c ->
        val a = c.account(c.user("userId"), c.pLong("accountId"))
        a.swapFree = c.body.bool("isEnabled") == true
        c.state.event(a.userId, GrpcPublic.EventType.EventAccountUpdated) { setAccountUpdated(GrpcPublic.AccountUpdated.newBuilder().setAccountId(a.id).setStatus(a.status)) }
    }
    // A new MetaTrader password, delivered by the certificate event and the certificate endpoint
    put("v1/users/{userId}/accounts/{accountId}/password") { c ->
        val a = c.account(c.user("userId"), c.pLong("accountId"))
        a.password = c.state.secret(9)
        c.state.event(a.userId, GrpcPublic.EventType.EventAccountCertificate) { setCertificate(GrpcPublic.Certificate.newBuilder().setAccountId(a.id).setPassword(a.password)) }
    }
    get("v1/users/{userId}/accounts/{accountId}/certificate") { c ->
        val a = c.account(c.user("userId"), c.pLong("accountId"))
        obj("id" to a.id, "userId" to a.userId, "login" to a.login, "server" to a.serverId, "password" to a.password, "passwordInvestor" to a.investorPassword)
    }
    post("v2/users/{userId}/accounts/{accountId}/demo-deposit") { c ->
        val a = c.account(c.user("userId"), c.pLong("accountId"))
        if (!a.isDemo) throw logicError(400, 9, "not_demo", "Only a demo account can be topped up")
        val amount = c.body.long("amount") ?: 0
        if (amount <= 0 || amount > 100_000_000L) throw validationError("amount", "Amount must be between 0.01 and 1000000")
        c.state.money(a, amount, "deposit", "in")
    }
}

// instruments, folders and favourites (the current paths and the older secure/trading/instrument ones)
internal fun Router.marketRoutes() {
    val instruments = { c: Call ->
        val since = c.q("updatedAt")?.toLongOrNull() ?: 0
        val list = if (since >= c.state.market.updatedAt) emptyList() else c.state.market.instruments.values.map { obj(*it.json().toList().toTypedArray()) }
        obj("instruments" to list, "updatedAt" to c.state.market.updatedAt)
    }
    val folders = { c: Call ->
        obj(
            "folders" to c.state.market.folders.map { (id, name) ->
                obj("id" to id, "name" to name, "symbols" to c.state.market.instruments.values.filter { it.folder == id }.map { it.symbol })
            },
            "updatedAt" to c.state.market.updatedAt,
        )
    }
    val favorites = { c: Call, accountId: Long? ->
        val a = c.account(c.user(), accountId)
        obj("symbols" to c.state.favorites[a.id].orEmpty())
    }
    val add = { c: Call ->
        val a = c.account(c.user(), c.body.long("account_id", "accountId"))
        val symbol = c.state.instrument(c.body.str("symbol").orEmpty()).symbol
        val list = c.state.favorites.getOrPut(a.id) { mutableListOf() }
        if (symbol !in list) list += symbol
        Unit
    }
    val remove = { c: Call, accountId: Long?, symbol: String? ->
        val a = c.account(c.user(), accountId)
        c.state.favorites[a.id]?.remove(symbol)
        Unit
    }
    get("v3/instruments", instruments)
    get("secure/trading/instrument/v3/instruments", instruments)
    get("v1/instruments/by-folders", folders)
    get("secure/trading/instrument/v1/folder-instruments", folders)
    post("v1/instruments/favorites", add)
    post("secure/trading/instrument/v1/add-instrument", add)
    delete("v2/instruments/favorites") { c -> remove(c, c.q("accountId")?.toLongOrNull(), c.q("symbol")) }
    post("secure/trading/instrument/v1/delete-instrument") { c -> remove(c, c.body.long("account_id"), c.body.str("symbol")) }
    get("v2/instruments/favorites") { c -> favorites(c, c.q("accountId")?.toLongOrNull()) }
    post("secure/trading/instrument/v1/get-favorites") { c -> favorites(c, c.body.long("account_id")) }
    candleRoutes()
}
