/*
 * Store holding reducer and dispatcher slots beside identity defaults that return the state or
 * action unchanged.
 */
package com.pellaza.archBase.store

internal open class StoreImpl : IStore {
    val initialReducer: (state: Any, action: Action) -> Any = { state, _ -> state }
    /**
     * Reading this or dispatcher before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var reducer: (state: Any, action: Action) -> Any
    lateinit var dispatcher: suspend (Action) -> Action
    val initialDispatchFun: suspend (Action) -> Action = { action -> action }

    /**
     * Insertion-ordered, so iteration follows the order in which providers were added.
     */
    internal val reducerProviderMap: LinkedHashMap<ReducerProvider<out Any>, (Any, Action) -> Any> = LinkedHashMap()

    private val stateCaches: HashSet<Any?> = HashSet()

}
