/*
 * Keeps the loaded account list and the selected primary account as state flows, fetched through
 * AccountsApi and filtered by an AccountSelector. requestAccounts fills the shared
 * MutableStateFlow, primary and accounts are derived from it, and update() and primary(id) change
 * it in place. A collector started in init writes each newly selected non-zero primary to the
 * preference store, and clear() resets the state and removes that entry. Leverages go through the
 * inherited cache with per-key locking chosen by CacheMode, while the other calls go straight to
 * the API.
 */
package com

import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

class AccountsRepo(
  store: PreferenceStore,
  serviceLocator: ServiceLocator,
  private val clock: AuthTokenManager,
  lifecycle: AuthRepositoryType,
  private val primarySelector: AccountSelector
) : BaseRepository(MemoryCache()), AccountsContract {

  private val store = PreferenceStore2(store, "accounts_")
  private val api: AccountsApi = serviceLocator.resolve<AccountsApi>()

  private val mutable = MutableStateFlow(AccountsResponse())
  private val primaryPublic: StateFlow<Account> = mutable.mapState { resp ->
    resp.items.firstOrNull { it.id == resp.primaryAccountId } ?: Account()
  }
  /**
   * Ids of fetched accounts that the selector rejected. update() checks this set so that it does
   * not log when one of these ids is missing from the list.
   */
  private val unprimaryIds = CopyOnWriteArraySet<Long>()
  private val accountsPublic = mutable.mapState { it.items }

  val primary: StateFlow<Account> = primaryPublic
  val accounts: StateFlow<List<Account>?> = accountsPublic
  private val lastCached = MutableStateFlow<String?>(null)
  val lastCachedValue: StateFlow<String?> = lastCached.asStateFlow()

  /**
   * Resets to an empty response, so primary falls back to Account(). It also removes the persisted
   * primary, and the log records the id before and after the reset.
   */
  override fun clear() {
    val wasId = primary.value.id
    val empty = AccountsResponse()
    mutable.value = empty
    store.remove("last_cached_account", false)
    Analytics.log(LogEvent().apply {
      this.level = LogLevel.INFO
      this.tag = "accounts"
      this.message = "accounts were cleared, previous primary=${wasId}, current=${primary.value.id}"
      event = "clear"
    })
  }

  override val noImmediateAccounts: Boolean
    get() = primary.value.id == 0L

  suspend fun account(
    timestamp: Long,
    id: Long
  ): Result<AccountDetails> = api.account(timestamp, AccountRequest(id))

  suspend fun refreshAccount(
    timestamp: Long,
    fresh: Boolean
  ): Result<AccountStats> = api.refresh(
      timestamp, AccountRefreshRequest(if (fresh) 1 else 0, clock.now())
    )

  suspend fun update(timestamp: Long, id: Long): Result<Unit> =
    api.update(timestamp, id, Unit)

  suspend fun requestAccounts(force: Boolean): Result<List<Account>> {
    val x = mutable.value
    // Without force, a non-empty list is returned as it is. An empty list always leads to a fetch.
    if (!force && x.items.isNotEmpty()) return Result.success(x.items)
    val nx = clock.now()
    return api.list(1, nx).map { response ->
      val t = Performance.startTrace("getAccountsOnSuccess", null)
      // Example: for ids 1, 2 and 3, where the selector matches 1 and 3, the state items become
      // [1, 3] and unprimaryIds becomes {2}. The response's primaryAccountId is kept as the server
      // sent it.
      val grouped = response.items.groupBy(primarySelector::matches)
      val primaryItems = grouped[true].orEmpty()

      mutable.update { response.copy(items = primaryItems) }
      // The set is cleared before it is refilled so that ids missing from the new response do not
      // linger. A concurrent reader may briefly see the set empty.
      unprimaryIds.clear()
      unprimaryIds.addAll(grouped[false].orEmpty().map { account -> account.id })

      if (force) {
        Analytics.log(LogEvent().apply {
          this.level = LogLevel.INFO
          this.tag = "accounts"
          this.message =
            "accounts were loaded, current primary=${primary.value.id}"
          event = "request"
        })
      }

      t.stop()

      primaryItems
    }
  }

  suspend fun details(id: Long): Result<AccountDetails> =
    api.details(clock.now(), id)

  suspend fun leverages(
    id: Long,
    cacheMode: CacheMode
  ): Result<List<Leverage>> {
    val k = "leverages;acc:${id}"
    return when (cacheMode) {
      CacheMode.Direct -> api.leverages(id)
      // Reads the cache, then reads it again under the key's mutex, so concurrent callers for a
      // key such as "leverages;acc:42" make only one request. Failed results are not cached, so
      // they are retried on the next call.
      CacheMode.CacheFirst -> cache[k] ?: cache.mutexFor(k).withLock {
        cache[k] ?: api.leverages(id).also {
          if (it.isSuccess) cache[k] = it
        }
      }

      // Always calls the API, but waits for CacheFirst callers on the same key, and overwrites the
      // cached result on success.
      CacheMode.Exclusive -> cache.mutexFor(k).withLock {
        api.leverages(id).also { if (it.isSuccess) cache[k] = it }
      }
    }
  }

  suspend fun status(id: Long): Result<PrimaryAccountStatus> =
    api.status(clock.now(), id)

  suspend fun primary(id: Long): Result<Unit> {
    val s = api.primary(clock.now(), PrimaryRequest(id))
    // State changes only after the server accepts the request. The cached string belonged to the
    // previous primary, so it is dropped.
    if (s.isSuccess) {
      mutable.update { it.copy(primaryAccountId = id) }
      lastCached.update { null }
    }
    return s
  }

  fun update(id: Long, trx: (Account) -> Account) {
    mutable.update { x ->
      val i = x.items.indexOfFirst { it.id == id }
      if (i < 0) {
        // Logs only when a list is loaded and the id was not filtered out by the selector.
        if (x.items.isNotEmpty() && !unprimaryIds.contains(id)) {
          Logger3.e { "update: account $id not found in ${x.items.map { it.id }}, unprimary=$unprimaryIds" }
        }
        // update is inline, so this returns from update(id, trx) itself and leaves the state
        // unwritten.
        return
      }
      x.copy(items = x.items.toMutableList().also { list ->
        list[i] = trx(x.items[i])
      })
    }
  }

  fun saveLastCached(id: Long, value: String) {
    // Ignored for any id other than the current primary's.
    if (primary.value.id == id) lastCached.update { value }
  }

  // Suspends until the account with the given id is present in the loaded list.
  suspend fun awaitAccount(id: Long) {
    mutable.first { response -> response.items.any { it.id == id } }
  }

  class AccountsRepoFactory(
    private val clock: Supplier<AuthTokenManager>,
    private val onEvent: Supplier<AuthRepositoryType>,
    private val store: ProviderSupplier<PreferenceStore>,
    private val serviceLocator: ProviderSupplier<ServiceLocator>,
    private val primarySelector: ProviderSupplier<AccountSelector>
  ) : Provider<AccountsRepo> {
    /**
     * Each invoke builds a new repo, which starts its own persisting collector and registers with
     * the lifecycle.
     */
    override fun invoke(): AccountsRepo {
      return AccountsRepo(
        store.invoke(),
        serviceLocator.invoke(),
        clock.invoke(),
        onEvent.invoke(),
        primarySelector.value,
      )
    }
  }

  init {
    // Skips repeated ids and the zero id, so the store is written once per change of primary.
    primaryPublic.distinctUntilChangedBy { it.id }.filter { it.id != 0L }
      .onEach { this.store.saveAccount(it, "last_cached_account") }
      .launchIn(CoroutineScope(Dispatchers.Default))
    lifecycle.register(this)
  }
}
