package com.pellaza.archBase.store

/**
 * Marker of what is dispatched through a store's middlewares and reducers.
 */
interface Action
