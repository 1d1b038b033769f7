package com.pellaza.repo

import android.util.LruCache
import com.pellaza.archBase.common.Result
import com.pellaza.repo.cache.ICache
import com.pellaza.repo.cache.InMemoryCache
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Base repository that is able to cache stuff
 */
abstract class CachingRepo(cache: InMemoryCache = InMemoryCache()) {

  protected lateinit var cache: ICache

  internal val helper = Helper(cache = cache)

  internal class Helper(cache: InMemoryCache) {

    val cache: ICache = cache
    private val memoryCache = cache

    // At most 16 mutexes are kept; older keys are dropped in least-recently-used order.
    private val mutexCache = LruCache<Any, Mutex>(16)

    // A key seen again while still cached gets the same Mutex.
    fun getMutex(key: String): Mutex = mutexCache.get(key) ?: Mutex().also { mutex ->
      mutexCache.put(key, mutex)
    }

    // Runs the request; a successful value is cached under the key.
    suspend fun <T : Any> fetch(key: String, block: suspend () -> Result<T>): Result<T> =
      block().also { if (it is Result.Success) cache.put(key, it.value) }

    // A cached value is returned as is; otherwise it is fetched, one fetch per key at a time.
    suspend fun <T : Any> getOrFetch(key: String, block: suspend () -> Result<T>): Result<T> =
      getMutex(key).withLock {
        @Suppress("UNCHECKED_CAST")
        getCached(memoryCache, key) as Result<T>? ?: fetch(key, block)
      }

    // A cached value of the key, wrapped in Result.Success, or null.
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getCached(key: String): Result<T>? = getCached(memoryCache, key) as Result<T>?

    fun cachePut(key: String, value: Any) = cache.put(key, value)

    companion object {

      /**
       * A cache miss yields null; a hit is wrapped in Result.Success.
       */
      fun getCached(cache: InMemoryCache, cacheKey: Any): Result<Any>? = cache.get(cacheKey)?.let {
        Result.Success(it)
      }
    }
  }
}
