/*
 * Deprecated marker interface that declares no members, so implementing it requires no code.
 */
package com.pellaza.archBase.store

@Deprecated("")
interface Fail
