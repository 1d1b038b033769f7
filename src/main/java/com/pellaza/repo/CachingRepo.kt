package com.pellaza.repo

import android.util.LruCache
import com.pellaza.archBase.common.Result
import com.pellaza.repo.cache.ICache
import com.pellaza.repo.cache.InMemoryCache
import kotlinx.coroutines.sync.Mutex

/**
 * Base repository that is able to cache stuff
 */
abstract class CachingRepo(cache: InMemoryCache = InMemoryCache()) {

  protected lateinit var cache: ICache

  internal val helper = Helper(cache = cache)

  internal class Helper(cache: InMemoryCache) {

    val cache: ICache = cache

    // At most 16 mutexes are kept; older keys are dropped in least-recently-used order.
    private val mutexCache = LruCache<Any, Mutex>(16)

    // A key seen again while still cached gets the same Mutex.
    fun getMutex(key: String): Mutex = mutexCache.get(key) ?: Mutex().also { mutex ->
      mutexCache.put(key, mutex)
    }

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
