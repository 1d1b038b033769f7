/*
 * Data class bundling a state, its reducers, its Class and a nullable middleware list.
 */
package com.pellaza.archBase.store

internal data class StoreEntity<T : Any>(
    val state: T,
    val middlewares: List<(IStore) -> (suspend (Action) -> Action) -> suspend (Action) -> Action>?,
    val reducers: List<(T, Action) -> T>,
    val clazz: Class<T>
)
