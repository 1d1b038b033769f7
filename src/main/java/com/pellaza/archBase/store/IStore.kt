/*
 * Store marker interface with no members; StoreImpl implements it, and middleware functions
 * receive it.
 */
package com.pellaza.archBase.store

interface IStore
