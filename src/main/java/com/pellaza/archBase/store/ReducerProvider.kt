/*
 * Generic marker interface with no members; BaseReducer implements it, and StoreImpl keys reducers
 * by it.
 */
package com.pellaza.archBase.store

interface ReducerProvider<T>
